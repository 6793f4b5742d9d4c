/*
 * Inflates the process-screen layout and gathers its views into
 * ObjectRemoverModuleFragmentProcessBinding. Every id is looked up through d_2.l against the
 * inflated root. The first lookup that comes back null stops inflation with a NullPointerException
 * naming the resource. The views that pass the check are given to the binding in constructor
 * order, except three that are only checked.
 */
package app.galnorio

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.functions.Function1
import lib.module.imagecropper.views.CropImageView
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleFragmentProcessBinding

/**
 * As an object, one stateless instance serves every inflation, used as a plain function from
 * LayoutInflater to binding.
 */
object ProcessFragmentBindingInflater : Function1<LayoutInflater, ObjectRemoverModuleFragmentProcessBinding>{
	override fun invoke(p0: LayoutInflater): ObjectRemoverModuleFragmentProcessBinding {
		// No parent is passed, so the root's layout params are not resolved and nothing is
		// attached; the caller adds binding.root to its container.
		val root = p0.inflate(R.layout.object_remover_module_fragment_process, null, false)
		// Each lookup is cast to the exact widget type the binding constructor expects, so a view
		// of another type in the layout fails with ClassCastException before the null check runs.
		val id_actv_Retake = com.bumptech.glide.d_2.l(R.id.actv_Retake, root) as AppCompatTextView?
		if (id_actv_Retake == null) {
			val id = R.id.actv_Retake
			// getResourceName yields the full package:type/entry name, so the message identifies
			// which id is missing.
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_actvClearAll = com.bumptech.glide.d_2.l(R.id.actvClearAll, root) as AppCompatTextView?
		if (id_actvClearAll == null) {
			val id = R.id.actvClearAll
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_actvCrop = com.bumptech.glide.d_2.l(R.id.actvCrop, root) as AppCompatTextView?
		if (id_actvCrop == null) {
			val id = R.id.actvCrop
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_btnClose = com.bumptech.glide.d_2.l(R.id.btnClose, root) as ImageView?
		if (id_btnClose == null) {
			val id = R.id.btnClose
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_btnObjectMode = com.bumptech.glide.d_2.l(R.id.btnObjectMode, root) as AppCompatTextView?
		if (id_btnObjectMode == null) {
			val id = R.id.btnObjectMode
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_btnProcess = com.bumptech.glide.d_2.l(R.id.btnProcess, root) as AppCompatTextView?
		if (id_btnProcess == null) {
			val id = R.id.btnProcess
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_btnRemove = com.bumptech.glide.d_2.l(R.id.btnRemove, root) as AppCompatTextView?
		if (id_btnRemove == null) {
			val id = R.id.btnRemove
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_btnShow = com.bumptech.glide.d_2.l(R.id.btnShow, root) as ImageView?
		if (id_btnShow == null) {
			val id = R.id.btnShow
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_cropImageView = com.bumptech.glide.d_2.l(R.id.cropImageView, root) as CropImageView?
		if (id_cropImageView == null) {
			val id = R.id.cropImageView
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_frameContainer = com.bumptech.glide.d_2.l(R.id.frameContainer, root) as FrameLayout?
		if (id_frameContainer == null) {
			val id = R.id.frameContainer
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_imgInfo = com.bumptech.glide.d_2.l(R.id.imgInfo, root) as ImageView?
		if (id_imgInfo == null) {
			val id = R.id.imgInfo
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		// linearControlLayout must exist but is not kept, since the binding has no field for it.
		if (com.bumptech.glide.d_2.l(R.id.linearControlLayout, root) as LinearLayout? == null) {
			val id = R.id.linearControlLayout
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_llBrushButtons = com.bumptech.glide.d_2.l(R.id.llBrushButtons, root) as LinearLayout?
		if (id_llBrushButtons == null) {
			val id = R.id.llBrushButtons
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_llCropMode = com.bumptech.glide.d_2.l(R.id.llCropMode, root) as LinearLayout?
		if (id_llCropMode == null) {
			val id = R.id.llCropMode
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		val id_llObjectMode = com.bumptech.glide.d_2.l(R.id.llObjectMode, root) as LinearLayout?
		if (id_llObjectMode == null) {
			val id = R.id.llObjectMode
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		// toolbar and tvProgress are checked the same way and are likewise left out of the
		// binding.
		if (com.bumptech.glide.d_2.l(R.id.toolbar, root) as LinearLayout? == null) {
			val id = R.id.toolbar
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		if (com.bumptech.glide.d_2.l(R.id.tvProgress, root) as TextView? == null) {
			val id = R.id.tvProgress
			throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
		}
		// Argument order must follow the binding constructor's parameters. Several arguments share
		// the type AppCompatTextView or LinearLayout, so a swap would still compile but wire the
		// wrong view. The root cast throws ClassCastException if the layout's top element is not a
		// ConstraintLayout.
		return ObjectRemoverModuleFragmentProcessBinding(
			(root as ConstraintLayout),
			id_actv_Retake,
			id_actvClearAll,
			id_actvCrop,
			id_btnClose,
			id_btnObjectMode,
			id_btnProcess,
			id_btnRemove,
			id_btnShow,
			id_cropImageView,
			id_frameContainer,
			id_imgInfo,
			id_llBrushButtons,
			id_llCropMode,
			id_llObjectMode,
		)
	}
}
