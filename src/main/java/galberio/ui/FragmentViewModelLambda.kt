/*
 * Supplies, by a case number fixed at construction, one of a few values for a ViewModel lookup or
 * an argument read. These are the host activity's ViewModelStore, default CreationExtras or
 * default factory, the fragment's arguments Bundle, or the fragment itself.
 */
package galberio.ui

import androidx.fragment.app.Fragment

class FragmentViewModelLambda(
    private val fragment: Fragment,
    private val caseIndex: Int
) : Function0<Any> {
    /**
     * Evaluated on each call, so requireActivity runs only then and throws IllegalStateException
     * if the fragment is not attached at that moment.
     */
    override fun invoke(): Any {
        // Case numbers repeat the same few results. For example, 0, 5, 9, 18, 21 and 24 all give
        // the activity's viewModelStore, 1, 6, 10 and so on give its creation extras, and 2, 7, 11
        // and so on give its factory. Any number outside 0..28 falls back to the viewModelStore.
        return when (caseIndex) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory

            // For a fragment created without arguments, these cases throw instead of returning
            // null, so the caller always gets a non-null Bundle.
            3 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

            // Returns the fragment itself, for cases where the owner is the fragment rather than
            // its activity.
            4 -> fragment

            5 -> fragment.requireActivity().viewModelStore
            6 -> fragment.requireActivity().defaultViewModelCreationExtras
            7 -> fragment.requireActivity().defaultViewModelProviderFactory

            8 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

            9 -> fragment.requireActivity().viewModelStore
            10 -> fragment.requireActivity().defaultViewModelCreationExtras
            11 -> fragment.requireActivity().defaultViewModelProviderFactory

            12 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

            13 -> fragment

            14 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

            15 -> fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")

            16 -> fragment

            17 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

            18 -> fragment.requireActivity().viewModelStore
            19 -> fragment.requireActivity().defaultViewModelCreationExtras
            20 -> fragment.requireActivity().defaultViewModelProviderFactory

            21 -> fragment.requireActivity().viewModelStore
            22 -> fragment.requireActivity().defaultViewModelCreationExtras
            23 -> fragment.requireActivity().defaultViewModelProviderFactory

            24 -> fragment.requireActivity().viewModelStore
            25 -> fragment.requireActivity().defaultViewModelCreationExtras
            26 -> fragment.requireActivity().defaultViewModelProviderFactory

            27 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
            28 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

            else -> fragment.requireActivity().viewModelStore

        }
    }
}
