package com.example.apibackend.data.local

import androidx.room.RoomDatabase
import app.queue.QueueStore

/**
 * The "apibackend_database": one table, data_Queue_table, of server jobs (see DataQueueDatabase_Impl).
 */
abstract class DataQueueDatabase : RoomDatabase() {
    abstract fun queueDao(): QueueStore
}
