/*
 * Navigation arguments for the result dialog: three required, non-null strings read from a Bundle.
 * fromBundle checks each key in turn. It throws IllegalArgumentException with one message when a
 * key is absent and with another when the key maps to null.
 */
package app.galnorio

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResultDialogArgs(
    val resultUri: String,
    val originalUri: String,
    val resultFilePath: String
) : NavArgs {

    override fun toString(): String =
        "GalnoRioResultDialogFragmentArgs(resultUri=$resultUri, originalUri=$originalUri, resultFilePath=$resultFilePath)"

    companion object {
        /**
         * These key strings must match the names the sender puts into the Bundle.
         */
        private const val KEY_RESULT_URI = "result_uri"
        private const val KEY_ORIGINAL_URI = "original_uri"
        private const val KEY_RESULT_FILE_PATH = "result_file_path"

        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultDialogArgs {
            // Set before any read so the bundle unparcels its values with this class's loader.
            bundle.classLoader = ResultDialogArgs::class.java.classLoader
            // Keys are checked in constructor order, so the first failing key decides the message.
            // For example, a bundle with result_uri present but original_uri mapped to null fails
            // with the non-null message for original_uri.
            if (!bundle.containsKey(KEY_RESULT_URI)) {
                throw IllegalArgumentException("Required argument \"$KEY_RESULT_URI\" is missing and does not have an android:defaultValue")
            } else {
                return ResultDialogArgs(
                    bundle.getString(KEY_RESULT_URI)
                        ?: throw IllegalArgumentException("Argument \"$KEY_RESULT_URI\" is marked as non-null but was passed a null value."),
                    if (bundle.containsKey(KEY_ORIGINAL_URI)) bundle.getString(KEY_ORIGINAL_URI)
                        ?: throw IllegalArgumentException("Argument \"$KEY_ORIGINAL_URI\" is marked as non-null but was passed a null value.")
                    else throw IllegalArgumentException("Required argument \"$KEY_ORIGINAL_URI\" is missing and does not have an android:defaultValue"),
                    if (bundle.containsKey(KEY_RESULT_FILE_PATH)) bundle.getString(KEY_RESULT_FILE_PATH)
                        ?: throw IllegalArgumentException("Argument \"$KEY_RESULT_FILE_PATH\" is marked as non-null but was passed a null value.")
                    else throw IllegalArgumentException("Required argument \"$KEY_RESULT_FILE_PATH\" is missing and does not have an android:defaultValue")
                )
            }
        }
    }
}
