/*
 * Turns the selection fragment binding's static inflate call into a Function1 object, so it can be
 * passed where an inflater factory is expected.
 */
package app.cydelin

import android.view.LayoutInflater
import databinding.ToonMeModuleFragmentSelectionBinding

object CydeLinModuleFragmentSelectionBindingInflater : Function1<LayoutInflater, ToonMeModuleFragmentSelectionBinding> {
  override operator
      fun invoke(p1: LayoutInflater): ToonMeModuleFragmentSelectionBinding =
      ToonMeModuleFragmentSelectionBinding.inflate(p1)
}
