package app.bridge

import android.util.Log
import com.selnodex.errors.SelnodexError
import com.selnodex.utils.ErrorCallback
import com.google.android.gms.tasks.OnFailureListener
import com.library.subscribeadaptyv3.SelnodexSubscribe
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

// Serves several callback interfaces; [kind] selects the behaviour of each call.
class DispatchAdapter(val kind: Int) : OnFailureListener, ErrorCallback, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(obj: ActivityResult) {
        // The result is not used.
    }

    override fun onFailure(exception: Exception) {
        when (kind) {
            // Kind 4 only logs the exception; all other kinds pass it to SelnodexSubscribe.
            4 -> Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
            else -> SelnodexSubscribe.printException(exception)
        }
    }

    override fun onResult(selnodexError: SelnodexError?) {
        // selnodexError may be null and is passed on unchanged. Kinds other than 7 and 8 use the
        // profile handler.
        when (kind) {
            7 -> SelnodexSubscribe.ignoreAttributionError.onResult(selnodexError)
            8 -> SelnodexSubscribe.ignoreAdjustAdidError.onResult(selnodexError)
            else -> SelnodexSubscribe.ignoreProfileError.onResult(selnodexError)
        }
    }
}
