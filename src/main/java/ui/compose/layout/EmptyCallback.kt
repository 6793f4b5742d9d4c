/*
 * Placement callback that places nothing and returns Unit for any scope.
 */
package ui.compose.layout

import placement.PlacementScope

object EmptyCallback : Function1<PlacementScope, Unit> {
    override fun invoke(scope: PlacementScope) {
        return Unit
    }
}
