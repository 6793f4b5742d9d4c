/*
 * Three phases, declared in the order PreEnter, Visible, PostExit, so their ordinals run from 0 to
 * 2.
 */
package app.motion;

public enum VisibilityPhase {

    PreEnter,
    Visible,
    PostExit


}
