/*
 * Marker type for RemoverMessage values that are actions; it adds no members.
 */
package app.galnorio;

public interface RemoverAction extends RemoverMessage {
}
