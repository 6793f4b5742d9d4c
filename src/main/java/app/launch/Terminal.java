/*
 * Two fixed RateResultHolder markers, NEXT and PREVIOUS, told apart only by identity.
 */
package app.launch;

public final class Terminal implements RateResultHolder {
    public static final Terminal NEXT = new Terminal();
    public static final Terminal PREVIOUS = new Terminal();
}
