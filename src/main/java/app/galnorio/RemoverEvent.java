/*
 * Marker type for RemoverMessage values that are events; it adds no members.
 */
package app.galnorio;

public interface RemoverEvent extends RemoverMessage {
}
