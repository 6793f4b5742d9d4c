package app.launch;

/**
 * Outcome of the rate dialog flow: BadRate, Completed, DoneBefore, Idle or Initial.
 */
public abstract sealed class IntRanges permits BadRate, Completed, DoneBefore, Idle, Initial {
}
