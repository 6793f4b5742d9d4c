package app.camera3

import androidx.fragment.app.Fragment

internal class FragmentOwnerLookup(
    private val fragment: Fragment,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Kinds 0 and 7, 1 and any kind above 7, and 2, 3 and 5 return the same values.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().getDefaultViewModelCreationExtras()
        1 -> fragment.requireActivity().getDefaultViewModelProviderFactory()
        // Arguments must be set before the first invoke, or this throws IllegalStateException.
        2 -> fragment.arguments
            ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
        3 -> fragment.arguments
            ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
        4 -> fragment
        5 -> fragment.arguments
            ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
        6 -> fragment.requireActivity().getViewModelStore()
        7 -> fragment.requireActivity().getDefaultViewModelCreationExtras()
        else -> fragment.requireActivity().getDefaultViewModelProviderFactory()
    }
}
