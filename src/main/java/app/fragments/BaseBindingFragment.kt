package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.Y_2
import binding.CameraBinding
import app.bridge.DispatchAdapter

abstract class BaseBindingFragment(
    val bindingInflater: (LayoutInflater) -> CameraBinding
) : Fragment() {

    var _binding: CameraBinding? = null

    init {
        // Registered during construction, because activity result launchers must be registered
        // before the fragment is created.
        registerForActivityResult(Y_2(4), DispatchAdapter(26))
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = _binding?.root ?: bindingInflater(layoutInflater).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createBinding()
    }

    abstract fun createBinding(): CameraBinding
}
