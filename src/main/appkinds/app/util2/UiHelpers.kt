/*
 * Builds a new Bundle holding one string value under the given key.
 */
package app.util2

import android.os.Bundle

object UiHelpers {
    /**
     * Java callers can call this directly, without going through INSTANCE.
     */
    @JvmStatic
    fun createBundle(key: String, value: String): Bundle = Bundle().apply { putString(key, value) }
}
