package app.ui.focus;

import P0.q_2;

import U0.j_2;

/** Passes each focus state it receives to its callbacks. */
public final class FocusHostNode extends q_2 implements FocusHost {
    public j_2 callbacks;

    @Override
    public final void attachFocusState(FocusStateListener focusState) {
        // Throws NullPointerException if callbacks was never assigned.
        this.callbacks.a.invoke(focusState);
    }
}
