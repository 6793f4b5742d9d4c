package taskui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import app.fragments.BaseBindingFragment

/** A screen that waits for a server task and hears its outcome through [onTaskResult]. */
abstract class BaseTaskFragment<VB : ViewBinding>(bindingInflater: (LayoutInflater) -> VB) :
    BaseBindingFragment<VB>(bindingInflater) {
    /** [message] is the result's path on success, else the reason; [success] tells which. */
    abstract fun onTaskResult(message: String, success: Boolean)

    /** The task's push (INTENT_ACTION_FCM): the downloaded folder on success. */
    private val taskResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onTaskResult(intent?.getStringExtra("KEY_DOWNLOADED_ITEMS_PATH") ?: "", intent?.getBooleanExtra("success", false) == true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(taskResultReceiver, IntentFilter("INTENT_ACTION_FCM"))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(taskResultReceiver)
        super.onDestroy()
    }
}
