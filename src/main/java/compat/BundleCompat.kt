package compat

import android.os.Bundle
import app.util3.BundleUtils

/** Bundle.getParcelable with the typed overload where the platform has it (see BundleUtils). */
fun <T> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    BundleUtils.getParcelableCompat(this, key, clazz)
