package lib.module.galberio.presentation

import adsutils.isActivityAlive
import adsutils.launchInFragment
import android.app.Activity
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.fragments.BaseBindingFragment
import faceswapbinding.GalbeRioQueueGroupBinding
import galberio.ui.GalbeRioViewModel
import faceswapui.NavigationLambdas
import galberio.ui.QueueButtonClickListener
import galberio.ui.QueueGroupBindingInflater
import app.factory.DispatchingLambda
import taskstatus.FaceSwapStatus

class GalbeRioQueueGroupFragment : BaseBindingFragment<GalbeRioQueueGroupBinding>(QueueGroupBindingInflater) {

    private val viewModel: GalbeRioViewModel by activityViewModels()

    /**
     * Button listeners are indexed 0 to 4 in the order back, queue, home, retry, cancel.
     */
    override fun createBinding(): ViewBinding? {
        val binding = binding ?: return null

        binding.btnBack.setOnClickListener(QueueButtonClickListener(this, 0))

        val activity = activity
        if (activity.isActivityAlive() && activity is Activity) {

        }

        binding.btnQueue.setOnClickListener(QueueButtonClickListener(this, 1))

        binding.btnHome.setOnClickListener(QueueButtonClickListener(this, 2))

        binding.btnRetry.setOnClickListener(QueueButtonClickListener(this, 3))

        binding.btnCancel.setOnClickListener(QueueButtonClickListener(this, 4))

        return binding
    }

    fun showMessage(status: FaceSwapStatus) {
        // The status is carried into the queueStatus navigation launched in this fragment.
        launchInFragment(this, NavigationLambdas.queueStatus, DispatchingLambda(status, 14))
    }
}
