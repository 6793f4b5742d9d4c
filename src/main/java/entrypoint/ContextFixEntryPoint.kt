package entrypoint

/** Hilt's FragmentGetContextFix entry point (the flag has no binding). */
interface ContextFixEntryPoint
