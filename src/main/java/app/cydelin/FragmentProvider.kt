/*
 * One class stands in for many zero-argument suppliers. The kind is fixed at construction and
 * selects which value invoke reads from the fragment at call time.
 */
package app.cydelin

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

// Supplies the fragment, its arguments or its activity's view model store, creation extras or factory, by kind.
class FragmentProvider(
  val fragment: Fragment,
  val kind: Int,
) : Function0<Any?> {
  override fun invoke(): Any? {
    when(this.kind) {
      0, 1, 2, 4, 6, 12, 14, 19, 23, 24, 26 -> {
        // The argument kinds throw IllegalStateException instead of returning null when the
        // fragment has no arguments bundle.
        return this.fragment.arguments ?: throw IllegalStateException("Fragment ${this.fragment} has null arguments")
      }
      3, 5, 13, 15, 25 -> return this.fragment
      7, 9, 16, 20, 27 -> {
        // requireActivity throws IllegalStateException if the fragment is not attached, so the
        // activity-backed kinds must only be invoked after attachment.
        val viewModelStore = this.fragment.requireActivity().viewModelStore
        return viewModelStore
      }
      8, 10, 17, 21, 28 -> {
        val defaultViewModelCreationExtras = this.fragment.requireActivity().defaultViewModelCreationExtras
        return defaultViewModelCreationExtras
      }
      else -> {
        // Any kind not listed above, such as 11, 18, 22 or a negative value, falls through to the
        // activity's default factory.
        val defaultViewModelProviderFactory = this.fragment.requireActivity().defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
      }
    }
  }
}
