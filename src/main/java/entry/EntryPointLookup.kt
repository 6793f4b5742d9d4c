package entry

import android.content.Context
import entrypoint.EntryPointAccessor

/** Hilt's EntryPointAccessors.fromApplication: the application's component, as the entry point. */
object EntryPointLookup {
    fun fromContext(context: Context?, entryPoint: Class<*>): Any = EntryPointAccessor.get(entryPoint, context!!.applicationContext)
}
