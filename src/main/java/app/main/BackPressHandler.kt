/*
 * Handles the main activity's back press and the exit dialog's answer, chosen by callbackType.
 * Type 0 closes an open drawer, or else shows an exit dialog. Any other type finishes the activity
 * when handed true. Type 0 builds a second handler of the other type and registers it for the
 * dialog's fragment result, so two instances make up one flow.
 */
package app.main

import android.util.TypedValue
import androidx.core.os.bundleOf
import com.solviren.hdphotoeditor.MainActivity
import com.solviren.hdphotoeditor.R
import app.ads.CallbackListener
import exit.ExitDialogFragment

class BackPressHandler(
    private val activity: MainActivity,
    private val callbackType: Int,
) : Function1<Any?, Unit> {

    /**
     * For type 0, o is ignored. For other types o must be a non-null Boolean, or the cast throws.
     */
    override fun invoke(o: Any?): Unit {
        when (callbackType) {
            0 -> {
                if (
                        activity.binding
                                .drawerLayout
                                .isDrawerOpen(activity.drawerGravity)
                ) {
                    activity.toggleDrawer()
                } else {
                    val finishHandler = BackPressHandler(activity, 1)
                    val supportFragmentManager = activity.getSupportFragmentManager()
                    val typedValue = TypedValue()
                    activity.getTheme().resolveAttribute(R.attr.exitThemeStyle, typedValue, true)
                    // A resourceId of 0 means the theme does not set exitThemeStyle, so the
                    // default exit dialog style is used.
                    val integer =
                            if (typedValue.resourceId == 0) null else typedValue.resourceId
                    val intValue =
                            (integer ?: R.style.Theme_Photoistic_Dialog_Exit).toInt()
                    val exitDialog = ExitDialogFragment()
                    exitDialog.setArguments(
                            bundleOf(Pair("wecenter_exit_theme", intValue))
                    )
                    exitDialog.show(supportFragmentManager, "WECENTER_EXIT_DIALOG")
                    // The activity is the lifecycle owner here, so the result is delivered only
                    // while it is started, and the listener is dropped once it is destroyed.
                    supportFragmentManager.setFragmentResultListener(
                            "wecenter_exit_dialog_request_key",
                            activity,
                            CallbackListener(3, finishHandler)
                    )
                }
                return Unit
            }
            else -> {
                if (o as Boolean) {
                    activity.finish()
                }
                return Unit
            }
        }
    }
}
