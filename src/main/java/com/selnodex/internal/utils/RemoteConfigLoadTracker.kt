/*
 * Implements four unrelated callback interfaces in one class, which stores a timestamp and an
 * untyped callback, and each interface method casts that callback to the type it expects. On
 * remote config fetch completion it optionally logs a text table comparing local defaults, remote
 * values and core library defaults, then reports the clamped load time to analytics and forwards
 * success to a Boolean lambda. The other methods forward an error with the timestamp, register a
 * session update listener that resolves a future, or upsert a transport context's next request
 * time.
 */
package com.selnodex.internal.utils

import ads.AdsHelper
import app.analytics.AnalyticsHolder
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.CameraSessionControl
import camera.SessionUpdateListener
import com.selnodex.errors.SelnodexError
import com.selnodex.utils.ErrorCallback
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import corelib.CoreLibDefaults
import app.factory.MultiLambda
import ads.support.RemoteConfigHelper
import ads.support.RemoteTableRow

/**
 * timMs means different things per entry point: a start time in onComplete, an identifier in
 * onResult and attachCompleter, and a next request time in apply.
 */
class RemoteConfigLoadTracker(
    @JvmField val timMs: Long,
    @JvmField val callback: Any
) : ErrorCallback, OnCompleteListener<Boolean?>, CallbackToFutureAdapter.Resolver<Void>,
    SQLiteEventStore.Function<SQLiteDatabase, Any?> {

    /**
     * Same as the primary constructor with the argument order swapped.
     */
    constructor(callback: Any, timMs: Long) : this(timMs, callback)

    override fun onComplete(task: Task<Boolean?>) {

        // Log remote config table
        if (!RemoteConfigHelper.enabled) {}
        else if (task.isSuccessful && RemoteConfigHelper.localConfigs != null) {

            // local values
            val localMap = RemoteConfigHelper.localConfigs ?: mapOf()

            // remote console
            val remoteValues: MutableMap<String, FirebaseRemoteConfigValue> = AdsHelper.remoteConfig.all

            // all keys
            val allKeys: MutableSet<String> = mutableSetOf()
            // Collecting into a set means a key present both locally and remotely yields one row.
            allKeys.addAll(RemoteConfigHelper.remoteConfig.all.keys)
            localMap.keys?.also { allKeys.addAll(it) }

            // hardcoded
            val hardcodedConfigs = CoreLibDefaults.build(MultiLambda(29))

            val rows = allKeys.map { key ->
                val local = localMap[key]?.toString() ?: "*** not found ***"
                // Only values whose source is the remote console count; default or static values
                // are treated as not found.
                val remote = remoteValues[key]?.takeIf { it.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE }?.asString() ?: "*** not found ***"
                val issues = mutableListOf<String>()

                // Example: key "ads_enabled" with remote "1" and local "true" gets "Values are
                // different" here and the remote boolean warning below.
                if (!remote.equals("*** not found ***") && !local.equals("*** not found ***") && !remote.equals(local)) {
                    issues.add("Values are different")
                }
                if (key.endsWith("enable") || key.endsWith("enabled")) {
                    if (!remote.equals("*** not found ***") && !remote.equals("true") && !remote.equals("false")) {
                        issues.add("usually set to boolean, check remote console")
                    }
                    if (!local.equals("*** not found ***") && !local.equals("true") && !local.equals("false")) {
                        issues.add("usually set to boolean, check defaults")
                    }
                }
                // Core library defaults are checked only for keys they define, and each side is
                // compared only when that side was found.
                if (hardcodedConfigs.containsKey(key)) {
                    val hardcodedValue = hardcodedConfigs[key]?.toString()
                    if (!remote.equals("*** not found ***") && !remote.equals(hardcodedValue)) {
                        issues.add("different remote value from corelib($hardcodedValue)")
                    }
                    if (!local.equals("*** not found ***") && !local.equals(hardcodedValue)) {
                        issues.add("different default value from corelib($hardcodedValue)")
                    }
                }

                RemoteTableRow(
                    key = key, local = local, remote = remote, issues = if (issues.isEmpty()) null else issues.toList()
                )
            }

            // Column widths come from the longest cell in each column so every row lines up.
            val maxKeyLength = rows.maxOf { it.key.length }
            val maxLocalLength = rows.maxOf { it.local.length }
            val maxRemoteLength = rows.maxOf { it.remote.length }

            // Each segment is "+" padded to width + 3, matching "| ", the cell and a trailing
            // space; for a 10-character key column that is "+" followed by 12 dashes, 13
            // characters in all.
            val topLine =
                "${"+".padEnd(maxKeyLength + 3, '-')}${"+".padEnd(maxLocalLength + 3, '-')}${"+".padEnd(maxRemoteLength + 3, '-')}+\n"
            // column headers may be wider than their values, so the padding never goes below zero
            val header =
                "| KEYS${"".padEnd((maxKeyLength - 3).coerceAtLeast(0), ' ')}| DEFAULTS${"".padEnd((maxLocalLength - 7).coerceAtLeast(0), ' ')}| REMOTE CONSOLE${
                    "".padEnd((maxRemoteLength - 13).coerceAtLeast(0), ' ')
                }|\n"

            val sb = StringBuilder()
            sb.append(topLine)
            sb.append(header)
            // Issues go after the last column without padding, so they stay outside the box.
            rows.forEach { rte ->
                sb.append(
                    "| ${rte.key}${" ".repeat(maxKeyLength - rte.key.length)} | ${rte.local}${
                        " ".repeat(maxLocalLength - rte.local.length)
                    } | ${rte.remote}${
                        " ".repeat(maxRemoteLength - rte.remote.length)
                    } | ${
                        rte.issues?.joinToString(", ", prefix = "(", postfix = ")") ?: ""
                    }\n"
                )
            }
            sb.append(topLine)

            Log.v("ADS_CORE_REMOTE_TABLE", "$sb")
        }

        val timeExecutedRC = System.currentTimeMillis() - timMs
        val rcTimeOut = 120000L
        // The elapsed time is clamped to 0–120000 ms, so 150000 is reported as 120000 and a
        // negative value from a clock change becomes 0.
        var remoteTime = timeExecutedRC.coerceIn(0L, rcTimeOut)
        Log.v("ADS_CORE_REMOTE", "remote_config_load_time:$remoteTime")

        AnalyticsHolder.analytics.a(Bundle().apply { putLong("time", remoteTime) }, "remote_config_load_time")

        // Here callback must be a (Boolean) -> Unit; any other type throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        (callback as Function1<Boolean, Unit>).invoke(task.isSuccessful)
    }

    /**
     * Passes the stored timestamp back with the error so the runner can match the result to its
     * request.
     */
    override fun onResult(e: SelnodexError?) {
        (callback as LifecycleAwareRequestRunner).onRequestResult(timMs, e);
    }

    /**
     * The completer is resolved by the session update listener once an update for timMs arrives.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any? {
        (callback as CameraSessionControl).addCaptureResultListener(
            SessionUpdateListener(
                timeMillis = timMs,
                onComplete = completer
            )
        )
        // CallbackToFutureAdapter uses this returned value as the future's debug label.
        return "waitForSessionUpdateId:${timMs}"
    }

    override fun apply(db: SQLiteDatabase): Any? {
        val values = ContentValues()
        values.put("next_request_ms", timMs)
        val transportContext = callback as TransportContext
        val priority = transportContext.getPriority()
        // Upserts by key: it first updates the row for this backend name and priority, and if no
        // row matched it inserts one.
        if (db.update(
                "transport_contexts",
                values,
                "backend_name = ? and priority = ?",
                arrayOf(
                    transportContext.getBackendName(),
                    PriorityMapping.toInt(priority).toString())
            )
            < 1
        ) {
            // The insert needs the key columns the update matched on, so they are added to the
            // same values.
            values.put("backend_name", transportContext.getBackendName())
            values.put("priority", PriorityMapping.toInt(priority))
            db.insert("transport_contexts", null as String?, values)
        }
        // The transaction function has no result to report.
        return null
    }
}
