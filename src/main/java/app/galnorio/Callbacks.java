/*
 * Holds two shared static instances: an event store and a set of reward callbacks.
 */
package app.galnorio;

public abstract class Callbacks {
    public static final EventStore primaryCallback = new EventStore();
    public static final RewardCallbacks secondaryCallback = new RewardCallbacks();
}
