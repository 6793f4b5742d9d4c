/*
 * Row pairing a config key with its default and remote values and optional alerts.
 */
package ads.support

data class RemoteTableRow(
    val key: String,
    val default: String,
    val remote: String,
    val alerts: List<String>?
)
