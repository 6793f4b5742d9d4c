/*
 * Gets the provider's UI for a placement, loads it, then calls callback with null.
 */
package app.utils

internal suspend fun provideUiCoroutine(
    provider: PaywallManager<*>,
    placementId: String,
    callback: (Any?) -> Unit
) {
    val ui = provider.provideUI(placementId)
    ui.load(placementId)
    callback.invoke(null)
}
