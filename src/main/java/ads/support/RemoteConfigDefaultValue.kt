/*
 * Holds the default value of a remote config parameter as text.
 */
package ads.support

internal data class RemoteConfigDefaultValue(
    val value: String
)
