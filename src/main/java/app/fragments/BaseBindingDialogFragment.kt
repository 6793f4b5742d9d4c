/*
 * Base dialog fragment that builds its view from the constructor-supplied binding inflater and
 * keeps the binding only while the view exists. After the view is created it calls the subclass's
 * createBinding hook. The binding getter is non-null only between onCreateView and onDestroyView.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

abstract class BaseBindingDialogFragment<VB : ViewBinding>(
    val bindingInflater: (LayoutInflater) -> VB
) : DialogFragment() {

    var _binding: VB? = null
    val binding: VB? get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.PaintBottomSheetDialogTheme)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment's own layoutInflater is used, and no container is passed, so the returned
        // root is unparented.
        _binding = bindingInflater(layoutInflater)
        return _binding?.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createBinding()
    }

    abstract fun createBinding(): VB?
}
