/*
 * Bridges a completed Task into a suspended coroutine by resuming the Continuation held in target.
 */
package app.bridge

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation

// Shared callback implementation; the behaviour of each callback is selected by [tag].
class TaggedHandler : OnCompleteListener<Any?> {

    @JvmField
    val tag: Int

    @JvmField
    var target: Any? = null

    constructor(tag: Int) {
        this.tag = tag
    }

    /**
     * target must be a Continuation, set through the two-argument constructor; a failed task
     * resumes with null instead of an exception.
     */
    override fun onComplete(task: Task<Any?>) {
        val continuation = target as Continuation<Any?>
        if (task.isSuccessful) {
            continuation.resumeWith(Result.success(task.result))
        } else {
            continuation.resumeWith(Result.success(null))
        }
    }

    constructor(target: Any?, tag: Int) {
        this.tag = tag
        this.target = target
    }
}
