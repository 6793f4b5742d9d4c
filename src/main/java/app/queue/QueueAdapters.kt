/*
 * Maps DataQueueEntity to and from rows of data_Queue_table for Room. One binder writes the eight
 * columns, one reader turns a stepped statement into entities, and the insert and update adapters
 * pair their SQL with that binder. Status is stored as text through AppHelpers, and dates as epoch
 * milliseconds.
 */
package app.queue

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import app.utils.AppHelpers
import dataqueue.DataQueueEntity

/** Binds all eight columns in table order, from index [first]. */
private fun SQLiteStatement.bindEntity(entity: DataQueueEntity, first: Int = 1) {
    bindText(first, entity.outputId)
    bindText(first + 1, AppHelpers.toName(entity.status))
    bindText(first + 2, entity.app)
    bindText(first + 3, entity.sourceUri)
    // dest_url, folder_path and date_response are the nullable columns, so a null field is bound
    // as SQL NULL instead of being left unbound.
    entity.destUrl?.let { bindText(first + 4, it) } ?: bindNull(first + 4)
    entity.folderPath?.let { bindText(first + 5, it) } ?: bindNull(first + 5)
    bindLong(first + 6, entity.dateRequest.time)
    entity.dateResponse?.let { bindLong(first + 7, it.time) } ?: bindNull(first + 7)
}

/** Reads every row of a `SELECT *` on data_Queue_table. */
internal fun SQLiteStatement.readQueueRows(): List<DataQueueEntity> {
    val names = listOf("output_id", "status", "app", "source_uri", "dest_url", "folder_path", "date_request", "date_response")
    // Indexes are looked up once by column name, so rows are read correctly whatever order SELECT
    // * returns the columns in; a missing column throws.
    val i = names.map { getColumnIndexOrThrow(this, it) }
    val rows = ArrayList<DataQueueEntity>()
    // step returns false once the rows run out, so an empty result gives an empty list.
    while (step()) {
        rows.add(
            DataQueueEntity(
                getText(i[0]), AppHelpers.fromString(getText(i[1])), getText(i[2]), getText(i[3]),
                if (isNull(i[4])) null else getText(i[4]), if (isNull(i[5])) null else getText(i[5]),
                AppHelpers.fromTimestamp(getLong(i[6]))!!,
                AppHelpers.fromTimestamp(if (isNull(i[7])) null else getLong(i[7])),
            )
        )
    }
    return rows
}

class QueueInsertAdapter : EntityInsertAdapter<DataQueueEntity>() {
    override fun createQuery() =
        "INSERT OR REPLACE INTO `data_Queue_table` (`output_id`,`status`,`app`,`source_uri`,`dest_url`,`folder_path`,`date_request`,`date_response`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: DataQueueEntity) = statement.bindEntity(entity)
}

class QueueUpdateAdapter : EntityDeleteOrUpdateAdapter<DataQueueEntity>() {
    override fun createQuery() =
        "UPDATE OR ABORT `data_Queue_table` SET `output_id` = ?,`status` = ?,`app` = ?,`source_uri` = ?,`dest_url` = ?,`folder_path` = ?,`date_request` = ?,`date_response` = ? WHERE `output_id` = ?"

    override fun bind(statement: SQLiteStatement, entity: DataQueueEntity) {
        statement.bindEntity(entity)
        // bindEntity fills placeholders 1 to 8; the ninth is the WHERE key, so the row is matched
        // by the entity's own output_id.
        statement.bindText(9, entity.outputId)
    }
}
