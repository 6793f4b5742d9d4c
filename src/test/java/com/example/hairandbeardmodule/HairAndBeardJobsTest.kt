/*
 * Robolectric tests of the hair and beard module with native graphics, served by a catalogue rule.
 * The main test goes from the beard entry through the picker to the preview and places the first
 * catalogue item on an 80x100 photo. It drags, sizes and turns the item with touch events, then
 * renders the result. It checks that the result holds the item's middle colour and the photo's
 * proportions, then shares and saves through the rewarded offer. The second test checks that a
 * category absent from the catalogue lists nothing.
 */
package com.example.hairandbeardmodule

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.flipview.FlipImageView
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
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
import java.io.File
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HairAndBeardJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val catalogue = testsupport.CatalogueServer()

    @Test
    fun beardFromTheCatalogueGoesOnThePhotoAndTheResultIsSavedAndShared() {
        val intent = Intent(app, HairAndBeardMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, ConfigKeys("b", "n", "i", "r"))
        val activity = Robolectric.buildActivity(HairAndBeardMainActivity::class.java, intent).setup().get()
        val nav = activity.supportFragmentManager.findFragmentById(R.id.hair_beard_nav_host) as NavHostFragment
        activity.findViewById<View>(R.id.beard).performClick()
        // Runs the posted fragment work so the dialog holding btn_add_contact is shown before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.fragments.first { it is androidx.fragment.app.DialogFragment && it.view?.findViewById<View>(R.id.btn_add_contact) != null })
            .requireView().findViewById<View>(R.id.btn_add_contact).performClick()

        val photo = Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 160, 140)) }
        val file = File(app.cacheDir, "man.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor { nav.navController.currentDestination?.id == R.id.ixveNixPreviewFragment }

        val options = activity.findViewById<RecyclerView>(R.id.ixvenix_preview_options)
        // Rows must be laid out, not only counted, before getChildAt(0) can be clicked.
        waitFor { (options.adapter?.itemCount ?: 0) > 0 && options.childCount > 0 }
        assertEquals(3, options.adapter!!.itemCount) // the catalogue's beards, as its table lists them
        options.getChildAt(0).performClick()
        val container = activity.findViewById<FrameLayout>(R.id.ixvenix_preview_frame)
        // Until the item is added and its bitmap set, the cast or imageBitmap throws; runCatching
        // turns that into another poll.
        waitFor { runCatching { (container.getChildAt(container.childCount - 1) as FlipImageView).imageBitmap }.isSuccess }

        // a drag on the item moves it; a drag of its scale handle to twice its distance from the centre, a quarter turn on, sizes and turns it
        val item = container.getChildAt(container.childCount - 1) as FlipImageView
        // Uses window coordinates, because the drags are dispatched to the decor view.
        fun centre(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { floatArrayOf(it[0] + view.width / 2f, it[1] + view.height / 2f) }
        fun drag(from: FloatArray, x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to floatArrayOf(x, y), MotionEvent.ACTION_UP to floatArrayOf(x, y))
            .forEach { (action, at) -> activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0)); shadowOf(Looper.getMainLooper()).idle() }
        val size = item.width
        val (x, y) = centre(item)
        drag(floatArrayOf(x, y), x + 40, y + 30)
        assertEquals(40f to 30f, item.translationX to item.translationY)
        val (hx, hy) = centre(item.findViewById(R.id.sticker_scale))
        // Rotates the handle's offset from the moved centre by a quarter turn, (dx, dy) to (-dy,
        // dx) with y pointing down, and doubles it. For example, an offset of (50, 50) becomes
        // (-100, 100): twice the distance, 90 degrees clockwise.
        drag(floatArrayOf(hx, hy), x + 40 - 2 * (hy - y - 30), y + 30 + 2 * (hx - x - 40))
        // Allows 2 px on the doubled width and 1 degree on the rotation.
        assertEquals(2.0 * size, item.width.toDouble(), 2.0)
        assertEquals(90f, item.rotation, 1f)

        val photoView = activity.findViewById<android.widget.ImageView>(R.id.ixvenix_preview_image)
        waitFor { photoView.drawable != null && photoView.width > 0 }
        activity.findViewById<View>(R.id.ixvenix_preview_next).performClick()
        waitFor { nav.navController.currentDestination?.id == R.id.ixveNixResultFragment }
        // the result carries the beard: the colour at the middle of the catalogue item's image
        val result = BitmapFactory.decodeFile(Uri.parse(nav.navController.currentBackStackEntry!!.arguments!!.getString("imageUri")).path)
        // the 80x100 photo keeps its proportions in the preview and the result
        assertEquals(0.8, result.width / result.height.toDouble(), 0.01)
        val sticker = (container.getChildAt(container.childCount - 1) as FlipImageView).imageBitmap
        val beard = sticker.getPixel(sticker.width / 2, sticker.height / 2)
        // Scans every pixel of the result for an exact match of the item's middle colour.
        assertTrue((0 until result.width).any { x -> (0 until result.height).any { y -> result.getPixel(x, y) == beard } })

        // unpaid: the rewarded offer's Watch shows the ad (online it loads), and its reward shares
        testsupport.setOnline(app, true)
        activity.findViewById<View>(R.id.ixvenix_result_share).performClick()
        testsupport.watchOffer()
        var chooser: Intent? = null
        // Each poll consumes one started activity. A non-chooser or a null keeps the chooser
        // already found, so other activities started before it do not end the wait.
        waitFor { chooser = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } ?: chooser; chooser != null }
        assertEquals(Intent.ACTION_SEND, chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)

        activity.findViewById<View>(R.id.ixvenix_result_save).performClick()
        testsupport.watchOffer()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.hair_beard_image_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCategoryTheCatalogueDoesNotHoldListsNoItems() {
        val categories = viewmodel.CategoryViewModel(app)
        categories.select("hair_x")
        // The wait ends on any non-null value, so an empty list counts as the answer.
        waitFor { categories.selectedCategory.value != null }
        assertEquals(emptyList<Any>(), categories.selectedCategory.value)
    }
}
