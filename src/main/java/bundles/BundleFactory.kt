package bundles

import android.os.Bundle
import androidx.core.os.bundleOf

object BundleFactory {
    /** A bundle holding one string extra. */
    @JvmStatic
    fun createBundle(key: String, value: String): Bundle = bundleOf(key to value)
}
