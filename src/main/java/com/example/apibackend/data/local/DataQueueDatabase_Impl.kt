package com.example.apibackend.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import app.cache.QueueSchemaCallback
import app.queue.QueueStore

/**
 * Written in the form of Room's generated implementation (no annotation processor here); Room's
 * databaseBuilder finds it by name.
 */
class DataQueueDatabase_Impl : DataQueueDatabase() {
    private val queueStore: QueueStore by lazy { QueueStore(this) }

    override fun queueDao(): QueueStore = queueStore

    override fun createOpenDelegate(): RoomOpenDelegateMarker = QueueSchemaCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, emptyMap(), emptyMap(), "data_Queue_table")

    override fun clearAllTables() {
        performClear(false, "data_Queue_table")
    }

    /** Lets the schema callback reach the protected tracker set-up on open. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }
}
