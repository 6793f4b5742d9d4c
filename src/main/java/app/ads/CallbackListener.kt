/*
 * Adapts one callback function to listener interfaces from the AppLovin SDK, Play services tasks,
 * the consent SDK and fragment results, so each of these events ends in the same callback. Only
 * onSuccess looks at kind; the other handlers act the same for every kind.
 */
package app.ads

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.factory.MultiLambda
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.library.libraryapplovin.AppLovinAdFactory

class CallbackListener(
    val kind: Int,
    val callback: (Any?) -> Unit
) : AppLovinSdk.SdkInitializationListener, OnSuccessListener<Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    FragmentResultListener {

    override fun onFragmentResult(key: String, bundle: Bundle) {
        // A bundle without this key gives false.
        val result: Boolean = bundle.getBoolean("wecenter_exit_dialog_result_key", false)
        callback.invoke(result)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // A failed consent info update is always reported as false.
        val result: Boolean = false
        callback.invoke(result)
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        // The callback and configuration are passed on to AppLovinAdFactory rather than invoked
        // here.
        AppLovinAdFactory.initApplovinCallback(callback, configuration)
    }

    override fun onSuccess(it: Any?) {
        when (kind) {
            // Kind 1 requires callback to be a MultiLambda, or the cast throws. Kind 4 and all
            // other kinds forward the value unchanged (kind 5 was an InMobi SDK lambda).
            1 -> (callback as MultiLambda).invoke(it)
            4 -> callback.invoke(it)
            else -> callback.invoke(it)
        }
    }
}
