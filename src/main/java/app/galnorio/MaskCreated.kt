/*
 * Event carrying a newly created mask bitmap, delivered as a RemoverEvent.
 */
package app.galnorio

import android.graphics.Bitmap

data class MaskCreated(val bitmap: Bitmap) : RemoverEvent
