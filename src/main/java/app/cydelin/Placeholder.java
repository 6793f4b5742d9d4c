/*
 * An empty class with no members; Singletons keeps one shared instance of it.
 */
package app.cydelin;

public final class Placeholder {
}
