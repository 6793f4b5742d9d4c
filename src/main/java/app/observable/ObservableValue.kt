/*
 * Property delegate that stores one value and lets subclasses veto a change in beforeChange and
 * react to it in afterChange. Reads return the stored value directly.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal abstract class ObservableValue<T>(initialValue: T) :
    ReadWriteProperty<Any?, T> {

    private var value: T

    init {
        this.value = initialValue
    }

    open fun beforeChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T
    ): Boolean {
        return true
    }

    abstract fun afterChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T
    )

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return this.value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        // A false from beforeChange leaves the old value in place and skips afterChange.
        if (!beforeChange(property, oldValue, value)) return

        this.value = value
        // There is no equality check, so assigning the same value still calls afterChange.
        afterChange(property, oldValue, value)
    }

    override fun toString(): String {
        val currentValue = this.value
        return "ObservableProperty(value=$currentValue)"
    }
}
