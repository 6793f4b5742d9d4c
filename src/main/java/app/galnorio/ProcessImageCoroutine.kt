/*
 * Saves the bitmap carried by a MatchResult and moves on to the result screen. When the result has
 * a point, the bitmap is first rotated by its rotationDegrees. The write runs on
 * Dispatchers.Default, and its outcome is then handled back on the caller's dispatcher.
 */
package app.galnorio

import ads.support.AdUtils
import ads.support.FailedResult
import ads.support.FilesImageWriter
import ads.support.PermissionDenied
import ads.support.SuccessResult
import android.content.Context
import android.widget.Toast
import com.solviren.hdphotoeditor.R
import androidx.navigation.fragment.findNavController
import app.common.utils.UiUtils
import image.match.MatchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment

// Writes the current state's bitmap and opens the result screen once it is saved
val processImageCoroutine: suspend MatchResult.(Context, GalnoRioModuleProcessFragment) -> Unit = { ctx, fragment ->
	point.let { point -> if (point == null) bitmap else UiUtils.rotateBitmap(bitmap, point.rotationDegrees.toFloat()) } .let { bitmap ->
		withContext(Dispatchers.Default) { FilesImageWriter(bitmap, ctx, null)() }.run {
			when(this){
				is FailedResult -> Toast.makeText(
					ctx,
					R.string.str_failed,
					Toast.LENGTH_SHORT
				).show()
				// A denied permission ends silently, with no toast and no navigation.
				PermissionDenied -> {}
				is SuccessResult -> AdUtils.launchInFragment(fragment, Callbacks.primaryCallback) {
					// The saved uri is passed as both the result and the original, and the file
					// path becomes an empty string when no file was produced.
					fragment.findNavController().navigate(
						GalnoRioActionGalnoRioModuleobjectremovermoduleprocessfragmentToObjectRemoverobjectremoverresultfragment(
							uri.toString(),
							uri.toString(),
							file?.path.orEmpty()
						)
					)
				}
			}
		}
	}
}
