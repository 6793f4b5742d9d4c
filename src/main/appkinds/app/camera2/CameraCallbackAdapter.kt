package app.camera2

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.camera3.AdjustmentSheet
import app.camera3.VisibilityAnimatorListener
import app.picker.ValueListener
import com.solviren.hdphotoeditor.R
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

    /**
     * The steps of the first commit's capture hand-off (app/bridge/TaskRunnable kind 12, CameraX's
     * dispatch of this callback): keep the uri, answer the module that asked for the photo, and
     * flash the capture mask.
     */
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val fragment = target as CameraFragment
        // Nothing happens if the fragment has already been detached.
        if (!fragment.isAdded) return
        val uri = outputFileResults.savedUri ?: return
        fragment.setResultUri(uri)
        Log.d("CameraFragment", "Photo saved in $uri")
        // When a result target is set, the activity finishes after the optional RESULT_OK. Targets
        // not listed finish without setting a result.
        val targetModule = fragment.resultTarget
        if (targetModule != null) {
            when (targetModule) {
                "module", "bg_changer", "cropper" ->
                    fragment.requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("result_uri", uri.toString()))
            }
            fragment.requireActivity().finish()
        }
        val mask = fragment.requireView().findViewById<View>(R.id.captureMask)
        // The flash runs only while the view is at least RESUMED; otherwise the mask is hidden at
        // once, so it is not left covering the preview.
        if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val anim = ObjectAnimator.ofInt(mask, "backgroundColor", Color.WHITE, Color.TRANSPARENT)
            anim.addListener(VisibilityAnimatorListener(mask, mask, mask))
            anim.setDuration(400L)
            // ArgbEvaluator blends each channel, fading white to transparent over 400 ms.
            anim.setEvaluator(ArgbEvaluator())
            anim.start()
        } else {
            mask.visibility = View.GONE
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
