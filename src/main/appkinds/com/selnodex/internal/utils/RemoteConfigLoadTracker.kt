/*
 * Fetch completion listener. When RemoteConfigHelper is enabled, the fetch succeeded and local
 * configs exist, it builds a row for every key found remotely or locally. It attaches alerts for
 * mismatches between local, remote and CoreLibDefaults values, and for non-boolean values on keys
 * ending in "enable" or "enabled", then logs the rows as one padded text table. Whatever the
 * outcome, it then measures the load time from timMs, clamps it, logs it and passes it to
 * analytics before calling back.
 */
package com.selnodex.internal.utils

import app.analytics.AnalyticsHolder
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import corelib.CoreLibDefaults
import app.factory.MultiLambda
import ads.support.RemoteConfigHelper
import ads.support.RemoteTableRow

/**
 * Logs the remote config table and load time when the fetch completes, then hands
 * task.isSuccessful to callback, which must be a (Boolean) -> Unit.
 */
class RemoteConfigLoadTracker(
    @JvmField val timMs: Long,
    @JvmField val callback: Any
) : OnCompleteListener<Boolean?> {

    /**
     * Builds the same object with the arguments in the other order.
     */
    constructor(callback: Any, timMs: Long) : this(timMs, callback)

    override fun onComplete(task: Task<Boolean?>) {

        // Log remote config table
        if (!RemoteConfigHelper.enabled) {}
        else if (task.isSuccessful && RemoteConfigHelper.localConfigs != null) {

            // local values
            val localMap = RemoteConfigHelper.localConfigs ?: mapOf()

            // remote console
            val remoteValues: MutableMap<String, FirebaseRemoteConfigValue> = RemoteConfigHelper.remoteConfig.all

            // all keys
            val allKeys: MutableSet<String> = mutableSetOf()
            // remoteConfig.all also holds keys whose value comes from defaults, so such keys get a
            // row even when the console does not set them.
            allKeys.addAll(RemoteConfigHelper.remoteConfig.all.keys)
            localMap.keys?.also { allKeys.addAll(it) }

            // hardcoded
            val hardcodedConfigs = CoreLibDefaults.build(MultiLambda(29))

            val rows = allKeys.map { key ->
                val local = localMap[key]?.toString() ?: "*** not found ***"
                // Only values whose source is the remote console count; a value served from
                // defaults shows as "*** not found ***".
                val remote = remoteValues[key]?.takeIf { it.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE }?.asString() ?: "*** not found ***"
                val issues = mutableListOf<String>()

                // A mismatch is reported only when both sides exist, for example a default of "5"
                // and a remote value of "7".
                if (!remote.equals("*** not found ***") && !local.equals("*** not found ***") && !remote.equals(local)) {
                    issues.add("Values are different")
                }
                // Both suffixes are tested because "ads_enabled" does not end in "enable"; a
                // remote value of "1" on such a key adds the console alert.
                if (key.endsWith("enable") || key.endsWith("enabled")) {
                    if (!remote.equals("*** not found ***") && !remote.equals("true") && !remote.equals("false")) {
                        issues.add("usually set to boolean, check remote console")
                    }
                    if (!local.equals("*** not found ***") && !local.equals("true") && !local.equals("false")) {
                        issues.add("usually set to boolean, check defaults")
                    }
                }
                // Example: a corelib value of 10, a remote value of 10 and a default of 5 give
                // only the default alert here, besides "Values are different" from above.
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
                    key = key, default = local, remote = remote, alerts = if (issues.isEmpty()) null else issues.toList()
                )
            }

            // maxOf needs at least one row; with no keys at all it throws NoSuchElementException.
            val maxKeyLength = rows.maxOf { it.key.length }
            val maxLocalLength = rows.maxOf { it.default.length }
            val maxRemoteLength = rows.maxOf { it.remote.length }

            // Each segment is "+" followed by width+2 dashes, matching a "| value " cell; a
            // longest key of 10 gives "+" and 12 dashes.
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
            rows.forEach { rte ->
                sb.append(
                    "| ${rte.key}${" ".repeat(maxKeyLength - rte.key.length)} | ${rte.default}${
                        " ".repeat(maxLocalLength - rte.default.length)
                    } | ${rte.remote}${
                        " ".repeat(maxRemoteLength - rte.remote.length)
                    } | ${
                        rte.alerts?.joinToString(", ", prefix = "(", postfix = ")") ?: ""
                    }\n"
                )
            }
            sb.append(topLine)

            Log.v("ADS_CORE_REMOTE_TABLE", "$sb")
        }

        // Elapsed time is clamped to 0..120000 ms, so a clock set back gives 0 and an elapsed
        // 150000 gives 120000.
        val timeExecutedRC = System.currentTimeMillis() - timMs
        val rcTimeOut = 120000L
        var remoteTime = timeExecutedRC.coerceIn(0L, rcTimeOut)
        Log.v("ADS_CORE_REMOTE", "remote_config_load_time:$remoteTime")

        AnalyticsHolder.analytics.a(Bundle().apply { putLong("time", remoteTime) }, "remote_config_load_time")

        // The callback runs on every completion with the success flag; a callback that is not a
        // Function1 fails here with ClassCastException.
        @Suppress("UNCHECKED_CAST")
        (callback as Function1<Boolean, Unit>).invoke(task.isSuccessful)
    }
}
