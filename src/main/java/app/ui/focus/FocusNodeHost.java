package app.ui.focus;

import U0.o_2;

import app.layout.l_2;

/** A modifier node that is handed focus nodes. */
public interface FocusNodeHost extends l_2 {
    /** Receives [node]. */
    void registerNode(o_2 node);
}
