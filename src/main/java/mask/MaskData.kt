@file:JvmName("CropViewState")

package mask

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.canhub.cropper.CropImageView

/**
 * The object remover's selection on an image: the crop window (in image pixels) and the
 * rotation the image was shown with. Passed as "EXTRA_CROP_SETTINGS" and kept with each history
 * entry.
 */
class MaskData(
    @JvmField val cropRect: Rect?,
    @JvmField val rotationDegrees: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(cropRect, flags)
        dest.writeInt(rotationDegrees)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MaskData> {
            override fun createFromParcel(source: Parcel): MaskData = MaskData(
                @Suppress("DEPRECATION") source.readParcelable(Rect::class.java.classLoader),
                source.readInt()
            )

            override fun newArray(size: Int): Array<MaskData?> = arrayOfNulls(size)
        }
    }
}

/** Shows [bitmap] and restores the selection of [maskData] (rotation and crop window) when given. */
fun CropImageView.setImageBitmap(bitmap: Bitmap?, maskData: MaskData?) {
    setImageBitmap(bitmap)
    if (maskData != null) {
        if (maskData.rotationDegrees != 0) rotatedDegrees = maskData.rotationDegrees
        maskData.cropRect?.let { cropRect = it }
    }
}

/** Java callers' name for setImageBitmap(bitmap, maskData). */
fun CropImageView.setImage(bitmap: Bitmap?, maskData: MaskData?) = setImageBitmap(bitmap, maskData)
