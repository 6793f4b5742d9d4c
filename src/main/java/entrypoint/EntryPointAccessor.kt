package entrypoint

import hilt.ComponentManagerHolder

/** Hilt's EntryPoints.get: the holder's component, which implements every entry point. */
object EntryPointAccessor {
    fun get(entryPoint: Class<*>, holder: Any): Any =
        entryPoint.cast((holder as ComponentManagerHolder).generatedComponent())!!
}
