/*
 * Immutable value holding one session identifier; data-class equality compares only that string.
 */
package app.session

internal data class SessionDetails(val sessionId: String)
