/*
 * Formats one remote table row as key, default and remote columns separated by pipes, and puts
 * warning and alert lines around it when the row has alerts.
 */
package ads.support

class TableRowFormatter(
    val keySize: Int,
    val defSize: Int,
    val valSize: Int
) : Function1<RemoteTableRow, String> {
    override fun invoke(row: RemoteTableRow): String {
        // padEnd never shortens text, so a value longer than its size makes that column wider.
        val line1 = "| ${row.key.padEnd(keySize, ' ')}| " +
                "${row.default.padEnd(defSize, ' ')}| " +
                "${row.remote.padEnd(valSize, ' ')}|"

        val line2 = row.alerts?.joinToString("\n", transform = DispatchFunction(0) as (String) -> CharSequence) ?: ""

        return if (line2.length > 0)
            "${"".padEnd(5, '\u26a0')}\n$line1\n$line2${"\n".padEnd(20, '-')}"
        else line1
    }
}
