package components

/** Hilt's ApplicationComponentManager: builds the singleton component once, on first request. */
class AppComponentManager(private val create: () -> Any) {
    private var component: Any? = null

    @Synchronized
    fun generatedComponent(): Any = component ?: create().also { component = it }
}
