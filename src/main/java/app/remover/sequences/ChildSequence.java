/*
 * Extends ClickTarget with take and drop, each of which takes an int and returns a ClickTarget.
 */
package app.remover.sequences;

public interface ChildSequence extends ClickTarget {

    ClickTarget take(int i);

    ClickTarget drop(int i);
}
