/*
 * Routes activity results from several screens to their next step, with one instance bound to one
 * kind and one target. Kinds 0, 7 and 23 take a single permission answer and either run a stored
 * save or share action or show a short toast. Kind 8 checks a map of permission answers and either
 * proceeds or shows a retry dialog. Kind 6 passes a returned URI string, along with the caller's
 * config keys, to CropperActivity and closes the selection screen. Kinds 9 and 18 hand a Uri to an
 * image view or to the cropper, and any other kind does nothing.
 */
package app.creation

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.camera3.ActionDialogFragment
import app.camera3.MediaFragmentBase
import app.camera3.Presenter
import com.velberel.module.zalvono.SelectionActivity
import com.velberel.module.hdcamerapro.PreviewFragment
import com.canhub.cropper.CropperActivity
import com.example.hairandbeardmodule.ui.IxveNixResultFragment
import com.helper.ads.library.core.utils.ConfigKeys
import com.lib.module.transformationaging.fragments.AgingFinalFragment
import lib.module.photocore.ShowImageActivity

/**
 * Activity-result callback shared by several screens: `kind` picks the branch, and `target` is cast
 * to the type that branch expects, so a mismatched pair fails with ClassCastException.
 */
class CallbackDispatcher(
    val target: Any?,
    val kind: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // The cast has no null check, so this branch needs a result that is a non-null
                // Boolean.
                val granted = result as Boolean
                val activity = target as ShowImageActivity
                if (granted) {
                    activity.saveAction.run()
                } else {
                    // When permission is denied, the only response is a short toast from a string
                    // resource id given as a raw number; nothing is retried.
                    Toast.makeText(activity, 2132018102, Toast.LENGTH_SHORT).show()
                }
            }

            6 -> {
                val activityResult = result as ActivityResult
                val intent = activityResult.data
                // Nothing happens when the result has no data intent or no "result_uri" extra, and
                // SelectionActivity then stays open.
                if (intent != null) {
                    val stringExtra = intent.getStringExtra("result_uri")
                    if (stringExtra != null) {
                        val activity = target as SelectionActivity
                        val intent2 = activity.getIntent()
                        val extras = intent2.getExtras()
                        // The config keys come from this activity's own launch extras, not from
                        // the result, so they pass through unchanged to the next screen. When
                        // there are no launch extras, the pair holds null.
                        val configKeys =
                            if (extras != null) {
                                BundleCompat.getParcelable(
                                    extras,
                                    "configKeys",
                                    ConfigKeys::class.java,
                                )
                            } else {
                                null
                            }
                        val photoUriPair =
                            Pair("photo_uri", stringExtra)
                        val configKeysPair =
                            Pair("configKeys", configKeys)
                        // The value returned under "result_uri" is stored under the key
                        // "photo_uri" for the next screen.
                        val extrasBundle = bundleOf(photoUriPair, configKeysPair)
                        val context = activity.getApplicationContext()
                        val cropIntent =
                            Intent(context, CropperActivity::class.java)
                        cropIntent.putExtras(extrasBundle)
                        // The new screen is started before finish, so the selection screen leaves
                        // the back stack once the cropper is on its way.
                        activity.startActivity(cropIntent)
                        activity.finish()
                    }
                }
            }

            7 -> {
                val granted = result as Boolean
                val fragment = target as IxveNixResultFragment
                if (granted) {
                    // shareHelper is nullable, so a granted permission does nothing while it is
                    // null.
                    fragment.shareHelper?.run()
                } else {
                    Toast.makeText(fragment.getContext(), 2132017575, Toast.LENGTH_SHORT).show()
                }
            }

            8 -> {
                val map = result as Map<*, *>
                val fragment =
                    target as MediaFragmentBase
                if (fragment.isAdded) {
                    // Every entry must be true. An empty map counts as all granted, because the
                    // loop never clears the flag.
                    var allGranted = true
                    for (entry in map.entries) {
                        if (!(entry.value as Boolean)) {
                            allGranted = false
                            break
                        }
                    }
                    if (allGranted) {
                        fragment.onPermissionsGranted()
                    } else {
                        // When not all permissions are granted, only the camera answer decides.
                        // With no camera entry, nothing happens. With camera granted, so that
                        // another permission was denied, the fragment still proceeds. With camera
                        // denied, a retry dialog is shown.
                        val cameraGranted = map["android.permission.CAMERA"] as Boolean?
                        if (cameraGranted != null) {
                            if (!cameraGranted) {
                                val parentFragmentManager = fragment.parentFragmentManager
                                // The retry launches the fragment's permission launcher again with
                                // its camera permission list.
                                val retryCallback = Presenter { fragment.permissionLauncher.launch(fragment.cameraPermissions.toTypedArray()) }
                                val dialog =
                                    ActionDialogFragment()
                                dialog.callback = retryCallback
                                // The dialog cannot be cancelled, so it has to be closed through
                                // its own actions.
                                dialog.setCancelable(false)
                                dialog.show(parentFragmentManager, dialog.getTag())
                                // This return skips the onPermissionsGranted call below, which is
                                // reached only when the camera was granted.
                                return
                            }
                            fragment.onPermissionsGranted()
                        }
                    }
                }
            }

            // photoEditorView and source are null-checked, so the image is set only while they
            // exist; a null Uri is passed on as null.
            9 -> {
                (target as PreviewFragment).photoEditorView?.source?.setImageURI(result as Uri?)
            }

            18 -> {
                (target as CropperActivity).loadImage(result as Uri?)
            }

            // Follows the same pattern as kind 0, for the aging result screen, with its own toast
            // string.
            23 -> {
                val granted = result as Boolean
                val fragment = target as AgingFinalFragment
                if (granted) {
                    fragment.saveAction.run()
                } else {
                    Toast.makeText(fragment.getContext(), 2132017264, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
