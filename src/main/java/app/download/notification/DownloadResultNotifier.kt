/*
 * Handles a finished server job reported through the messaging service by updating the event
 * cache, downloading the result and telling the app about it. A bad status, a missing URL or a
 * missing type marks the cache entry failed and broadcasts success=false. A failed download also
 * broadcasts success=false but leaves the cache entry unchanged. After a successful download the
 * entry is marked completed with the local path and time. The result type then decides the last
 * step: a notification that opens the app, or a broadcast carrying a second download's path.
 */
package app.download.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ads.support.AdUtils
import app.cache.EventStore
import app.cache.updateCacheEntry
import app.download.data.DownloadResult
import com.solviren.hdphotoeditor.R
import status.FaceSwapStatus
import com.example.apibackend.data.ApiBackendDeeplinkData
import com.example.apibackend.service.FCMService
import java.util.Calendar

class DownloadResultNotifier(
    private val downloadResult: DownloadResult,
    private val context: FCMService,
    private val intent: Intent,
) {
    suspend fun run() {
        // Any status other than "success", or a null URL or type, counts as failure before
        // anything is downloaded.
        if (downloadResult.status != "success" || downloadResult.downloadUrl == null || downloadResult.type == null) {
            EventStore(context).updateCacheEntry(
                downloadResult.requestId,
                FaceSwapStatus.FAILED, null, null
            )
            intent.putExtra("success", false)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            return
        }
        // downloadAndUnzip returns a Result whose success value is the local path used below.
        val downloadResultD = context.galnoVexRepository.downloadAndUnzip(
            downloadResult.downloadUrl!!,
            downloadResult.type
        )
        if (downloadResultD.isFailure) {
            intent.putExtra("success", false)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            return
        }
        // This call cannot throw here, because the failure case has already returned.
        val path = downloadResultD.getOrThrow()
        EventStore(context).updateCacheEntry(
            downloadResult.requestId,
            FaceSwapStatus.COMPLETED,
            path,
            Calendar.getInstance().time
        )
        // Any type not listed below still gets the cache update, but no broadcast and no
        // notification.
        when (downloadResult.type) {
            "animationer" -> {
                // Animation results only get a notification, and no broadcast is sent for them.
                showAnimationNotification(path, downloadResult.type!!)
            }

            "galberio", "cartoonizer", "lamacleaner" -> {
                // These types download and unzip the same URL a second time and broadcast that
                // path. If this second attempt fails, nothing is broadcast.
                val unzipres = context.galnoVexRepository.downloadAndUnzip(
                    downloadResult.downloadUrl!!,
                    downloadResult.type
                )
                if (unzipres.isSuccess) {
                    intent.putExtra(
                        "KEY_DOWNLOADED_ITEMS_PATH",
                        unzipres.getOrThrow()
                    )
                    intent.putExtra("success", true)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * Builds and posts a notification whose tap relaunches the app's launch activity, with the
     * path and type packed into the extras as deeplink data.
     */
    private fun showAnimationNotification(path: String, allparams: String) {
        val apbk = context.applicationInfo
        val applicationContext = context.applicationContext
        val deeplinkData = ApiBackendDeeplinkData(path, allparams)
        val notificationManager = applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Built from the package name, so the package a.b gives the channel id
        // a.b.CHANNEL_ID_API_BACKEND.
        val CHANNEL_ID = context.packageName + ".CHANNEL_ID_API_BACKEND"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once; later calls find it and skip this step.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                val apiBackendTitle = context.getString(R.string.channel_name_api_backend)
                val apiBackendDescription =
                    context.getString(R.string.channel_description_api_backend)
                val channel = NotificationChannel(CHANNEL_ID, apiBackendTitle, NotificationManager.IMPORTANCE_DEFAULT).apply {
                    description = apiBackendDescription
                }

                notificationManager.createNotificationChannel(channel)
            }
        }

        val extras = bundleOf("KEY_API_BACKEND_DEEPLINK_DATA" to deeplinkData)

        val intent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)?.apply {
            putExtras(extras)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Using the current time in milliseconds as the action makes each intent different, so
            // each call gets its own PendingIntent instead of updating the extras of an earlier
            // one.
            action = System.currentTimeMillis().toString()
        }

        // This value is used only as the PendingIntent request code; the notification itself is
        // posted under id 981.
        val notificationId = 55
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            applicationContext, notificationId, intent,
            if (Build.VERSION.SDK_INT >= 31
            ) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The application is required to implement FCMIconListener
        context.application as FCMIconListener
        // On O and later the builder uses the channel prepared above, because older versions have
        // no channels.
        val notification = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationCompat.Builder(
            applicationContext,
            CHANNEL_ID
        ) else NotificationCompat.Builder(applicationContext))
            .setSmallIcon(R.drawable.ic_failed_logo).setContentTitle(
                applicationContext.packageManager.getApplicationLabel(
                    apbk
                )
            )
            .setContentText(context.getString(R.string.new_asset_ready)).setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH).setContentIntent(pendingIntent)
            .build()

        // On API 33 and later, if POST_NOTIFICATIONS is not granted, the notification is dropped
        // without notice, but the cache entry was already updated in run.
        if (Build.VERSION.SDK_INT >= 33
            && !AdUtils.hasPermission(
                applicationContext, Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            return
        }
        // Because the id 981 is fixed, each new notification from this code replaces the one shown
        // before.
        notificationManager.notify(981, notification)
    }
}
