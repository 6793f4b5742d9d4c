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
import ads.support.AdUtils
import app.galnorio.CropFragment
import org.junit.Test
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
}
