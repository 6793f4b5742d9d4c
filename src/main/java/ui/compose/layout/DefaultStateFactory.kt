/*
 * Supplies an IntOffset built from the packed value 0L as a default.
 */
package ui.compose.layout

import unit.density.IntOffset

object DefaultStateFactory : Function0<IntOffset> {
    override fun invoke(): IntOffset = IntOffset(0L)
}
