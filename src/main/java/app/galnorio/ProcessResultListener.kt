/*
 * Handles results sent back to the process fragment and page switches in the photo editor. kind
 * chooses the handler and the cast applied to the untyped arguments, so a mismatched kind throws
 * ClassCastException. Each fragment-result branch unregisters its own listener after one delivery,
 * whether or not the result was accepted.
 */
package app.galnorio

import ads.support.AdUtils
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import app.adapters.LabelAdapter
import app.creation.CollageShareUtils
import androidx.fragment.app.Fragment
import app.makeup.EditorOptionAdapter
import app.coroutines.CoroutineLauncher
import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment
import lib.module.photoeditor.fragments.PhotoEditorFragment
import androidx.fragment.app.clearFragmentResultListener
import com.solviren.hdphotoeditor.R

// kind 0 and 1 handle fragment results (request key, bundle); any other kind handles an editor page change (page id, adapter)
class ProcessResultListener(
	private val owner: Fragment,
	private val kind: Int
) : Function2<Any, Any, Unit>{
	override fun invoke(requestKey: Any, bundle: Any)
	{
		when (kind) {
			0 -> {
				requestKey as String
				bundle as Bundle
				owner as GalnoRioModuleProcessFragment
				Log.d(owner.TAG, "requestKey KEY_REQUEST_REWARDED_CLICK_STATE : $requestKey , $bundle")
				// Only a watched rewarded click saves; any other key or state falls through to
				// clearing the listener.
				if (requestKey == "KEY_REQUEST_REWARDED_CLICK_STATE"
					&& bundle.getString("KEY_REQUEST_REWARDED_CLICK_STATE") == "KEY_REQUEST_REWARDED_CLICKED_WATCHED") {
					val activity = owner.activity
					// saveResult needs a live ComponentActivity, and the !! reads throw unless
					// resultBitmap and maskBitmap are already set.
					if (AdUtils.isActivityAlive(activity) && activity is ComponentActivity) {
						owner.sharedViewModel.saveResult(
							activity,
							owner.resultBitmap!!,
							owner.maskBitmap!!
						)
						owner.resetViews()
						// The loading dialog is stored in the fragment's viewModel field before it
						// is shown.
						GalnoRioDialogFragment().also { owner.viewModel = it }.show(owner.parentFragmentManager, "loading_fragment")
					}
				}
				owner.clearFragmentResultListener("KEY_REQUEST_REWARDED_CLICK_STATE")
			}
			1 -> {
				requestKey as String
				bundle as Bundle
				owner as GalnoRioModuleProcessFragment
				Log.d(owner.TAG, "requestKey KEY_REQUEST_PROCESS_RESULT : $requestKey , $bundle")
				if (requestKey == "KEY_REQUEST_PROCESS_RESULT") {
					if (bundle.getString("KEY_RESULT_PROCESS_STATUS") == "KEY_RESULT_PROCESS_RESULT_SUCCESS") {
						bundle.getString(
							"KEY_RESULT_PROCESS_RESULT"
						)?.let { filePath ->

							val newBmp = BitmapFactory.decodeFile(filePath)
							owner.binding?.cropImageView?.setImageBitmap(newBmp)
							// The processor is reset to the decoded image before the button states
							// are recomputed, so the buttons reflect the new image.
							owner.getProcessor().reset(newBmp, null)
							owner.updateButtonStates()
							// If getLastMaskBitmap returns a MatchResult, processImageCoroutine
							// saves it and opens the result screen, launched through
							// CoroutineLauncher with the fragment's context.
							owner.getProcessor().getLastMaskBitmap()?.let { mask ->
								CoroutineLauncher.launchWithContext(owner) { ctx ->
									mask.processImageCoroutine(ctx, owner)
								}
							}
						}
					} else {
						val activity = owner.activity
						if (AdUtils.isActivityAlive(activity) && activity is ComponentActivity) {
							Toast.makeText(
								activity,
								R.string.str_process_failed,
								Toast.LENGTH_SHORT
							).show()
						}
					}
				}
				owner.clearFragmentResultListener("KEY_REQUEST_PROCESS_RESULT")
			}
			else -> {
				// Here requestKey is a page id and bundle is the label adapter. A fresh
				// EditorOptionAdapter is built from the matching page's options, and both adapters
				// are refreshed.
				requestKey as Int
				bundle as LabelAdapter

				// falls back to the last page when no page has the requested id
				val pageData =
					CollageShareUtils.optionGroups.firstOrNull { it.first == requestKey } ?: CollageShareUtils.optionGroups.last()

				owner as PhotoEditorFragment
				owner.adapter = EditorOptionAdapter(owner,pageData.second)
				owner.binding?.recyclerView?.adapter = owner.adapter
				bundle.notifyDataSetChanged()
				owner.adapter.notifyDataSetChanged()
			}
		}
	}
}
