package app.galnorio

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.fragments.BaseBindingDialogFragment
import bindings.BaseViewBinding
import databinding.ObjectRemoverLoadingBinding
import launcher.CoroutineLauncher

class GalnoRioDialogFragment : BaseBindingDialogFragment<ObjectRemoverLoadingBinding>(
    LoadingBindingInflater.INFLATER
) {
    val intentFilter = IntentFilter().apply {
        addAction("INTENT_ACTION_FCM")
    }

    val resultListener = com.facebook.internal.d_2(this, 5)

    override fun bindingOrNull(): BaseViewBinding? {
        return binding as ObjectRemoverLoadingBinding?
    }

    /**
     * Publishes status and result under KEY_REQUEST_PROCESS_RESULT, then closes. Dismissing with
     * state loss allowed lets this run even after the host has saved its state.
     */
    fun sendResult(status: String?, result: String?) {
        setFragmentResult(
            "KEY_REQUEST_PROCESS_RESULT", bundleOf(
                "KEY_RESULT_PROCESS_STATUS" to status,
                "KEY_RESULT_PROCESS_RESULT" to result,
            )
        )
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listens for INTENT_ACTION_FCM broadcasts for the fragment's whole life. onDestroy
        // unregisters this same listener, so the two calls must stay paired.
        CoroutineLauncher.launch(this) { context ->
            LocalBroadcastManager.getInstance(context).registerReceiver(resultListener, intentFilter)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        CoroutineLauncher.launch(this) { context ->
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resultListener)
        }
    }
}
