/*
 * Holder for a node's focus flag and the last enter and exit handlers passed in. It also has eight
 * requester slots that none of its methods read or write.
 */
package app.ui.focus;

import I1.q_2;

import Yc.b_2;

/** The focus data attached to a modifier node; implements [FocusStateListener]. */
public final class FocusStateImpl implements FocusStateListener {
    public b_2 enterNode;
    public b_2 exitNode;
    public boolean focused;
    public FocusRequester enterRequester;
    public FocusRequester exitRequester;
    public FocusRequester nextRequester;
    public FocusRequester previousRequester;
    public FocusRequester upRequester;
    public FocusRequester downRequester;
    public FocusRequester leftRequester;
    public FocusRequester rightRequester;

    @Override
    public final boolean isFocused() {
        return this.focused;
    }

    @Override
    public final void setFocused(boolean z) {
        this.focused = z;
    }

    @Override
    public final void onFocusEnter(q_2 focusRequester) {
        // Replaces any earlier handler, and null is stored as given.
        this.enterNode = focusRequester;
    }

    @Override
    public final void onFocusExit(q_2 focusRequester) {
        // Like the enter handler, only the latest call is kept.
        this.exitNode = focusRequester;
    }
}
