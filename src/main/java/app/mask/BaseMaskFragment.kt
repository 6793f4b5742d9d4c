package app.mask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import status.FaceSwapStatus as RuleConfig
import app.fragments.BaseBindingFragment
import app.repository.RuleRepository
import kotlinx.coroutines.launch

/**
 * Base fragment that loads its rules once the view has been created.
 *
 * @param T The type of the view binding used by the fragment.
 * @param bindingInflater The lambda that inflates the view binding.
 */
abstract class BaseMaskFragment<T : ViewBinding>(bindingInflater: (LayoutInflater) -> T) :
    BaseBindingFragment<T>(bindingInflater) {
    /**
     * Both values are passed to RuleRepository.loadRules when the view is created.
     */
    abstract val ruleKey: String
    abstract val ruleConfig: RuleConfig

    abstract fun setSlaves(list: List<*>)

    /**
     * Called when the view is created.
     *
     * @param view The created view.
     * @param savedInstanceState The saved instance state.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an attached context, no rules are loaded.
        context?.let { context ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs in the view lifecycle scope, so it stops when the view is
                // destroyed. setSlaves runs once for every emitted list.
                RuleRepository(context).loadRules(ruleKey,ruleConfig).collect { rules ->
                    setSlaves(rules)
                }
            }
        }
    }
}
