/*
 * Shows a queue screen whose back, queue, home, retry and cancel buttons each go to a
 * QueueButtonClickListener with its own index. showMessage navigates to a status screen, with
 * directions built from the given FaceSwapStatus.
 */
package lib.module.galberio.presentation

import ads.support.AdUtils.Companion.isActivityAlive
import ads.support.AdUtils.Companion.observeInFragment
import android.app.Activity
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.viewbinding.ViewBinding
import app.fragments.BaseBindingFragment
import faceswapbinding.GalbeRioQueueGroupBinding
import galberio.ui.GalbeRioViewModel
import faceswapui.NavigationLambdas
import galberio.ui.QueueButtonClickListener
import app.factory.DispatchingLambda
import status.FaceSwapStatus

class GalbeRioQueueGroupFragment : BaseBindingFragment<GalbeRioQueueGroupBinding>(GalbeRioQueueGroupBinding::inflate) {

    private val viewModel: GalbeRioViewModel by activityViewModels()

    override fun createBinding(): GalbeRioQueueGroupBinding? {
        val binding = binding ?: return null

        binding.btnBack.setOnClickListener(QueueButtonClickListener(this, 0))

        val activity = activity
        if (isActivityAlive(activity) && activity is Activity) {

        }

        binding.btnQueue.setOnClickListener(QueueButtonClickListener(this, 1))

        binding.btnHome.setOnClickListener(QueueButtonClickListener(this, 2))

        binding.btnRetry.setOnClickListener(QueueButtonClickListener(this, 3))

        binding.btnCancel.setOnClickListener(QueueButtonClickListener(this, 4))

        return binding
    }

    fun showMessage(status: FaceSwapStatus) {
        // The status is handed to DispatchingLambda; the result must be NavDirections or the cast
        // throws before observeInFragment runs.
        observeInFragment(this, DispatchingLambda(status, 14).invoke(NavigationLambdas.queueStatus) as NavDirections)
    }
}
