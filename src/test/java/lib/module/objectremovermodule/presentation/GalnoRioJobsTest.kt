/*
 * Drives the object-remover module end to end under Robolectric. Each test opens
 * GalnoRioMainActivity online with empty config keys, brings in a generated photo through the
 * system picker or the camera activity, and then moves through the module's navigation graph by
 * clicking views. Outcomes are read from the nav controller's current destination, the processor's
 * list of steps, the local backend's push queue and toasts. Clicks post their work to the main
 * looper, so most steps are followed by idling it. Work that finishes off the main thread is
 * waited for with waitFor.
 */
package lib.module.objectremovermodule.presentation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.BitmapFactory
import android.graphics.Rect
import testsupport.waitFor
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.view.MotionEvent
import android.view.View
import app.galnorio.GalnoRioActionGalnoRioModuleobjectremovermoduleprocessfragmentToObjectRemoverobjectremoverresultfragment
import app.backend.LocalBackendServer
import app.network.ServerConfig
import com.example.apibackend.service.FCMService
import com.google.firebase.messaging.RemoteMessage
import ads.support.AdUtils
import app.galnorio.CropFragment
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalnoRioJobsTest {
    /**
     * The Robolectric application; photo() writes into its cache directory.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a 120x80 blue bitmap with a red 20x20 square covering x 50..69 and y 30..49, because
     * until excludes the upper bound. It saves the bitmap as a PNG and returns a file Uri. Every
     * call overwrites the same picked.png.
     */
    private fun photo(): Uri {
        // a blue wall with a red box on it, the object to remove
        val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        for (x in 50 until 70) for (y in 30 until 50) bitmap.setPixel(x, y, Color.RED)
        val file = File(context.cacheDir, "picked.png")
        // PNG is lossless and ignores the quality argument, so the exact red and blue values read
        // back unchanged.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Marks the device online before launch. It then builds the activity through create, start,
     * resume and visible, passing a ConfigKeys of three nulls under ConfigKeys.EXTRA_KEY.
     */
    private fun open(): GalnoRioMainActivity {
        testsupport.setOnline(context, true)
        val intent = Intent(context, GalnoRioMainActivity::class.java)
            .putExtra(ConfigKeys.EXTRA_KEY, ConfigKeys(null, null, null))
        return Robolectric.buildActivity(GalnoRioMainActivity::class.java, intent).setup().get()
    }

    /**
     * The module's NavHostFragment. Destination checks read its navController, and the shown
     * screen's fragment comes from its child fragment manager.
     */
    private fun GalnoRioMainActivity.host() =
        supportFragmentManager.findFragmentById(R.id.objectRemoverNavHost) as NavHostFragment

    /** Opens the module and picks [photo] from the gallery; returns the process screen. */
    private fun pickPhoto(activity: GalnoRioMainActivity): GalnoRioModuleProcessFragment {
        activity.findViewById<android.view.View>(R.id.btGallery).performClick()
        // Idling runs the posted launch, so the started-for-result intent is recorded before the
        // shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("the gallery button asks the system picker", request)
        // Answers the request with RESULT_OK and the saved PNG's Uri as data, after which the
        // module shows the process screen.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(photo()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.objectRemoverProcess, activity.host().navController.currentDestination!!.id)
        // The shown destination is the host's primary navigation fragment, cast to the process
        // screen the tests drive.
        return activity.host().childFragmentManager.primaryNavigationFragment as GalnoRioModuleProcessFragment
    }

    @Test
    fun theCropDialogCropsWithItsRatiosAndUndoRedoStepThroughTheMarks() {
        val process = pickPhoto(open())
        val binding = process.binding!!
        // Resets the shared last-click time so this click is not dropped as coming too soon after
        // an earlier one.
        AdUtils.lastClickTime = 0
        // On this screen fabBack opens the crop dialog, which is added to the process fragment's
        // child manager under the tag crop.
        binding.fabBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val crop = process.childFragmentManager.findFragmentByTag("crop") as CropFragment
        val dialog = crop.binding!!
        // Each ratio check sets the crop view's aspect ratio pair. All then clears the fixed
        // ratio, leaving the frame free.
        dialog.photoCropperCheckA169.performClick()
        assertEquals(android.util.Pair(16, 9), dialog.cropImageView.aspectRatio)
        dialog.photoCropperCheckA11.performClick()
        assertEquals(android.util.Pair(1, 1), dialog.cropImageView.aspectRatio)
        dialog.photoCropperCheckAll.performClick()
        assertEquals(false, dialog.cropImageView.isFixAspectRatio)
        // The expected width is read before Done, while the frame is still the free one left by
        // All.
        val cropWidth = dialog.cropImageView.getCroppedImage()!!.width
        dialog.doneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // done hands the crop back: it is the new step
        assertEquals(2, process.getProcessor().allMaskBeans.size)
        assertEquals(cropWidth, process.getProcessor().currentItem()!!.bitmap.width)
        assertTrue(binding.fabUndo.isEnabled)

        // Undo drops the last entry, going from 2 to 1, and enables redo. Redo then brings the
        // count back to 2.
        binding.fabUndo.performClick()
        assertEquals(1, process.getProcessor().allMaskBeans.size)
        assertTrue(binding.fabRedo.isEnabled)
        binding.fabRedo.performClick()
        assertEquals(2, process.getProcessor().allMaskBeans.size)
        binding.btnReset.performClick()
        // Reset shows initialBitmap again, the bitmap loaded from the picked photo.
        assertEquals(process.initialBitmap, process.getProcessor().currentItem()!!.bitmap)
        assertEquals(View.GONE, binding.tvProgress.visibility) // nothing is processing
    }

    /** After a crop (the right two thirds, the box at 10..30 of it) the crop is the picture shown, marked and refilled. */
    @Test
    fun theMarkedObjectIsRemovedAfterWatchAndTheRefilledPhotoOpensTheResult() {
        // Starts a local backend that queues the push payloads it sends. It is closed in finally,
        // so a failing assertion does not leave it running.
        val server = LocalBackendServer().start()
        try {
            val activity = open()
            val process = pickPhoto(activity)
            val binding = process.binding!!
            AdUtils.lastClickTime = 0
            binding.fabBack.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val crop = (process.childFragmentManager.findFragmentByTag("crop") as CropFragment).binding!!
            // Crops to x 40..120 over the full height. The result is an 80x80 image in which the
            // red box sits at x 10..29, y 30..49 (50 − 40 = 10, 70 − 40 = 30).
            crop.cropImageView.cropRect = Rect(40, 0, 120, 80)
            crop.doneButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            binding.btnRedo.performClick() // "Mark object": its frame is laid over the crop shown, around the box
            assertTrue(binding.btnReset.isShown) // the mode hides the option rows; the tabs and Reset stay
            // Done in mark mode sends the removal. The rewarded offer this tap brings up is then
            // watched through the test helper.
            binding.doneCropButton.performClick()
            testsupport.watchOffer()
            var push: Map<String, String>? = null
            // Polls the backend's queue until a push payload arrives, then checks its type.
            waitFor { push = server.pushes.poll(); push != null }
            assertEquals("lamacleaner", push!!["type"])
            // Delivers that payload to the messaging service as a received message. After that the
            // test waits for the result destination.
            Robolectric.setupService(FCMService::class.java)
                .onMessageReceived(RemoteMessage.Builder("app").setData(push!!).build())
            waitFor { activity.host().navController.currentDestination!!.id == R.id.objectRemoverResult }
            val result = activity.host().childFragmentManager.fragments.last() as GalnoRioResultDialogFragment
            // The result dialog's view model holds the path of the refilled image on disk.
            val refilled = BitmapFactory.decodeFile(result.viewModel.resultFilePath)
            // the box is filled from the wall on either side of it; the wall stays
            assertEquals(80, refilled.width)
            // (20, 40) lies inside the old box at x 10..29, y 30..49, so it must now be
            // blue-dominant rather than red. (10, 10) is wall above the box.
            val inBox = refilled.getPixel(20, 40)
            assertTrue(Color.blue(inBox) > 200 && Color.red(inBox) < 60)
            assertTrue(Color.blue(refilled.getPixel(10, 10)) > 200)
        } finally {
            server.close()
        }
    }

    @Test
    fun theResultDialogComparesByPressAndClosesOrRetriesToTheProcessScreen() {
        val activity = open()
        pickPhoto(activity)
        // Navigates straight to the result with the picked photo's Uri as both arguments and an
        // empty third, so no removal has to run first.
        val uri = photo().toString()
        fun showResult(): GalnoRioResultDialogFragment {
            activity.host().navController.navigate(
                GalnoRioActionGalnoRioModuleobjectremovermoduleprocessfragmentToObjectRemoverobjectremoverresultfragment(uri, uri, ""))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.objectRemoverResult, activity.host().navController.currentDestination!!.id)
            return activity.host().childFragmentManager.fragments.last() as GalnoRioResultDialogFragment
        }
        val shown = showResult()
        // the layout fills the screen, and so does the dialog's window
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, shown.dialog!!.window!!.attributes.width)
        val result = shown.binding!!
        // Sends a synthetic event at (5, 5) to the slider. Only the action changes between the
        // press and the release.
        fun touch(action: Int) = result.beforeAfterSlider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f, 0))
        // While pressed, the old image shows and the new one hides. Releasing shows the new one
        // again.
        touch(MotionEvent.ACTION_DOWN)
        assertEquals(View.VISIBLE, result.oldApp.visibility)
        assertEquals(View.GONE, result.newApp.visibility)
        touch(MotionEvent.ACTION_UP)
        assertEquals(View.VISIBLE, result.newApp.visibility)

        // Close and Retry each return to the process screen. The result is navigated to again
        // before Retry because Close left it.
        result.root.findViewById<View>(R.id.buttonClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.objectRemoverProcess, activity.host().navController.currentDestination!!.id)
        showResult().binding!!.buttonRetry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.objectRemoverProcess, activity.host().navController.currentDestination!!.id)
    }

    @Test
    fun theCameraButtonOpensTheHdCameraAndItsPictureOpensTheProcessScreen() {
        val activity = open()
        // The camera button starts HDCameraMainActivity for result, with camera_event set to
        // module.
        activity.findViewById<View>(R.id.btPhotoshoot).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HDCameraMainActivity::class.java.name, request.intent.component!!.className)
        assertEquals("module", request.intent.getStringExtra("camera_event"))
        // The camera's answer carries the picture as a string extra under result_uri, not as
        // intent data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("result_uri", photo().toString()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.objectRemoverProcess, activity.host().navController.currentDestination!!.id)
        val process = activity.host().childFragmentManager.primaryNavigationFragment as GalnoRioModuleProcessFragment
        // The process screen loads the 120x80 photo, so its initial bitmap is 80 pixels high.
        assertEquals(80, process.initialBitmap.height)
    }

    @Test
    fun doneOpensTheResultWhoseShareAsksForTheRewardedAdThenSavesToPicturesAndOpensIt() {
        val activity = open()
        val process = pickPhoto(activity)
        Thread.sleep(800) // a user's pace: the ad library drops a tap within 750 ms (wall time) of the last
        process.binding!!.doneButton.performClick() // Done: the photo as it is becomes the result
        waitFor { activity.host().navController.currentDestination!!.id == R.id.objectRemoverResult }
        val result = activity.host().childFragmentManager.fragments.last() as GalnoRioResultDialogFragment
        // Share on an unpaid result first opens the rewarded dialog, whose message is matched
        // against the app string.
        result.binding!!.root.findViewById<View>(R.id.buttonShare).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // unpaid: the rewarded offer comes first
        val offer = ShadowDialog.getLatestDialog()
        assertEquals(context.getString(R.string.rewarded_dialog_message), offer.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        testsupport.watchOffer()
        var chooser: Intent? = null
        // Each nextStartedActivity call takes one recorded launch. Launches that are not choosers
        // are discarded until a chooser appears.
        waitFor { chooser = shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        // The chooser wraps a view intent for the saved picture, and a toast reports the save.
        val view = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(context.getString(2132017707), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRemovalThatCannotBeSentShowsTheFailureAndClosesTheWaitDialog() {
        // the backend is gone: nothing answers at its address
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:9/")
        // The property is cleared in finally, so the unreachable address does not carry over to
        // other tests in the same JVM.
        try {
            val process = pickPhoto(open())
            // btnRedo enters mark mode and doneCropButton sends the removal, as in the removal
            // test, but nothing answers at the address.
            process.binding!!.btnRedo.performClick()
            process.binding!!.doneCropButton.performClick()
            testsupport.watchOffer()
            // Waits for the failure toast, then requires the wait dialog not to be showing. A null
            // dialog also passes, because of the != true check.
            waitFor { ShadowToast.getLatestToast() != null }
            assertEquals(context.getString(R.string.object_remover_request_failed), ShadowToast.getTextOfLatestToast())
            assertTrue(process.progressDialog!!.dialog?.isShowing != true)
        } finally {
            System.clearProperty(ServerConfig.PROPERTY)
        }
    }
}
