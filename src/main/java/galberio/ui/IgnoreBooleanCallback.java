/*
 * Single shared callback that accepts a Boolean, discards it and returns the unit value; a null or
 * non-Boolean argument throws when it is cast or unboxed.
 */
package galberio.ui;

import callbacks.UnaryCallback;

import common.UnitValue;

public final class IgnoreBooleanCallback implements UnaryCallback {
    public static final IgnoreBooleanCallback INSTANCE = new IgnoreBooleanCallback();

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        return UnitValue.INSTANCE;
    }
}
