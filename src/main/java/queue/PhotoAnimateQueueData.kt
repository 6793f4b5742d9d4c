package queue

import app.model.WeldaRexRequest

/** One photo animate job of the queue table, as the queue list shows it. */
typealias PhotoAnimateQueueData = WeldaRexRequest

/** The folder the finished job's result was unpacked to; null until it is done. */
val PhotoAnimateQueueData.filesPath: String? get() = outputPath

/** The job's style (its prompt), sent again when it is retried. */
val PhotoAnimateQueueData.content: String? get() = payload

/** The job's input photo. */
val PhotoAnimateQueueData.filePath: String get() = inputPath
