package accessors

import androidx.fragment.app.Fragment
import entrypoint.EntryPointAccessor

/** Hilt's EntryPoints for a fragment: the fragment's component, as the entry point. */
object FragmentEntryPoints {
    fun fromFragment(entryPoint: Class<*>, fragment: Fragment): Any = EntryPointAccessor.get(entryPoint, fragment)
}
