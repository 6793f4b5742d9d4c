/*
 * Back-press handler that cancels a coroutine job read from a shared Ref. The dismiss and hint
 * flags are held in Refs too, so the code that passes them in and this callback see each other's
 * updates.
 */
package app.utils

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class BackPressCallback(
    private val job: Ref.ObjectRef<Job?>,
    private val canDismiss: Ref.BooleanRef,
    private val toastShown: Ref.BooleanRef,
    private val activity: ComponentActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Presses with no job set, or with a job that has already finished, are ignored.
        val currentJob = job.element ?: return
        if (!currentJob.isActive) return

        // The first press while dismissing is not allowed only shows a hint; a later press cancels
        if (!canDismiss.element) {
            if (!toastShown.element) {
                Toast.makeText(activity, 2132017705, Toast.LENGTH_SHORT).show()
                toastShown.element = true
                return
            }
        }

        job.element?.cancel()
    }
}
