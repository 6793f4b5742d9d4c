package app.galnorio;

/**
 * Has no members; the shared instance is Callbacks.secondaryCallback (the data the selection screen hands to the
 * picked photo's navigation).
 */
public final class RewardCallbacks {
}
