/*
 * A function object whose kind decides what it does with its stored string. Kinds 0 and 1 wrap the
 * string in a files-path destination or a plain path destination; they cast the argument only to
 * check its type. Kind 2 deletes the queue rows whose output_id equals the string, using the given
 * SQLite connection. Other kinds return null.
 */
package app.cydelin

import androidx.sqlite.SQLiteConnection
import destinations.DestinationScope
import destinations.PathDestination

class PathQueryHandler(
    val value: String,
    val kind: Int,
) : Function1<Any, Any?> {

    /**
     * The parameter shadows the property, so this.value is the stored string and value is the
     * argument.
     */
    override fun invoke(value: Any): Any? {
        when (kind) {
            0 -> {
                val previewUrlCell = value as Placeholder
                return FilesPathDestination(this.value)
            }

            1 -> {
                val collectionsCell = value as DestinationScope
                return PathDestination(this.value)
            }

            2 -> {
                val database = value as SQLiteConnection
                val queryBuilder = database.prepare("delete from data_Queue_table where output_id=? ")
                val outlink = this.value
                // The statement is closed in finally, even when binding or step throws.
                try {
                    if (outlink == null) {
                        queryBuilder.bindNull(1)
                    } else {
                        queryBuilder.bindText(1, outlink)
                    }
                    // One step runs the delete. A delete yields no rows, so step's result is
                    // ignored and null is returned.
                    queryBuilder.step()
                } finally {
                    queryBuilder.close()
                }
                return null
            }

            else -> return null
        }
    }
}
