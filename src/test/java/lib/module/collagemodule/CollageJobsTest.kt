/*
 * Robolectric tests of the collage flow inside CollageMainActivity. The picker fragment asks for
 * several photos, and the collage fragment copies them to the cache and lays them out in a
 * template. Sliders, tabs and backgrounds then change that collage. Apply writes a square bitmap
 * and opens FilterCollageActivity, whose save stores the filtered picture and opens
 * ShowImageActivity. The activity is built in a field so each test starts at the picker, and
 * pickTwoPhotos performs the shared first steps. Native graphics mode gives real pixels and
 * decoding, so colours and sizes can be asserted.
 */
package lib.module.collagemodule

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.adapters.LabelAdapter
import app.adapters.LabelViewHolder
import app.collage2.CollageFragment
import app.collage2.CollageTemplateCallback
import app.creation.CollageShareUtils
import app.collage2.FilterAdapter
import app.collage2.FilterViewHolder
import app.collage2.ImagePickerFragment
import app.creation.DirectoryType
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import databinding.FragmentHomeBinding
import lib.module.photocore.ShowImageActivity
import lib.module.photocore.databinding.PhotoCoreModuleActivityFilterCollageBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The collage maker as home button 8 opens it: pick photos, layout, sliders, apply, filter screen, save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val keys = ConfigKeys("banner_key", "native_key", "inter_key")
    /**
     * Built while the test instance is constructed; JUnit makes one instance per test, so every
     * test gets a fresh activity showing the picker.
     */
    private val activity = Robolectric.buildActivity(
        CollageMainActivity::class.java,
        Intent(app, CollageMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, keys)
    ).setup().get()

    /**
     * Polls up to 200 rounds. Each round sleeps 10 ms so background threads can run, then advances
     * the main looper by 20 ms. That is at most about 2 s of sleep in total. It returns silently
     * on timeout, so the next assertion reports the failure.
     */
    private fun settle(done: () -> Boolean) {
        var waited = 0
        while (!done() && waited++ < 200) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Writes a 60×40 solid PNG into filesDir, which lies outside cacheDir, so finding the paths
     * under cacheDir later shows that copies were made.
     */
    private fun photo(name: String, color: Int): Uri {
        val file = File(app.filesDir, name)
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Taps Gallery, hands the picker two photos and waits for the collage screen to lay them out. */
    private fun pickTwoPhotos(): CollageFragment {
        val picker = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ImagePickerFragment
        (picker.binding as FragmentHomeBinding).btGallery.performClick()
        // The gallery button asks for content with EXTRA_ALLOW_MULTIPLE set, as multi-select
        // pickers expect.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertTrue(request.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // Both photos go into ClipData, the form a multi-select result takes; the clip label is
        // left empty.
        val clip = ClipData.newRawUri("", photo("a.png", Color.RED)).apply { addItem(ClipData.Item(photo("b.png", Color.GREEN))) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        var collage: CollageFragment? = null
        // The container switches to CollageFragment only after the photos are processed, so the
        // test waits until that fragment has built its collageView.
        settle {
            collage = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? CollageFragment
            collage?.collageView != null
        }
        return collage!!
    }

    @Test
    fun pickedPhotosAreCopiedToTheCacheAndShownInATwoSlotLayout() {
        val collage = pickTwoPhotos()
        assertEquals(2, collage.imagePaths.size)
        // Every path lies under cacheDir even though the sources were written to filesDir.
        collage.imagePaths.forEach { assertTrue(it.startsWith(app.cacheDir.path)) }
        // Only layouts with as many slots as photos are offered, and the chosen one holds the photos.
        val templates = (collage.frameAdapter!!.data as List<*>).map { it as lib.module.photocore.model.TemplateItem }
        assertTrue(templates.isNotEmpty())
        assertTrue(templates.all { it.photoItemList.size == 2 })
        // The chosen template's slots hold the copied paths in the same order as imagePaths.
        assertEquals(collage.imagePaths, collage.selectedTemplate!!.photoItemList.map { it.photoPath })
        // Each laid-out piece has a decoded bitmap.
        collage.collageView!!.pieces.forEach { assertNotNull(it.bitmap) }
    }

    @Test
    fun anotherLayoutKeepsThePhotosAndSlidersTabsAndBackgroundChangeTheCollage() {
        val collage = pickTwoPhotos()
        val templates = (collage.frameAdapter!!.data as List<*>).map { it as lib.module.photocore.model.TemplateItem }
        // Calls the template callback directly with the last offered template; the photos must
        // carry over into its slots in order.
        CollageTemplateCallback(collage, 1).invoke(templates.last())
        assertEquals(templates.last(), collage.selectedTemplate)
        assertEquals(collage.imagePaths, templates.last().photoItemList.map { it.photoPath })

        val binding = collage.binding!!
        // The listener is called directly with fromUser true. At progress 150 the collage's gap
        // must be half of spaceUnit.
        shadowOf(binding.seekbarSpace).onSeekBarChangeListener.onProgressChanged(binding.seekbarSpace, 150, true)
        assertEquals(collage.spaceUnit / 2, collage.collageView!!.spaceWidth)
        // At progress 100 the corner radius must be half of cornerUnit.
        shadowOf(binding.seekbarCorner).onSeekBarChangeListener.onProgressChanged(binding.seekbarCorner, 100, true)
        assertEquals(collage.cornerUnit / 2, collage.collageView!!.cornerWidth)

        binding.subcategoryBackground.performClick()
        // Each tab shows exactly one of the three panels: background shows the grid panel, and the
        // second space control shows the border panel.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(binding.llShape, binding.llGrid, binding.llBorder).map { it.visibility })
        binding.seekbarSpace2.performClick()
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(binding.llShape, binding.llGrid, binding.llBorder).map { it.visibility })

        val backgrounds = binding.colorPicker.adapter!!
        // A holder is created and bound by hand, so the colour list never needs a layout pass;
        // position 0 is its first option.
        val holder = backgrounds.onCreateViewHolder(FrameLayout(activity), 0)
        @Suppress("UNCHECKED_CAST")
        (backgrounds as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>).onBindViewHolder(holder, 0)
        // The tap builds a background bitmap as wide as the collage's own bitmap and shows that
        // same bitmap in img_background.
        holder.itemView.findViewById<View>(R.id.optionImage).performClick()
        val background = collage.backgroundBitmap!!
        assertEquals(collage.collageView!!.getBitmap().width, background.width)
        assertEquals(background, (collage.img_background.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun applyOpensTheFilterScreenWhereAFilterChangesThePreviewAndSaveOpensTheResult() {
        val collage = pickTwoPhotos()
        // Taps within a second of device start-up are dropped as double taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Also clears the last recorded click so the apply tap is accepted.
        ads.support.AdUtils.lastClickTime = 0L
        collage.binding!!.actionApply.performClick()
        // The collage activity finishes after it starts the filter screen, so finishing marks the
        // end of apply's background work.
        settle { activity.isFinishing }
        // Apply writes the collage to "tempBMP" in the cache; its width equals its height.
        val written = BitmapFactory.decodeFile(File(app.cacheDir, "tempBMP").path)
        assertEquals(written.width, written.height)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FilterCollageActivity::class.java.name, next.component!!.className)

        val filters = Robolectric.buildActivity(FilterCollageActivity::class.java, next).setup().get()
        val binding = filters.binding as PhotoCoreModuleActivityFilterCollageBinding
        val labels = binding.rvFilterCategories.adapter as LabelAdapter
        val label = labels.onCreateViewHolder(FrameLayout(filters), 0) as LabelViewHolder
        // The label bound at position 2 is tapped, and the filter list must then hold
        // CollageShareUtils.tab2Filters.
        labels.onBindViewHolder(label, 2)
        label.binding.card.performClick()
        val list = binding.rvFilters.adapter as FilterAdapter
        assertEquals(CollageShareUtils.tab2Filters.toList(), list.filters.toList())
        // Back to the first label, whose list the next filter comes from.
        labels.onBindViewHolder(label, 0)
        label.binding.card.performClick()
        // The first tab's second filter is greyscale (saturation 0): the photo shows grey.
        val first = binding.rvFilters.adapter as FilterAdapter
        val item = first.onCreateViewHolder(FrameLayout(filters), 0) as FilterViewHolder
        first.onBindViewHolder(item, 1)
        item.binding.cardView.performClick()
        // Samples the preview at a quarter of the width and half the height, and compares it with
        // the same point of the unfiltered bitmap.
        val shown = (binding.ivFilterPreview.drawable as BitmapDrawable).bitmap.getPixel(written.width / 4, written.height / 2)
        assertNotEquals(written.getPixel(written.width / 4, written.height / 2), shown)
        // Greyscale means red, green and blue are equal: [r, r] must equal [g, b].
        assertEquals(listOf(Color.red(shown), Color.red(shown)), listOf(Color.green(shown), Color.blue(shown)))

        // The media store support is installed so the save can be read back through the content
        // resolver.
        testsupport.installMediaStore(app)
        ads.support.AdUtils.lastClickTime = 0L
        binding.ivFilterSave.performClick()
        // The filter screen finishes once it has saved and started the viewer.
        settle { filters.isFinishing }
        val result = shadowOf(filters).nextStartedActivity
        assertEquals(ShowImageActivity::class.java.name, result.component!!.className)
        // The viewer receives the saved image's URI as a string extra.
        val saved = Uri.parse(result.getStringExtra("KEY_EXTRA_SAVED_IMAGE_URI_STR"))
        // The saved picture is the filtered collage itself, without the preview view's empty rows.
        val image = filters.contentResolver.openInputStream(saved)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(written.width to written.height, image.width to image.height)
        val folder = filters.contentResolver.query(saved, arrayOf(android.provider.MediaStore.MediaColumns.RELATIVE_PATH), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        // RELATIVE_PATH may end with a slash, so it is trimmed before comparing with "Pictures/"
        // plus the collage folder name.
        assertEquals("Pictures/" + app.getString(R.string.content_mvp_collage), folder.trimEnd('/'))
        // The viewer is told the image belongs to the collage directory.
        assertEquals(DirectoryType.COLLAGE, result.getSerializableExtra("EXTRA_KEY_DIRECTORY_TYPE"))
    }
}
