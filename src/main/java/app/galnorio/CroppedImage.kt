/*
 * Pairs a cropped bitmap with the x and y coordinates of the crop, held as doubles.
 */
package app.galnorio

import android.graphics.Bitmap

data class CroppedImage(val x: Double, val y: Double, val bitmap: Bitmap)
