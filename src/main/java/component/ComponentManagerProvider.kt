package component

import androidx.fragment.app.Fragment
import app.main.FragmentComponentImpl
import hilt.ComponentManagerHolder

/** Hilt's FragmentComponentManager: builds the fragment's component once, over the application's. */
class ComponentManagerProvider(private val fragment: Fragment) {
    private val component by lazy {
        FragmentComponentImpl((fragment.requireActivity().application as ComponentManagerHolder).generatedComponent()!!)
    }

    fun component(): Any = component
}
