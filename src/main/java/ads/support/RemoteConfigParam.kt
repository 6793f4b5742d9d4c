/*
 * Describes one remote config parameter by name, default value and type label.
 */
package ads.support

internal data class RemoteConfigParam(
    val name: String,
    val defaultValue: RemoteConfigDefaultValue,
    val valueType: String
)
