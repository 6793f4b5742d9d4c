/*
 * Passes Expanded and the draggable state's last recorded velocity to its b call.
 */
package app.ui.support

import androidx.compose.material3.internal.b

suspend fun expandSheetCoroutine(owner: SheetStateHolder) {
    val state = owner.draggableState
    state.b(SheetValue.Expanded, state.lastVelocity.floatValue)
}
