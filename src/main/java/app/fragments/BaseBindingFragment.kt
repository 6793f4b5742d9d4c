/*
 * Base fragment that inflates its ViewBinding once and reuses it. A later onCreateView returns the
 * stored root instead of inflating again. After the view is created it calls the subclass's
 * createBinding hook.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import app.bridge.DispatchAdapter

abstract class BaseBindingFragment<VB : ViewBinding>(
    val bindingInflater: (LayoutInflater) -> VB
) : Fragment() {

    var _binding: VB? = null
    val binding: VB? get() = _binding

    init {
        // Runs in init because AndroidX requires activity-result registration before the fragment
        // is created.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchAdapter(26))
    }

    /**
     * Only the first call inflates and stores the binding in _binding. Later calls return the root
     * it already holds, since this class never resets _binding.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = _binding?.root ?: bindingInflater(layoutInflater).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createBinding()
    }

    abstract fun createBinding(): VB?
}
