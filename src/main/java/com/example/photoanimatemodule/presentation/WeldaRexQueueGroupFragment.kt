/*
 * A menu of four queue statuses with a back button. Each button hands its view to a
 * QueueGroupClickListener along with its own integer code, and that listener decides the action.
 * navigateToStatus opens the status screen with the enum name as its argument. The config keys are
 * copied from the host activity only when it is alive and an OperationHost.
 */
package com.example.photoanimatemodule.presentation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.fragments.BaseBindingFragment
import com.solviren.hdphotoeditor.R
import com.helper.ads.library.core.utils.ConfigKeys
import databinding.PhotoAnimateQueueGroupBinding
import weldarex.module.OperationHost
import status.FaceSwapStatus
import qualedor.QueueGroupClickListener
import ads.support.AdUtils.Companion.isActivityAlive

class WeldaRexQueueGroupFragment :
    BaseBindingFragment<PhotoAnimateQueueGroupBinding>(PhotoAnimateQueueGroupBinding::inflate) {

    /**
     * Stays null when the host is not alive or not an OperationHost.
     */
    @JvmField var configKeys: ConfigKeys? = null

    override fun createBinding(): PhotoAnimateQueueGroupBinding? {
        // Listeners are attached to the existing binding; when the binding is null, nothing is
        // wired and null is returned.
        return binding?.apply {
            btnBack.setOnClickListener {
                // Codes used here: back 0, complete 1, out of time 2, failed 3, in progress 4.
                QueueGroupClickListener(this@WeldaRexQueueGroupFragment, 0).onClick(it)
            }

            val host = activity
            // Keys are copied only from a live OperationHost. The cast requires that host to be
            // WeldaRexOperationActivity.
            if (isActivityAlive(host) && host is OperationHost) {
                configKeys = (host as WeldaRexOperationActivity).configKeys
            }

            btnInProgress.setOnClickListener {
                QueueGroupClickListener(this@WeldaRexQueueGroupFragment, 4).onClick(it)
            }

            btnComplete.setOnClickListener {
                QueueGroupClickListener(this@WeldaRexQueueGroupFragment, 1).onClick(it)
            }

            btnFaild.setOnClickListener {
                QueueGroupClickListener(this@WeldaRexQueueGroupFragment, 3).onClick(it)
            }

            btnOutTime.setOnClickListener {
                QueueGroupClickListener(this@WeldaRexQueueGroupFragment, 2).onClick(it)
            }
        }
    }

    fun navigateToStatus(queueStatus: FaceSwapStatus) {
        // Uses the same "response_status" key and enum name as the activity's moveToStatus, so the
        // queue list can parse it with valueOf.
        findNavController().navigate(
            R.id.action_open_status,
            bundleOf("response_status" to queueStatus.name),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
