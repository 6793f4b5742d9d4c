/*
 * Runs the queue-table queries on QueueStore through Room's performBlocking. Writes pass false,
 * true (not read-only, in a transaction) and go through the store's listener and executor
 * adapters. Reads pass true, false and decode their rows with readQueueRows.
 */
package app.queue

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import dataqueue.DataQueueEntity
import status.FaceSwapStatus
import java.util.Date

/** The row whose output_id is [outputId], or null. */
class QueueLookup(val store: QueueStore, val outputId: String) : Function1<SQLiteConnection, DataQueueEntity?> {
    override fun invoke(connection: SQLiteConnection): DataQueueEntity? =
        connection.prepare("SELECT * FROM data_Queue_table WHERE output_id=?").use {
            it.bindText(1, outputId)
            // Only the first decoded row is kept; no match gives null.
            it.readQueueRows().firstOrNull()
        }
}

fun QueueStore.insert(entity: DataQueueEntity) =
    performBlocking(database, false, true) { listener.insert(it, entity) }

fun QueueStore.update(entity: DataQueueEntity): Int =
    performBlocking(database, false, true) { executor.handle(it, entity) }

fun QueueStore.getByQueueId(outputId: String): DataQueueEntity? =
    performBlocking(database, true, false, QueueLookup(this, outputId))

fun QueueStore.getByStatusAndProcess(status: FaceSwapStatus, app: String): List<DataQueueEntity> =
    performBlocking(database, true, false, QueueQuery(this, status, app))

/** Rows of [app] in [status] requested between [startDate] and [endDate] (bound by name). */
fun QueueStore.getByDateRangeAndStatusAndProcess(
    status: FaceSwapStatus, app: String, endDate: Date, startDate: Date
): List<DataQueueEntity> = performBlocking(database, true, false) { connection ->
    connection.prepare(
        "SELECT * FROM data_Queue_table WHERE status=? AND app=? AND date_request BETWEEN ? AND ?"
    ).use {
        it.bindText(1, status.name)
        it.bindText(2, app)
        // Placeholders are positional, so startDate fills the lower BETWEEN bound and endDate the
        // upper, although the parameters list endDate first. BETWEEN is inclusive: startDate 1000
        // and endDate 5000 match date_request 1000 through 5000.
        it.bindLong(3, startDate.time)
        it.bindLong(4, endDate.time)
        it.readQueueRows()
    }
}
