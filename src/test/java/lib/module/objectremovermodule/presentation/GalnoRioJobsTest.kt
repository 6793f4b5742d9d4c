package lib.module.objectremovermodule.presentation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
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
import androidx.core.os.bundleOf
import app.backend.LocalBackendServer
import com.example.apibackend.service.FCMService
import com.google.firebase.messaging.RemoteMessage
import ads.support.AdUtils
import app.galnorio.CropFragment
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.galnorio.ResultDialogCallback
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalnoRioJobsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun photo(): Uri {
        val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val file = File(context.cacheDir, "picked.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun open(): GalnoRioMainActivity {
        val intent = Intent(context, GalnoRioMainActivity::class.java)
            .putExtra(ConfigKeys.EXTRA_KEY, ConfigKeys(null, null, null))
        return Robolectric.buildActivity(GalnoRioMainActivity::class.java, intent).setup().get()
    }

    private fun GalnoRioMainActivity.host() =
        supportFragmentManager.findFragmentById(R.id.objectRemoverNavHost) as NavHostFragment

    /** Opens the module and picks [photo] from the gallery; returns the process screen. */
    private fun pickPhoto(activity: GalnoRioMainActivity): GalnoRioModuleProcessFragment {
        AdUtils.lastClickTime = 0
        activity.findViewById<android.view.View>(R.id.btGallery).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("the gallery button asks the system picker", request)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(photo()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.objectRemoverProcess, activity.host().navController.currentDestination!!.id)
        return activity.host().childFragmentManager.primaryNavigationFragment as GalnoRioModuleProcessFragment
    }

    @Test
    fun aPhotoPickedFromTheGalleryOpensTheProcessScreenWithIt() {
        val process = pickPhoto(open())
        assertEquals(120, process.initialBitmap.width)
        assertEquals(1, process.getProcessor().allMaskBeans.size)
    }

    @Test
    fun theCropDialogCropsWithItsRatiosAndUndoRedoStepThroughTheMarks() {
        val process = pickPhoto(open())
        val binding = process.binding!!
        AdUtils.lastClickTime = 0
        binding.fabBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val crop = process.childFragmentManager.findFragmentByTag("crop") as CropFragment
        val dialog = crop.binding!!
        dialog.photoCropperCheckA169.performClick()
        assertEquals(android.util.Pair(16, 9), dialog.cropImageView.aspectRatio)
        dialog.photoCropperCheckA11.performClick()
        assertEquals(android.util.Pair(1, 1), dialog.cropImageView.aspectRatio)
        dialog.photoCropperCheckAll.performClick()
        assertEquals(false, dialog.cropImageView.isFixAspectRatio)
        dialog.doneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, process.getProcessor().allMaskBeans.size)
        assertTrue(binding.fabUndo.isEnabled)

        binding.fabUndo.performClick()
        assertEquals(1, process.getProcessor().allMaskBeans.size)
        assertTrue(binding.fabRedo.isEnabled)
        binding.fabRedo.performClick()
        assertEquals(2, process.getProcessor().allMaskBeans.size)
        binding.btnReset.performClick()
        assertEquals(process.initialBitmap, process.getProcessor().currentItem()!!.bitmap)
    }

    @Test
    fun removeSendsThePhotoAndTheMarkedRegionAndTheResultPushOpensTheResult() {
        val server = LocalBackendServer().start()
        try {
            val activity = open()
            val process = pickPhoto(activity)
            // What the crop mode hands the rewarded step: the photo and the marked region.
            process.resultBitmap = process.initialBitmap
            process.maskBitmap = Bitmap.createBitmap(process.initialBitmap, 40, 20, 30, 30)
            process.parentFragmentManager.setFragmentResult("KEY_REQUEST_REWARDED_CLICK_STATE",
                bundleOf("KEY_REQUEST_REWARDED_CLICK_STATE" to "KEY_REQUEST_REWARDED_CLICKED_WATCHED"))
            var push: Map<String, String>? = null
            repeat(500) {
                if (push == null) {
                    shadowOf(Looper.getMainLooper()).idle()
                    push = server.pushes.poll()
                    Thread.sleep(20)
                }
            }
            assertEquals("lamacleaner", push!!["type"])
            assertNotNull(process.childFragmentManager.findFragmentByTag("loading_fragment")
                ?: process.parentFragmentManager.findFragmentByTag("loading_fragment"))
            Robolectric.setupService(FCMService::class.java)
                .onMessageReceived(RemoteMessage.Builder("app").setData(push!!).build())
            repeat(500) {
                if (activity.host().navController.currentDestination!!.id != R.id.objectRemoverResult) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
            }
            assertEquals(R.id.objectRemoverResult, activity.host().navController.currentDestination!!.id)
        } finally {
            server.close()
        }
    }

    @Test
    fun theResultDialogComparesByPressAndClosesOrRetriesToTheProcessScreen() {
        val activity = open()
        pickPhoto(activity)
        val uri = photo().toString()
        fun showResult(): GalnoRioResultDialogFragment {
            activity.host().navController.navigate(
                GalnoRioActionGalnoRioModuleobjectremovermoduleprocessfragmentToObjectRemoverobjectremoverresultfragment(uri, uri, ""))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.objectRemoverResult, activity.host().navController.currentDestination!!.id)
            return activity.host().childFragmentManager.fragments.last() as GalnoRioResultDialogFragment
        }
        val result = showResult().binding!!
        fun touch(action: Int) = result.beforeAfterSlider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f, 0))
        touch(MotionEvent.ACTION_DOWN)
        assertEquals(View.VISIBLE, result.oldApp.visibility)
        assertEquals(View.GONE, result.newApp.visibility)
        touch(MotionEvent.ACTION_UP)
        assertEquals(View.VISIBLE, result.newApp.visibility)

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
        AdUtils.lastClickTime = 0
        activity.findViewById<View>(R.id.btPhotoshoot).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HDCameraMainActivity::class.java.name, request.intent.component!!.className)
        assertEquals("module", request.intent.getStringExtra("camera_event"))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("result_uri", photo().toString()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.objectRemoverProcess, activity.host().navController.currentDestination!!.id)
        val process = activity.host().childFragmentManager.primaryNavigationFragment as GalnoRioModuleProcessFragment
        assertEquals(80, process.initialBitmap.height)
    }

    @Test
    fun shareAsksForTheRewardedAdThenSavesTheResultToPicturesAndOpensIt() {
        val activity = open()
        pickPhoto(activity)
        val uri = photo()
        activity.host().navController.navigate(
            GalnoRioActionGalnoRioModuleobjectremovermoduleprocessfragmentToObjectRemoverobjectremoverresultfragment(uri.toString(), uri.toString(), uri.path!!))
        shadowOf(Looper.getMainLooper()).idle()
        val result = activity.host().childFragmentManager.fragments.last() as GalnoRioResultDialogFragment
        result.binding!!.root.findViewById<View>(R.id.buttonShare).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // unpaid: the rewarded offer comes first, and no ad loads here
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer.isShowing)
        assertEquals(context.getString(R.string.rewarded_dialog_message), offer.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        // the reward's callback, as an earned reward gives it
        ResultDialogCallback(result, 1).invoke(true)
        var chooser: Intent? = null
        repeat(200) {
            if (chooser == null) {
                shadowOf(Looper.getMainLooper()).idle()
                chooser = shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }
                Thread.sleep(20)
            }
        }
        val view = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(context.getString(2132017707), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRemovalTheServerRefusesShowsTheFailureAndClosesTheWaitDialog() {
        val server = LocalBackendServer().start()
        try {
            val process = pickPhoto(open())
            process.resultBitmap = process.initialBitmap
            // a marked region larger than the photo: no place for it, the job is refused
            process.maskBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
            process.parentFragmentManager.setFragmentResult("KEY_REQUEST_REWARDED_CLICK_STATE",
                bundleOf("KEY_REQUEST_REWARDED_CLICK_STATE" to "KEY_REQUEST_REWARDED_CLICKED_WATCHED"))
            repeat(500) {
                if (ShadowToast.getLatestToast() == null) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
            }
            assertEquals(context.getString(R.string.object_remover_request_failed), ShadowToast.getTextOfLatestToast())
            assertTrue(server.pushes.isEmpty())
            assertTrue(process.progressDialog!!.dialog?.isShowing != true)
        } finally {
            server.close()
        }
    }
}
