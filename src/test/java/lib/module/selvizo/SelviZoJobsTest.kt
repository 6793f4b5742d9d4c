/*
 * Drives the template module, SelviZoMainActivity, under Robolectric against a catalogue server
 * held by a JUnit rule. The tests cover the template grid, opening a template with its slot
 * biases, the empty grid when the server is down, and the result screen's share and save. They
 * move between screens by clicking real views and by reading the nav controller's current
 * destination and back-stack arguments. They poll with waitFor because loading happens off the
 * main thread. openFirstTemplate is the shared route into the operation screen, and two tests
 * carry on from there.
 */
package lib.module.selvizo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class SelviZoJobsTest {
    /**
     * The rule's server is reassignable, which lets a test stop it and then put a newly started
     * one back.
     */
    @get:Rule val catalogue = testsupport.CatalogueServer()

    private fun navHost(activity: SelviZoMainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.selvizoNavHost) as NavHostFragment

    /**
     * Waits until the adapter holds all 8 catalogue items and at least one row is laid out, then
     * taps the image in grid child 1; the slot test expects this tap to open templates/1.
     */
    private fun openFirstTemplate(): SelviZoMainActivity {
        val activity = Robolectric.buildActivity(SelviZoMainActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvItems)
        waitFor { (grid.adapter?.itemCount ?: 0) == 8 && grid.childCount > 0 }
        grid.getChildAt(1).findViewById<android.view.View>(R.id.image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun homeButtonTenOpensTheTemplateGridWithItsAdKeys() {
        // The launcher is called from a bare FragmentActivity. The intent it starts is recorded by
        // the shadow and then used to build SelviZoMainActivity, so the ConfigKeys extras reach
        // the module exactly as the launcher packed them.
        val home = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        templates.CameraTemplatesLauncher.launch(home, ConfigKeys("banner_on", "native_on", "interstitial_on"))
        val activity = Robolectric.buildActivity(SelviZoMainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("interstitial_on", activity.configKeys?.interstitialEnableKey)
        val grid = activity.findViewById<RecyclerView>(R.id.rvItems)
        waitFor { (grid.adapter?.itemCount ?: 0) == 8 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun templateFromTheServerOpensWithItsSlotPositionOnItsWindow() {
        val activity = openFirstTemplate()
        val nav = navHost(activity).navController
        assertEquals(R.id.selviZoOperationFragment, nav.currentDestination?.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        // The photo_url is resolved against the rule server's base URL, and the bias arguments
        // must arrive as the catalogue gave them for this template.
        assertEquals(catalogue.server.baseUrl() + "templates/1/frame.png", args.getString("photo_url"))
        assertEquals(0.5f, args.getFloat("x_bias"))
        assertEquals(0.75f, args.getFloat("y_bias"))
        // the photo's slot, placed by those biases, lies on the light window that the frame draws
        val frame = activity.findViewById<android.widget.ImageView>(R.id.ivCenter)
        val slot = activity.findViewById<android.view.View>(R.id.index)
        // Polls every 20 ms; isShown is true only when the slot and all its ancestors are visible,
        // so the operation screen is really on display.
        waitFor(stepMs = 20) { frame.drawable != null && slot.isShown }
        // Renders the frame ImageView into a bitmap of the view's own size, so sample points are
        // shifted by the frame's left and top. Each sample is taken 3 px inside a slot corner, top
        // left and bottom right, and both must be pure white.
        val shown = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888).also { frame.draw(android.graphics.Canvas(it)) }
        for ((x, y) in listOf(slot.left + 3 to slot.top + 3, slot.right - 3 to slot.bottom - 3))
            assertEquals(Color.WHITE, shown.getPixel(x - frame.left, y - frame.top))
    }

    @Test
    fun unreachableCatalogueShowsAnEmptyGrid() {
        // With the rule's server stopped, the catalogue cannot load. The wait ends when the
        // shimmer is gone and an adapter is set, and that adapter must hold no items.
        catalogue.server.stop()
        val activity = Robolectric.buildActivity(SelviZoMainActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvItems)
        val progress = activity.findViewById<android.view.View>(R.id.shimmerView)
        waitFor { progress.visibility == android.view.View.GONE && grid.adapter != null }
        assertEquals(0, grid.adapter!!.itemCount)
        // Leaves the rule holding a running server again after the test.
        catalogue.server = StandInServer.start(0)
    }

    /** Share sends the result; Save (after the offer's Watch) puts the shown result into the media store and opens it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun resultIsSharedAndSavedIntoTheGallery() {
        val activity = openFirstTemplate()
        // Writes a 12x10 magenta PNG and navigates straight to the result screen with its path as
        // savedPath, skipping the editing screen.
        val saved = File(activity.cacheDir, "snapshot.png")
        saved.outputStream().use { Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val nav = navHost(activity).navController
        nav.navigate(R.id.selviZoResultFragment, android.os.Bundle().apply { putString("savedPath", saved.path) })
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<android.view.View>(R.id.btnShare).performClick()
        // The chooser for Share is read from the application's shadow, not the activity's, and the
        // intent it wraps must be a SEND.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)

        // Save runs only after the offer that watchOffer accepts. The test waits for a started
        // activity, checks that its wrapped view intent points into the media store, and decodes
        // the stored image back to the 12x10 magenta snapshot, sampled at its centre (6, 5).
        testsupport.installMediaStore(activity)
        testsupport.setOnline(activity, true)
        activity.findViewById<android.view.View>(R.id.btnSave).performClick()
        testsupport.watchOffer()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(android.provider.MediaStore.AUTHORITY, view.data!!.authority)
        val row = activity.contentResolver.openInputStream(view.data!!)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(listOf(12, 10, Color.MAGENTA), listOf(row.width, row.height, row.getPixel(6, 5)))
    }

    /** A picked (green) photo goes into the template's slot; the snapshot is the square template as the screen fits it, with the photo in it: no buttons or banner. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTemplateWithItsPhotoIsSavedAndOpensTheResult() {
        val activity = openFirstTemplate()
        val template = activity.findViewById<android.widget.ImageView>(R.id.ivCenter)
        waitFor { template.drawable != null }
        val photo = File(activity.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The pick tap records a start-for-result, and its intent is answered with RESULT_OK and
        // the green photo's file Uri.
        activity.findViewById<android.view.View>(R.id.btnPickImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The slot view's _width reaching 40, the photo's width, is the sign that the picked photo
        // has been loaded into the slot.
        waitFor { activity.findViewById<lib.module.selvizo.utils.SandboxView>(R.id.index)._width == 40 }
        val nav = navHost(activity).navController
        // Resetting the ad library's last-click time lets the following tap through its double-tap
        // guard.
        ads.support.AdUtils.lastClickTime = 0L
        // The tap leads to the result screen, and the snapshot is read from that screen's
        // savedPath argument.
        activity.findViewById<android.view.View>(R.id.tabReplace).performClick()
        waitFor { nav.currentDestination?.id == R.id.selviZoResultFragment }
        val saved = BitmapFactory.decodeFile(nav.currentBackStackEntry!!.arguments!!.getString("savedPath")!!)
        // The snapshot must be square, with a side of the template view's width, and contain
        // exactly 40 * 30 = 1200 pure green pixels, the picked photo's own pixel count.
        assertEquals(template.width to template.width, saved.width to saved.height)
        val pixels = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
        assertEquals(40 * 30, pixels.count { it == Color.GREEN })
    }
}
