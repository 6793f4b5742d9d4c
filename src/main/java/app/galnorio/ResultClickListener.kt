/*
 * On click, scales sourceBitmap to targetBitmap's exact width and height without filtering. It
 * then passes the target and the scaled copy to the fragment's requestRewardedAd, so both bitmaps
 * share dimensions.
 */
package app.galnorio

import android.graphics.Bitmap
import android.view.View
import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment

class ResultClickListener(
	private val sourceBitmap: Bitmap,
	private val targetBitmap: Bitmap,
	private val fragment: GalnoRioModuleProcessFragment
) : View.OnClickListener {
	override fun onClick(v: View?)
	{
		val w = targetBitmap.width
		val h = targetBitmap.height
		val scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, w, h, false)
		fragment.requestRewardedAd(
			targetBitmap,
			scaledBitmap
		)
	}
}
