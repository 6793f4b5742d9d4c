/*
 * Robolectric tests for the aging module. Opening the main activity makes it request a photo from
 * a GET_CONTENT picker. Given that photo, the first fragment finds one face, ages it and continues
 * to a compare screen and then a final screen, where share and save wait behind a rewarded offer.
 * Photos are drawn in code as skin-toned ovals on a blue field, so the number of ovals sets how
 * many faces there are. NATIVE graphics mode makes Bitmap, Canvas and PNG encoding really render,
 * which the pixel checks on the aged image need. Work runs asynchronously, so checks go through
 * waitFor.
 */
package com.lib.module.transformationaging

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import com.helper.ads.library.core.utils.ConfigKeys
import com.lib.module.transformationaging.fragments.AgingFirstFragment
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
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
class AgingJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A photo with [faces] skin-toned ovals on a blue background. */
    private fun photo(faces: Int): Uri {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 60, 160)) }
        val paint = Paint().apply { color = Color.rgb(225, 170, 140) }
        // Oval i spans x from 10 + 100i to 90 + 100i and y from 40 to 140. Face 0 is 80 by 100 at
        // x 10..90, face 1 is at x 110..190, and x 150 stays blue when there is one face.
        repeat(faces) { Canvas(bitmap).drawOval(10f + it * 100, 40f, 90f + it * 100, 140f, paint) }
        // The name depends on the face count, so photos with different counts never share a file.
        val file = File(app.cacheDir, "face$faces.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Opens the module as home button 6 does and hands [uri] to the picker it asks for. */
    private fun open(uri: Uri): Pair<AgingMainActivity, AgingFirstFragment> {
        val intent = Intent(app, AgingMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, ConfigKeys("b", "n", "i", "r"))
        val activity = Robolectric.buildActivity(AgingMainActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.aging_nav_host) as NavHostFragment
        val first = host.childFragmentManager.primaryNavigationFragment as AgingFirstFragment
        // The activity asks for the picker during setup; the test answers that same request.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Idled so the picked photo's result has been handled before the fragment is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to first
    }

    /** One face aged and continued: the compare screen, whose destination is returned. */
    private fun agedToCompare(): Pair<AgingMainActivity, NavHostFragment> {
        val (activity, first) = open(photo(1))
        // The face filter becomes visible once detection has finished.
        waitFor { first.faceFilter?.visibility == View.VISIBLE }
        val face = first.faceFilter!!.faceBounds!!
        // The drawn face is 80 wide, so a found width in 60..100 means the face's bounds were
        // found.
        assertTrue(face.width() in 60..100)

        first.pickButton!!.performClick()
        waitFor { first.continueButton?.visibility == View.VISIBLE }
        // in the shown image's pixels: the whole face aged (its lower right too), the wall beside it not
        val aged = first.faceFilter!!.finalImage!!
        // Scales the 200-pixel source coordinates to the shown image, e.g. a 400-wide image gives
        // s = 2, and (50, 90) is read at pixel (100, 180). Points (50, 90) and (80, 120) lie
        // inside the oval; (150, 90) is on the blue wall.
        val s = aged.width / 200f
        for ((x, y) in listOf(50 to 90, 80 to 120)) assertNotEquals(Color.rgb(225, 170, 140), aged.getPixel((x * s).toInt(), (y * s).toInt()))
        assertEquals(Color.rgb(40, 60, 160), aged.getPixel((150 * s).toInt(), (90 * s).toInt()))

        first.continueButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.aging_nav_host) as NavHostFragment
        assertEquals(R.id.aging_compare_fragment, host.navController.currentDestination!!.id)
        // Continuing must leave the aged image written to the file that finalImageUri names.
        assertTrue(File(Uri.parse(activity.finalImageUri).path!!).exists())
        return activity to host
    }

    @Test
    fun compareShowsTheSourceAndTheAgedPhotoAndBackReturnsToThePhoto() {
        val (activity, host) = agedToCompare()
        waitFor { activity.findViewById<ImageView>(R.id.aging_compare_before).drawable != null && activity.findViewById<ImageView>(R.id.aging_compare_after).drawable != null }
        activity.findViewById<View>(R.id.aging_compare_back).performClick()
        assertEquals(R.id.aging_first_fragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun onePhotoIsAgedOnItsFaceAndSharedFromTheFinalScreen() {
        val (activity, host) = agedToCompare()
        activity.findViewById<View>(R.id.aging_compare_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.aging_last_fragment, host.navController.currentDestination!!.id)

        activity.findViewById<View>(R.id.btn_share).performClick()
        // the rewarded offer comes first: Watch shows the ad (online it loads), and its reward lets the share go on
        testsupport.setOnline(app, true)
        testsupport.watchOffer()
        var chooser: Intent? = null
        // nextStartedActivity removes each intent it returns, so the loop keeps the first chooser
        // it finds across polls.
        waitFor { chooser = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } ?: chooser; chooser != null }
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)

        activity.findViewById<View>(R.id.btn_save).performClick()
        testsupport.watchOffer()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.bsrb_image_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noFaceAndTwoFacesAreRefusedWithTheirMessages() {
        // refused, the photo goes back: from the module's first screen that leaves the module
        val none = open(photo(0)).first
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.bsrb_not_found), ShadowToast.getTextOfLatestToast())
        assertTrue(none.isFinishing)
        // Cleared so that the second wait sees only the toast for the two-face photo.
        ShadowToast.reset()
        val two = open(photo(2)).first
        waitFor { ShadowToast.getLatestToast() != null }
        // The two-face message is looked up by that raw resource id.
        assertEquals(app.getString(2132017261), ShadowToast.getTextOfLatestToast())
        assertTrue(two.isFinishing)
    }
}
