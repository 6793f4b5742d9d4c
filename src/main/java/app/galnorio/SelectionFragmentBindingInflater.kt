/*
 * Inflates the selection-screen layout and returns its binding with the gallery and photoshoot
 * buttons. Each id is found under the root with ViewBindings.findChildViewById. The first id that
 * is absent throws NullPointerException with its full resource name.
 */
package app.galnorio

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.functions.Function1
import android.view.View
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.R
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleFragmentSelectionBinding

object SelectionFragmentBindingInflater : Function1<LayoutInflater, ObjectRemoverModuleFragmentSelectionBinding>{
	override fun invoke(p0: LayoutInflater): ObjectRemoverModuleFragmentSelectionBinding {
		// No parent is given, so nothing is attached and the caller adds binding.root itself.
		val root = p0.inflate(R.layout.object_remover_module_fragment_selection, null, false)
		val id_btGallery = ViewBindings.findChildViewById<View>(root, R.id.btGallery) as LinearLayout?
		if (id_btGallery == null) {
			val id = R.id.btGallery
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_btPhotoshoot = ViewBindings.findChildViewById<View>(root, R.id.btPhotoshoot) as LinearLayout?
		if (id_btPhotoshoot == null) {
			val id = R.id.btPhotoshoot
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}

		// The Lottie view laidBack must exist but is not handed to the binding.
		if (ViewBindings.findChildViewById<View>(root, R.id.laidBack) as LottieAnimationView? == null) {
			val id = R.id.laidBack
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		// The root cast fails with ClassCastException unless the layout's top element is a
		// ConstraintLayout.
		return ObjectRemoverModuleFragmentSelectionBinding(
			(root as ConstraintLayout),
			id_btGallery,
			id_btPhotoshoot,
		)
	}
}
