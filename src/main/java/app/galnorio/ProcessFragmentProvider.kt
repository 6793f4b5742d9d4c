/*
 * Supplies lazily built values for GalnoRioModuleProcessFragment, with kind picking what each
 * instance yields: one of two colors, the picked image as a bitmap capped at 1500 px per side, a
 * MaskData read from that image, or an EditHistory built from the fragment's initial bitmap and
 * crop settings. Kinds 2 and 3 reopen the view model's imgUriStr on every call, and a failed open
 * ends in a NullPointerException from !!.
 */
package app.galnorio

import ads.support.AdUtils
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.solviren.hdphotoeditor.R
import image.data.MaskData
import image.match.EditHistory
import java.io.InputStream
import kotlin.jvm.functions.Function0
import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment

class ProcessFragmentProvider(
	private val fragment: GalnoRioModuleProcessFragment,
	private val kind: Int
) : Function0<Any>{
	override operator fun invoke(): Any =  when (kind) {
		0 -> ContextCompat.getColor(fragment.requireContext(), R.color.static_white_10)
		1 -> ContextCompat.getColor(fragment.requireContext(), R.color.black)
		2 ->{
			val uri: Uri = fragment.processViewModel.value.imgUriStr.toUri()
			val stream: InputStream = AdUtils.openUriStream(fragment.requireContext(), uri).getOrNull()!!
			// For 3000x2000 the ratio is 1.5 and the height is 1500/1.5 = 1000, giving 1500x1000.
			// For 2000x4000 the ratio is 0.5 and the width is 750, giving 750x1500. Images within
			// 1500 on both sides are returned unscaled.
			val max = 1500
			stream.use { BitmapFactory.decodeStream(it) }.let { bitmap ->
				if (bitmap.width <= max && bitmap.height <= max) bitmap
				else {
					// shrink so that neither side exceeds max, keeping the aspect ratio
					val ratio = bitmap.width.toFloat() / bitmap.height
					val dim = if (bitmap.width > bitmap.height) {
						val height = (max / ratio).toInt()
						if (height > max) Pair((max * ratio).toInt(), max) else Pair(max, height)
					} else {
						val width = (max * ratio).toInt()
						if (width > max) Pair(max, (max / ratio).toInt()) else Pair(width, max)
					}
					Bitmap.createScaledBitmap(bitmap, dim.first, dim.second, true)
				}
			}
		}
		3 -> {
			val uri: Uri = fragment.processViewModel.value.imgUriStr.toUri()
			MaskData(AdUtils.openUriStream(fragment.requireContext(), uri).getOrNull()!!)
		}
		else -> EditHistory(fragment.initialBitmap.value, fragment.cropSettings.value)
	}
}
