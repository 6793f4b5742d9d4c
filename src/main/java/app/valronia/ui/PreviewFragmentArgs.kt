/*
 * Holds the preview screen's only navigation argument, the image path string, and rebuilds it from
 * a Bundle, rejecting a missing or null value.
 */
package app.valronia.ui

import androidx.navigation.NavArgs
import android.os.Bundle

class PreviewFragmentArgs(
    val previewImage: String,

    ) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewFragmentArgs) return false

        if (previewImage != other.previewImage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = previewImage.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValroNiaPreviewFragmentArgs(previewImage=$previewImage)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewFragmentArgs {
            // The class loader is set before any read so the Bundle can unparcel its contents.
            bundle.classLoader = PreviewFragmentArgs::class.java.classLoader
            val __previewImage: String?
            if (bundle.containsKey("preview_image")) {
                __previewImage = bundle.getString("preview_image")
                if (__previewImage == null) {
                    throw IllegalArgumentException(
                        "Argument \"preview_image\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"preview_image\" is missing and does not have an android:defaultValue")
            }

            return PreviewFragmentArgs(__previewImage)
        }
    }
}
