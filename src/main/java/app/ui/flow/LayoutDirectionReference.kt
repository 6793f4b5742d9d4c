/*
 * Exposes a LayoutNode's layoutDirection as a mutable property reference bound to a receiver.
 * Reading returns the field directly, while writing goes through LayoutNode.updateLayoutDirection
 * rather than assigning the field.
 */
package app.ui.flow

import kotlin.jvm.internal.MutablePropertyReference0Impl
import unit.density.LayoutDirection

class LayoutDirectionReference(
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : MutablePropertyReference0Impl(
    boundReceiver,
    owner,
    name,
    signature,
    flags,
) {

    override fun get(): Any? = (receiver as LayoutNode).layoutDirection

    override fun set(value: Any?) {
        LayoutNode.updateLayoutDirection(
            receiver as LayoutNode?,
            value as LayoutDirection?,
        )
    }
}
