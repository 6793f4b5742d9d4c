/*
 * Provides one function type with two roles, chosen by kind. Kind 0 treats the argument as a
 * Result holding the template list and updates the home fragment's views. Any other kind treats
 * the argument as a clicked SelectedItem and asks AdUtils for an interstitial, handing the item
 * and the fragment on in a TaskRunnable. The binding is read as nullable each time, so view
 * changes are skipped while the fragment has none.
 */
package app.selvizo.ui

import ads.support.AdUtils
import android.view.View
import app.bridge.TaskRunnable
import lib.module.selvizo.SelviZoMainActivity
import lib.module.selvizo.presentation.SelviZoHomeFragment

class HomeStateHandler(
    private val fragment: SelviZoHomeFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(result: Any?) {

        if (kind == 0) {
            // If kind is 0 and the argument is not a Result, this cast throws ClassCastException.
            val result = result as Result<*>
            val list = result.getOrNull()
            val templatesHomeFragment : SelviZoHomeFragment = fragment
            if (result.isSuccess) {
                (templatesHomeFragment.binding as HomeFragmentBinding?)?.indicator?.visibility =
                    View.GONE
                (templatesHomeFragment.binding as HomeFragmentBinding?)?.let {
                    AdUtils.showNextIfDifferent(
                        it.switcher,
                        it.recyclerView
                    )
                }
                val adapter = templatesHomeFragment.adapter
                // A list is submitted only while the adapter is empty, so a later success does not
                // replace rows already shown. A successful empty list leaves the adapter empty, so
                // the next success still fills it.
                if (adapter.currentList.isEmpty()) {
                    adapter.submitList(list as List<SelectedItem>?)
                }
            }
            // On failure, the switcher moves to hLayout instead of the list, and the indicator is
            // hidden in that case too.
            if (result.isFailure) {
                (templatesHomeFragment.binding as HomeFragmentBinding?)?.let {
                    AdUtils.showNextIfDifferent(
                        it.switcher,
                        it.hLayout
                    )
                }
                (templatesHomeFragment.binding as HomeFragmentBinding?)?.indicator
                    ?.visibility = View.GONE
            }
            return
        }
        // For any kind other than 0, the argument must be a SelectedItem, or this cast throws.
        val item = result as SelectedItem
        val fragment = fragment
        val activity = fragment.activity
        // Returns with no ad and no follow-up when the activity is not alive or is not a
        // SelviZoMainActivity.
        val selviZoMainActivity = if (!AdUtils.isActivityAlive(activity) || activity !is SelviZoMainActivity) null else activity
        if (selviZoMainActivity == null) return
        AdUtils.showInterstitialWithFallback(
            activity = selviZoMainActivity,
            lifecycleOwner = selviZoMainActivity,
            key = selviZoMainActivity.configKeys?.interstitialEnableKey,
            source = "template_item_click",
            block = TaskRunnable(
                0x15, item, fragment
            ),
        )
    }
}
