package app.ui.focus;

import I1.q_2;

/** Focus data attached to a modifier node: whether it is focused and its enter and exit handlers. */
public interface FocusStateListener {
    /** Returns whether the node holding this state is focused. */
    boolean isFocused();

    /** Marks the node holding this state as focused or not. */
    void setFocused(boolean focused);

    /** Sets the handler for focus entering; does nothing by default. */
    default void onFocusEnter(q_2 node) {
    }

    /** Sets the handler for focus leaving; does nothing by default. */
    default void onFocusExit(q_2 node) {
    }
}
