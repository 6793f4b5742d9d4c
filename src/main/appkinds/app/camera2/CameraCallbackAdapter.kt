package app.camera2

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.fragment.app.Fragment
import app.camera3.AdjustmentSheet
import app.picker.ValueListener
import com.velberel.module.hdcamerapro.CameraFragment

/**
 * One adapter serves many callback roles. The kind chooses what target holds and which overrides
 * apply.
 */
open class CameraCallbackAdapter : ImageCapture.OnImageSavedCallback, ValueListener {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun showMessage(value: Int) {
        val fragmentHost = target as AdjustmentSheet
        // Nothing happens without a preview fragment. The field is read again after dismiss() and
        // checked once more.
        if (fragmentHost.fragment == null) {
            return
        }
        fragmentHost.dismiss()
        val previewFragment = fragmentHost.fragment
        if (previewFragment != null) {
            val bundle = previewFragment.editorState
            if (bundle != null) {
                bundle.withShapeColor(value)
                val adapter = previewFragment.editor
                adapter?.setShape(bundle)
            }
            val tB = previewFragment.titleText
            tB?.setText(2132017690)
        }
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val fragment = target as CameraFragment
        val uri = outputFileResults.savedUri ?: return
        fragment.setResultUri(uri)
        // A caller waiting for the photo (camera_event extra) gets it back as result_uri.
        val activity = fragment.activity ?: return
        if (fragment.resultTarget != null) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("result_uri", uri.toString()))
            activity.finish()
        }
    }

    override fun onError(exception: ImageCaptureException) {
        val fragment: Fragment = target as CameraFragment
        // requireContext throws when the fragment is detached, so a detached fragment shows no
        // message.
        if (!fragment.isAdded) {
            return
        }
        val error = "Photo capture failed: " + exception.message
        Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
        Log.e("CameraFragment", error)
        exception.printStackTrace()
    }
}
