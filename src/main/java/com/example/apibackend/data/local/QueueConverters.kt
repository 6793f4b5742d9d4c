package com.example.apibackend.data.local

import status.FaceSwapStatus
import java.util.Date

/**
 * Type converters of the queue database: status by name, dates as epoch milliseconds.
 */
object QueueConverters {
    @JvmStatic
    fun fromString(value: String): FaceSwapStatus = FaceSwapStatus.valueOf(value)

    @JvmStatic
    fun toName(value: FaceSwapStatus): String = value.name

    @JvmStatic
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
