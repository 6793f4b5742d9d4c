package app.ui.focus;

import app.layout.l_2;

/** Marks a modifier node that can be registered with a [FocusRequester]. */
public interface FocusNodeMarker extends l_2 {
}
