package intent.contract

import android.content.Context
import android.content.Intent
import result.SynchronousResult

/**
 * Describes how to create an [Intent] for a result and how to turn that result into an output.
 *
 * @param I type of the input required to create the intent
 * @param O result type produced by this contract
 */
abstract class IntentContract<I, O> {

    /**
     * Creates an intent that can be used to start an Activity for result.
     *
     * @param context context to create an intent.
     * @param input input used to build the intent.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Synchronously resolves to a result.
     *
     * @return a [SynchronousResult] object, or `null` by default.
     */
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult? {
        // By default there is no synchronous result. Subclasses that can produce the output from
        // the input alone override this.
        return null
    }

    /**
     * Converts a result code and the returned intent to an output value.
     *
     * @param resultCode result code of the finished activity.
     * @param intent the result, if provided.
     * @return parsed output value.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O?
}
