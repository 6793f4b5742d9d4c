/*
 * Event carrying a cropped region and its bitmap, delivered as a RemoverEvent.
 */
package app.galnorio

data class CropPositionDetected(val croppedImage: CroppedImage) : RemoverEvent
