/*
 * Shared instances created once at class initialisation; PreviewClickListener passes helper to
 * AdUtils.launchInFragment.
 */
package app.cydelin;

public abstract class Singletons {

    public static final Helper helper = new Helper();


    public static final Placeholder placeholder = new Placeholder();
}
