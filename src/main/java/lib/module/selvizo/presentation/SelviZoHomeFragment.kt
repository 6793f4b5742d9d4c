/*
 * Lists templates in a grid and opens the operation screen for a tapped one. Templates are fetched
 * through the activity-scoped view model when the fragment is created. A shimmer stays visible
 * until the first list is observed, and then the adapter receives that list. A banner container is
 * revealed only inside a live SelviZoMainActivity once ads are ready.
 */
package lib.module.selvizo.presentation

import androidx.viewbinding.ViewBinding
import Gd.HomeFragmentBinding
import Id.SelviZoViewModel
import Id.TemplateAdapter
import Rb.BaseBindingFragment
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import ads.support.AdUtils
import app.selvizo.ui.ToOperationAction
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import lib.module.selvizo.SelviZoMainActivity
import com.solviren.hdphotoeditor.R

class SelviZoHomeFragment : BaseBindingFragment<HomeFragmentBinding>(HomeFragmentBinding::inflate) {

    /**
     * Activity scope, so this is the same instance that SelviZoMainActivity gives the initial
     * template to.
     */
    private val viewModel: SelviZoViewModel by activityViewModels()

    /**
     * Tapping a template opens the operation screen with its photo, position and scale.
     */
    private val templateAdapter = TemplateAdapter { template ->
        findNavController().navigate(ToOperationAction(template.positionX, template.positionY, template.scale, template.photoUrl))
    }
    val adapter: TemplateAdapter get() = templateAdapter
    private val gridLayoutManager by lazy { GridLayoutManager(requireContext(), 4) }
    @JvmField val lazyLayout: Lazy<Any?> = lazy(app.selvizo.ui.HomeFragmentSupplier(this, 0))
    /**
     * The supplier's result is cast, so anything that is not an ItemDecoration throws
     * ClassCastException on first use.
     */
    private val divider by lazy { app.selvizo.ui.HomeFragmentSupplier(this, 1).invoke() as androidx.recyclerview.widget.RecyclerView.ItemDecoration }


    /**
     * The adapter and divider checks keep repeated calls from replacing the adapter or stacking a
     * second decoration.
     */
    override fun createBinding(): ViewBinding? {
        binding?.apply {
            btnClose.setOnClickListener {
                requireActivity().finish()
            }

            if (rvItems.adapter == null) {
                rvItems.adapter = templateAdapter
            }

            if (rvItems.itemDecorationCount == 0) {
                rvItems.addItemDecoration(divider)
            }

            btnCamera.setOnClickListener {
            }

        }
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            // Errors from fetchTemplates go to the view model's handleException instead of failing
            // the scope; the job belongs to viewModelScope, so it outlasts this fragment.
            viewModelScope.launch(
                CoroutineExceptionHandler { _, throwable -> handleException(throwable) }
            ) {
                fetchTemplates()
            }
        }
        binding?.shimmerView?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentActivity = activity
        // The banner is only revealed inside a valid SelviZoMainActivity, and only once
        // its ads are ready.
        if (AdUtils.isActivityAlive(currentActivity) && currentActivity is SelviZoMainActivity) {
            binding?.bannerContainer?.let { container ->
                AdUtils.onAdsReady(currentActivity) {
                    container.visibility = View.VISIBLE
                }
            }
        }

        // distinctUntilChanged skips a list equal to the previous one, so nothing is resubmitted;
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.templates.distinctUntilChanged().observe(viewLifecycleOwner) { templates ->
            binding?.shimmerView?.visibility = View.GONE
            templateAdapter.submitList(templates)
        }
    }
}
