/*
 * Suspends until the holder's partialExpand call on the sheet returns.
 */
package app.ui.support

suspend fun awaitSettleCoroutine(owner: SheetStateHolder) {
    owner.partialExpand()
}
