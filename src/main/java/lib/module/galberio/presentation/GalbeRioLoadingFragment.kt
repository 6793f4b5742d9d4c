/*
 * Shows the source image while GalbeRioViewModel runs the processing task started in
 * onViewCreated. The view model is the same activity-scoped instance GalbeRioAdjustmentFragment
 * uses. Results come back through onTaskResult: a failure shows a toast and navigates up, and a
 * success navigates on with directions built from the result message.
 */
package lib.module.galberio.presentation

import ads.support.AdUtils.Companion.isActivityAlive
import ads.support.AdUtils.Companion.observeInFragment
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import faceswapbinding.GalbeRioLoadingBinding
import galberio.ui.GalbeRioLoadingFragmentArgs
import galberio.ui.GalbeRioViewModel
import galberio.ui.LoadingAdCallback
import galberio.ui.LoadingBindingInflater
import faceswapui.NavigationLambdas
import app.factory.DispatchingLambda
import app.cydelin.PathQueryHandler
import taskui.BaseTaskFragment

class GalbeRioLoadingFragment : BaseTaskFragment<GalbeRioLoadingBinding>(LoadingBindingInflater) {

    private val args: GalbeRioLoadingFragmentArgs by navArgs()

    private val viewModel: GalbeRioViewModel by activityViewModels()

    override fun createBinding(): GalbeRioLoadingBinding? {
        val binding = binding ?: return null

        val url = Uri.parse(args.uri)

        // The dimension is truncated to whole pixels by toInt before it is used as the corner
        // radius.
        Glide.with(requireContext()).load(url).transform(
            CenterCrop(), RoundedCorners(resources.getDimension(2131165369).toInt())
        ).into(binding.ivPreview)

        return binding
    }

    override fun onTaskResult(message: String, success: Boolean) {
        if (!success) {
            // When the fragment has no context, the failure toast and the back navigation are both
            // skipped.
            context?.let {
                Toast.makeText(it, 2132017507, Toast.LENGTH_SHORT).show()
                findNavController().navigateUp()
            }
        } else {
            // The message is used only on success, and it is turned into directions by
            // PathQueryHandler; the cast throws if that result is not NavDirections.
            observeInFragment(this, PathQueryHandler(message, 1).invoke(NavigationLambdas.loadingDone) as NavDirections)
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        // Created before the host check, but handed to the view model only when the check passes.
        val taskListener = DispatchingLambda(this, 13)

        activity?.let { activity ->
            if (isActivityAlive(activity) && activity is GalbeRioOperationActivity) {

                val listener = LoadingAdCallback(this, activity)

                // Runs on every onViewCreated, so a recreated view starts the task again. The task
                // is only started when the host is GalbeRioOperationActivity.
                viewModel.startTask(
                    args.uri,
                    args.destUrl,
                    args.destType,
                    activity,
                    activity.apiRemoteKeys,
                    taskListener,
                    listener
                )
            }
        }
    }
}
