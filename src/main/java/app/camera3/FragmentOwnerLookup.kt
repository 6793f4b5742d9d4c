/*
 * Returns, by kind, one piece of view-model plumbing from the fragment or its host activity:
 * creation extras (0, 7), the default factory (1 and every unlisted kind), the view-model store
 * (6), the fragment itself (4), or its arguments (2, 3, 5).
 */
package app.camera3

import androidx.fragment.app.Fragment

internal class FragmentOwnerLookup(
    private val fragment: Fragment,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().defaultViewModelCreationExtras
        1 -> fragment.requireActivity().defaultViewModelProviderFactory
        // Kinds 2, 3 and 5 throw IllegalStateException instead of returning null when no arguments
        // bundle was set.
        2 -> fragment.arguments
            ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
        3 -> fragment.arguments
            ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
        4 -> fragment
        5 -> fragment.arguments
            ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
        6 -> fragment.requireActivity().viewModelStore
        7 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
