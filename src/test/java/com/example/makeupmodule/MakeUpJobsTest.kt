/*
 * One Robolectric test of the makeup module with a catalogue rule. A picked 120x120 face reaches
 * the preview, tab 12 of 15 shows catalogue items, and the first item is added twice as overlays.
 * A tap on the first overlay must show its handles and hide the second's. The result is then
 * checked for the item's middle colour and shared through the rewarded offer. Finally it is saved
 * to a gallery row, which must match it pixel for pixel.
 */
package com.example.makeupmodule

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import android.provider.MediaStore
import java.io.File
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakeUpJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val catalogue = testsupport.CatalogueServer()

    @Test
    fun lipFromTheCatalogueIsOverlaidAndTheResultIsSharedAndSaved() {
        val intent = Intent(app, MakeUpMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, ConfigKeys("b", "n", "i", "r"))
        val activity = Robolectric.buildActivity(MakeUpMainActivity::class.java, intent).setup().get()
        // The nav host is found by type among the activity's fragments, not by an id.
        val nav = (activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment).navController
        val face = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 190, 170)) }
        val file = File(app.cacheDir, "face.png").apply { outputStream().use { face.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        activity.findViewById<View>(R.id.gallery_image).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor { nav.currentDestination?.id == R.id.preview_fragment }

        val tabs = activity.findViewById<RecyclerView>(R.id.make_up_option_list)
        waitFor { tabs.adapter?.itemCount == 15 && tabs.childCount > 0 }
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, hence the
        // scroll and the wait before clicking row 12.
        tabs.scrollToPosition(12)
        waitFor { tabs.findViewHolderForAdapterPosition(12) != null }
        tabs.findViewHolderForAdapterPosition(12)!!.itemView.performClick()
        val items = activity.findViewById<RecyclerView>(R.id.ixvenix_preview_options)
        waitFor { (items.adapter?.itemCount ?: 0) > 0 && items.childCount > 0 }
        items.getChildAt(0).performClick()
        val frame = activity.findViewById<FrameLayout>(R.id.ixvenix_preview_frame)
        waitFor { frame.childCount > 0 && runCatching { (frame.getChildAt(frame.childCount - 1) as app.flipview.FlipImageView).imageBitmap }.isSuccess }
        // a second overlay, then a tap on the first selects it: its handles show, the second's hide
        val first = frame.getChildAt(frame.childCount - 1) as app.flipview.FlipImageView
        // A second click on the same item adds another overlay.
        items.getChildAt(0).performClick()
        // The identity check ends the wait only when a new view is last in the frame.
        waitFor { frame.getChildAt(frame.childCount - 1) !== first && runCatching { (frame.getChildAt(frame.childCount - 1) as app.flipview.FlipImageView).imageBitmap }.isSuccess }
        // The coordinates are the view's own, since the events go straight to it, not through the
        // window.
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { first.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, first.width / 2f, first.height / 2f, 0)) }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // Child 1 of each overlay is the one whose visibility marks that overlay as selected.
        assertTrue(first.getChildAt(1).visibility == View.VISIBLE && (frame.getChildAt(frame.childCount - 1) as app.flipview.FlipImageView).getChildAt(1).visibility == View.GONE)

        activity.findViewById<View>(R.id.ixvenix_preview_next).performClick()
        waitFor { nav.currentDestination?.id == R.id.result_fragment }
        // The result file path comes from the imageUri argument of the result destination.
        val result = BitmapFactory.decodeFile(Uri.parse(nav.currentBackStackEntry!!.arguments!!.getString("imageUri")).path)
        // the result carries the lip: the colour at the middle of the catalogue item's image
        val sticker = (frame.getChildAt(frame.childCount - 1) as app.flipview.FlipImageView).imageBitmap
        val lip = sticker.getPixel(sticker.width / 2, sticker.height / 2)
        // Scans every pixel of the result for an exact match of the item's middle colour.
        assertTrue((0 until result.width).any { x -> (0 until result.height).any { y -> result.getPixel(x, y) == lip } })

        // unpaid: the rewarded offer's Watch shows the ad (online it loads), and its reward shares the result
        testsupport.setOnline(app, true)
        activity.findViewById<View>(R.id.ixvenix_result_share).performClick()
        testsupport.watchOffer()
        // Drains started activities until none is left or a chooser is found; with no chooser the
        // sequence ends at null and the check fails.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Intent.ACTION_CHOOSER })

        // and Watch again: the reward saves the result to the gallery
        testsupport.installMediaStore(app)
        activity.findViewById<View>(R.id.ixvenix_result_save).performClick()
        testsupport.watchOffer()
        // Waits for this exact text, so an earlier toast does not end the wait.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.make_up_image_saved) }
        // Row 1 is where the save is expected to land in the installed media store.
        val galleryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()
        // sameAs compares size, config and pixels, so the gallery copy must match the rendered
        // result.
        assertTrue(BitmapFactory.decodeStream(app.contentResolver.openInputStream(galleryUri)).sameAs(result))
    }
}
