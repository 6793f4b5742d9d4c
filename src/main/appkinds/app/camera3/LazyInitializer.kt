/*
 * Builds one value per invoke, picked by mode, after casting target to the type that mode expects.
 * The values are a DCIM save path, an inflated preview binding, a ConfigKeys parcelable read from
 * an activity's intent extras, or a label adapter over a string array. A target of the wrong type
 * for its mode throws ClassCastException.
 */
package app.camera3

import android.os.Build
import android.os.Environment
import app.adapters.LabelAdapter
import app.galnorio.ProcessResultListener
import com.velberel.module.hdcamerapro.PreviewFragment
import com.example.haircolormoduletemp.HairColorTempMainActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.lib.module.transformationaging.AgingMainActivity
import compat.getParcelableCompat
import com.solviren.hdphotoeditor.R
import databinding.PreviewLayoutBinding
import lib.module.photoeditor.fragments.PhotoEditorFragment

class LazyInitializer(val target: Any?, val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (mode) {
        0 -> {
            // API 29 and up get a path relative to DCIM, while older releases get an absolute path
            // under the app's external-files DCIM directory.
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                "${Environment.DIRECTORY_DCIM}/HdCameraPro/"
            } else {
                "${(target as MediaFragmentBase).requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)}/HdCameraPro/"
            }
        }
        1 -> PreviewLayoutBinding.inflate((target as PreviewFragment).layoutInflater)
        2 -> (target as HairColorTempMainActivity).intent.extras?.getParcelableCompat(ConfigKeys.EXTRA_KEY, ConfigKeys::class.java)
        // Mode 3 has no branch of its own, so it falls through to the else branch and needs a
        // PhotoEditorFragment target.
        4 -> {
            val intent = (target as AgingMainActivity).intent
            (if (intent != null) {
                intent.extras?.getParcelableCompat(ConfigKeys.EXTRA_KEY, ConfigKeys::class.java)
            } else null)
        }
        else -> {
            val photoEditorFragment = target as PhotoEditorFragment
            val array = photoEditorFragment.resources.getStringArray(R.array.brush_erasor_remove)
            LabelAdapter(array, ProcessResultListener(photoEditorFragment, 2))
        }
    }
}
