/*
 * Shows a loading dialog while a background job runs, and reports the job's outcome back to the
 * parent as a fragment result before closing itself. A local broadcast receiver is registered in
 * onCreate and unregistered in onDestroy, each time inside a block passed to
 * CoroutineLauncher.launch, which supplies the context. When the broadcast arrives, onReceive
 * picks the output file and hands a status and path to sendResult. sendResult publishes both under
 * one request key and dismisses the dialog, so the parent reads the status first and then the
 * path.
 */
package app.galnorio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.fragments.BaseBindingDialogFragment
import databinding.ObjectRemoverLoadingBinding
import app.coroutines.CoroutineLauncher
import java.io.File

class GalnoRioDialogFragment : BaseBindingDialogFragment<ObjectRemoverLoadingBinding>(
    LoadingBindingInflater.INFLATER
) {
    /**
     * Matches only the one action that resultListener handles.
     */
    val intentFilter = IntentFilter().apply {
        addAction("INTENT_ACTION_FCM")
    }

    /**
     * The job's push arrives as the INTENT_ACTION_FCM broadcast: success with the downloaded
     * path (a file, or the folder it was unpacked into, whose first file is taken) is sent on as
     * the result; anything else as a failure.
     */
    val resultListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val path = intent?.getStringExtra("KEY_DOWNLOADED_ITEMS_PATH")?.let { File(it) }
            // File compares by pathname, so minOrNull picks the alphabetically first plain file
            // and skips subfolders: with b.png and a.png it takes a.png. An empty folder, or a
            // null from listFiles, gives null.
            val file = if (path?.isDirectory == true) path.listFiles()?.filter { it.isFile }?.minOrNull() else path
            // Success needs both the flag and a file; a missing "success" extra reads as false.
            if (intent?.getBooleanExtra("success", false) == true && file != null) {
                sendResult("KEY_RESULT_PROCESS_RESULT_SUCCESS", file.path)
            } else {
                sendResult("KEY_RESULT_PROCESS_RESULT_FAILED", null)
            }
        }
    }

    override fun createBinding(): ObjectRemoverLoadingBinding? = binding

    /**
     * Status is either the success or the failed key; result is the file path on success and null
     * on failure.
     */
    fun sendResult(status: String?, result: String?) {
        setFragmentResult(
            "KEY_REQUEST_PROCESS_RESULT", bundleOf(
                "KEY_RESULT_PROCESS_STATUS" to status,
                "KEY_RESULT_PROCESS_RESULT" to result,
            )
        )
        // Allowing state loss lets the dialog close even if the broadcast arrives after the host
        // has saved its state.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

    /**
     * Balances the registration in onCreate, so the receiver does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        CoroutineLauncher.launch(this) { context ->
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resultListener)
        }
    }
}
