/*
 * Wraps the preview fragment binding's inflate call as a function taking a LayoutInflater and
 * returning that binding.
 */
package app.cydelin

import android.view.LayoutInflater
import databinding.ToonMeModuleFragmentPreviewBinding

object CydeLinModuleFragmentPreviewBindingInflater : Function1<LayoutInflater, ToonMeModuleFragmentPreviewBinding> {
  override operator
      fun invoke(p1: LayoutInflater): ToonMeModuleFragmentPreviewBinding = ToonMeModuleFragmentPreviewBinding.inflate(p1)
}
