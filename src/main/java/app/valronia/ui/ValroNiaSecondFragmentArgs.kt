/*
 * Reads the second screen's navigation arguments from a Bundle. Both gender_bool and uri are
 * required, and fromBundle throws IllegalArgumentException when either key is missing or when uri
 * holds null.
 */
package app.valronia.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ValroNiaSecondFragmentArgs(
    val genderBool: Boolean,
    val uri: String
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValroNiaSecondFragmentArgs {
            bundle.classLoader = ValroNiaSecondFragmentArgs::class.java.classLoader
            val __genderBool : Boolean
            // containsKey is checked first because getBoolean would quietly return false for a
            // missing key and hide the error.
            if (bundle.containsKey("gender_bool")) {
                __genderBool = bundle.getBoolean("gender_bool")
            } else {
                throw IllegalArgumentException("Required argument \"gender_bool\" is missing and does not have an android:defaultValue")
            }
            val __uri : String?
            if (bundle.containsKey("uri")) {
                __uri = bundle.getString("uri")
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            return ValroNiaSecondFragmentArgs(__genderBool, __uri)
        }
    }
}
