package app.galnorio;

/**
 * Has no members; the shared instance is Callbacks.primaryCallback (the data the process screen hands on to its
 * navigation to the result once the photo is saved).
 */
public final class EventStore {
}
