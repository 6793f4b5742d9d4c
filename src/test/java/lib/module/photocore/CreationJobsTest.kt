/*
 * Exercises the photocore screens under Robolectric with native graphics. On ShowImageActivity it
 * covers share and save through the rewarded offer. On MyCreationActivity it covers listing,
 * opening and deleting saved images kept in a media store set up by the test helper. On
 * FilterCollageActivity it covers the filter preview and apply. Screens are built with setup()
 * from explicit intents, and background work is waited for with settle. View holders are created
 * and bound by hand through the adapters, so their click handlers can be driven without a layout
 * pass over the lists.
 */
package lib.module.photocore

import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.os.Looper
import android.widget.FrameLayout
import app.adapters.LabelAdapter
import app.adapters.LabelViewHolder
import app.creation.CardViewHolder
import app.creation.DirectoryType
import app.creation.FileModel
import app.creation.FilterAdapter as CreationFilterAdapter
import app.creation.GridItemHolder
import app.makeup.ItemAdapter
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The result screen, My creations and the photocore filter screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreationJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Ad keys passed to every screen except the empty My creations case, which launches without
     * them.
     */
    private val keys = ConfigKeys("banner_key", "native_key", "inter_key")

    /**
     * Checks done up to 200 times. Each round sleeps 10 ms of wall time for background threads,
     * then runs 20 ms of main-looper time, so the wait ends after about 2 s of wall time and 4 s
     * of looper time. A condition that never holds just runs every round, which is how the empty
     * and double-tap tests give pending work time to finish.
     */
    private fun settle(done: () -> Boolean) {
        var waited = 0
        while (!done() && waited++ < 200) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Writes a 30x20 single-colour PNG at file, creating missing parent folders first, and returns
     * the same file.
     */
    private fun png(file: File): File {
        file.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(120, 140, 160)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Opens the result screen for a saved image's Uri string, tagged as an editor image and given
     * the test's ad keys.
     */
    private fun showImage(uri: String) = Robolectric.buildActivity(
        ShowImageActivity::class.java,
        Intent(app, ShowImageActivity::class.java)
            .putExtra("KEY_EXTRA_SAVED_IMAGE_URI_STR", uri)
            .putExtra("EXTRA_KEY_DIRECTORY_TYPE", DirectoryType.EDITOR)
            .putExtra(ConfigKeys.EXTRA_KEY, keys)
    ).setup().get()

    @Test
    fun resultScreenShowsTheImageAndSharesItToAnInstalledAppOrToAnyApp() {
        val uri = Uri.fromFile(png(File(app.cacheDir, "saved.png"))).toString()
        val activity = showImage(uri)
        assertNotNull(activity.binding.image.drawable)

        // Unpaid: each share or save tap offers the rewarded ad; Cancel does nothing, Watch shows
        // the ad (online it loads) and its reward shares or saves.
        testsupport.setOnline(app, true)
        // Taps view, then presses one button of the newest alert dialog, positive by default. It
        // idles afterwards so the work that follows the press runs.
        fun offer(view: android.view.View, button: Int = DialogInterface.BUTTON_POSITIVE) {
            view.performClick()
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Each button is named by what it does.
        fun button(label: String) = ArrayList<android.view.View>().also { activity.window.decorView.findViewsWithText(it, label, android.view.View.FIND_VIEWS_WITH_TEXT) }.single()
        offer(button("Share"), DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(activity).nextStartedActivity)

        // The WhatsApp share: the target app must be installed.
        offer(button("WhatsApp"))
        // Without the target package installed, the tap only shows a toast. Installing the package
        // through the package manager shadow lets the same tap build a chooser.
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        offer(button("WhatsApp"))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent pinned to that package, carrying the image Uri as its
        // stream.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp", send.`package`)
        assertEquals(Uri.parse(uri), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        offer(button("Share"))
        // The plain Share wraps the same stream with no package, so any app may take it.
        val plain = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertNull(plain.`package`)
        assertEquals(Uri.parse(uri), plain.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // The rewarded save copies the shown image into the gallery.
        offer(button("Save"))
        // Saving finishes off the main thread, so settle waits for the done toast before it is
        // asserted.
        settle { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.done) }
        assertEquals(activity.getString(R.string.done), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun myCreationsListsTheSavedImagesOpensOneAndDeletesOneAfterConfirming() {
        testsupport.installMediaStore(app)
        // The folder sits under the public Pictures directory and is named by an app string
        // resource.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(2132018083))
        // saved as the app saves them: media rows whose files lie in Pictures/<the folder>
        testsupport.installMediaStore(app)
        // Each name gets a media row whose relative path points into that folder, plus a real PNG
        // there. Destructuring keeps only the first file.
        val (first) = listOf("one.png", "two.png").map { name ->
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${folder.name}")
            })
            png(File(folder, name))
        }
        val activity = Robolectric.buildActivity(
            MyCreationActivity::class.java,
            Intent(app, MyCreationActivity::class.java).putExtra("EXTRA_KEY_DIRECTORY_TYPE", DirectoryType.EDITOR).putExtra(ConfigKeys.EXTRA_KEY, keys)
        ).setup().get()
        // The list adapter is set once loading ends, so settle waits for it.
        settle { activity.binding.listCreation.adapter != null }
        val adapter = activity.binding.listCreation.adapter as ItemAdapter
        assertEquals(2, adapter.itemCount)
        // With saved items present, the switcher shows the list rather than the empty text.
        assertEquals(activity.binding.listCreation, activity.binding.switcher.currentView)

        // Creates a view-type-1 holder and binds it to whichever position holds one.png. The
        // position is looked up by path rather than assumed.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 1) as GridItemHolder
        val position = (adapter.data as List<*>).indexOfFirst { (it as FileModel).filePath == first.path }
        adapter.onBindViewHolder(holder, position)
        // Clears the shared last-click time so the thumbnail tap is not dropped.
        ads.support.AdUtils.lastClickTime = 0L
        holder.binding.thumbnailView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ShowImageActivity::class.java.name, opened.component!!.className)
        // The image is passed as a FileProvider content Uri for the file, built with the app's
        // provider authority.
        assertEquals(androidx.core.content.FileProvider.getUriForFile(app, "com.solviren.hdphotoeditor.provider", first).toString(), opened.getStringExtra("KEY_EXTRA_SAVED_IMAGE_URI_STR"))

        // taps a second apart on the device clock, as a user's: My creations drops a tap within a second of the last
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The action view asks for confirmation. The positive button removes the file and its list
        // entry, taking the count from 2 to 1.
        holder.binding.actionView.performClick()
        val dialog = ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!first.exists())
        assertEquals(1, adapter.itemCount)
        // its media row went with the file: the gallery lists only the other
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)!!
            .use { assertEquals(listOf("two.png"), generateSequence { it.takeIf { it.moveToNext() }?.getString(0) }.toList()) }
    }

    @Test
    fun myCreationsWithoutSavedImagesShowsTheEmptyView() {
        // Launches with the collage type, no keys and no saved images, so loading finds nothing.
        val activity = Robolectric.buildActivity(
            MyCreationActivity::class.java,
            Intent(app, MyCreationActivity::class.java).putExtra("EXTRA_KEY_DIRECTORY_TYPE", DirectoryType.COLLAGE)
        ).setup().get()
        // Runs every settle round so any load has finished before the empty state is checked.
        settle { false }
        assertNull(activity.binding.listCreation.adapter)
        // The switcher shows the empty text, and no list adapter was set.
        assertEquals(activity.binding.txtEmpty, activity.binding.switcher.currentView)
    }

    @Test
    fun secondFilterScreenChangesThePreviewAndApplySavesAndOpensTheResult() {
        // Both filter tests write tempBMP into the cache directory before launching the filter
        // screen.
        png(File(app.cacheDir, "tempBMP"))
        val activity = Robolectric.buildActivity(
            FilterCollageActivity::class.java,
            Intent(app, FilterCollageActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, keys)
        ).setup().get()
        val binding = activity.binding
        val labels = binding.categoryRecycler.adapter as LabelAdapter
        val label = labels.onCreateViewHolder(FrameLayout(activity), 0) as LabelViewHolder
        // Binds label position 1 and clicks it to change category. The last filter in the list is
        // then bound and clicked.
        labels.onBindViewHolder(label, 1)
        label.binding.card.performClick()
        val filters = binding.filterRecycler.adapter as CreationFilterAdapter
        val item = filters.onCreateViewHolder(FrameLayout(activity), 0) as CardViewHolder
        filters.onBindViewHolder(item, filters.itemCount - 1)
        item.binding.cardView.performClick()
        val shown = (binding.previewImage.drawable as BitmapDrawable).bitmap
        // The preview's pixel at (1, 1) must differ from the source bitmap's, which shows the
        // filter changed the image.
        assertNotEquals(activity.bmp.getPixel(1, 1), shown.getPixel(1, 1))

        // Gives the collage view a 30x20 layout before apply, matching the source PNG's size.
        activity.findViewById<android.view.View>(R.id.CollageView).layout(0, 0, 30, 20)
        binding.applyButton.performClick()
        // Apply saves in the background, then shows a toast and finishes after starting the result
        // screen typed as a collage.
        settle { activity.isFinishing }
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(ShowImageActivity::class.java.name, result.component!!.className)
        assertEquals(DirectoryType.COLLAGE, result.getSerializableExtra("EXTRA_KEY_DIRECTORY_TYPE"))
    }

    @Test
    fun aDoubleTapOnApplySavesTheCollageOnce() {
        testsupport.installMediaStore(app)
        png(File(app.cacheDir, "tempBMP"))
        val activity = Robolectric.buildActivity(
            FilterCollageActivity::class.java,
            Intent(app, FilterCollageActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, keys)
        ).setup().get()
        activity.findViewById<android.view.View>(R.id.CollageView).layout(0, 0, 30, 20)
        // Two taps with nothing between them. Exactly one media row afterwards means the second
        // tap saved nothing.
        activity.binding.applyButton.performClick()
        activity.binding.applyButton.performClick()
        settle { false }
        assertEquals(1, app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count })
    }
}
