/*
 * Wraps the main activity binding's inflate call as a function from a LayoutInflater to that
 * binding.
 */
package app.cydelin

import android.view.LayoutInflater
import databinding.ToonMeModuleActivityMainBinding

object CydeLinModuleActivityMainBindingInflater : Function1<LayoutInflater, ToonMeModuleActivityMainBinding> {
  override operator
      fun invoke(p1: LayoutInflater): ToonMeModuleActivityMainBinding = ToonMeModuleActivityMainBinding.inflate(p1)
}
