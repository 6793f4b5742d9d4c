package app.ui.focus;

import app.layout.l_2;

/** A modifier node that is handed a [FocusStateListener]. */
public interface FocusHost extends l_2 {
    /** Receives [focusState]. */
    void attachFocusState(FocusStateListener focusState);
}
