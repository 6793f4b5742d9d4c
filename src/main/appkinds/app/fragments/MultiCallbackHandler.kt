/*
 * Receives a Boolean activity result and hands it to the screen chosen by kind. For most kinds,
 * true runs that screen's pending action and false shows a short toast. The target is cast to the
 * screen type only when the result arrives, so a mismatched pair fails at that moment.
 */
package app.fragments

import androidx.activity.result.ActivityResultCallback
import android.widget.Toast
import com.module.librarybaseui.ui.BaseActivity
import com.solviren.hdphotoeditor.R
import lib.module.galberio.presentation.GalbeRioResultFragment
import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment
import lib.module.photocore.FilterCollageActivity

class MultiCallbackHandler : ActivityResultCallback<Boolean?> {

    // Selects which of the bundled callbacks this instance performs.
    val kind: Int
    /**
     * Stored untyped; each branch of onActivityResult casts it to the type that branch expects.
     */
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onActivityResult(result: Boolean?) {
        when (kind) {
            // Kind 0 only checks the cast and does nothing else. A target that is not a
            // BaseActivity throws.
            0 -> target as BaseActivity<*>
            2 -> {
                val galbeRioResultFragment = target as GalbeRioResultFragment
                // A null result throws a NullPointerException at !! before either path runs.
                if (result!!) {
                    (galbeRioResultFragment.lazyAction as Runnable).run()
                } else {
                    // When the fragment is detached, context is null and no toast is shown.
                    galbeRioResultFragment.context?.let { context ->
                        Toast.makeText(context, R.string.permission_denied, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            27 -> {
                val galnoRioResultDialogFragment = target as GalnoRioResultDialogFragment
                if (result!!) {
                    // actionListener may be null, in which case a granted result does nothing.
                    galnoRioResultDialogFragment.actionListener?.run()
                } else {
                    galnoRioResultDialogFragment.context?.let { context ->
                        Toast.makeText(context, R.string.permission_denied, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Every kind not listed above comes here, for example 1 or 5.
                val filterCollageActivity = target as FilterCollageActivity
                if (result!!) {
                    filterCollageActivity.dispatchTask?.run()
                } else {
                    // Uses the permission_not_granted text, while kinds 2 and 27 use
                    // permission_denied.
                    Toast.makeText(filterCollageActivity, R.string.permission_not_granted, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
