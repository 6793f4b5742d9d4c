/*
 * Receives Firebase push messages and turns each data payload into a DownloadResult. It passes
 * that result, with an intent that has a fixed action, to DownloadResultNotifier on an IO
 * coroutine.
 */
package com.example.apibackend.service

import android.content.Intent
import app.codeless.LicenseSource
import app.download.data.DownloadResult
import app.download.notification.DownloadResultNotifier
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import galnovex.GalnoVexRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FCMService : FirebaseMessagingService() {


    val galnoVexRepository by lazy { GalnoVexRepository(this, LicenseSource.provide(this)) }
    private val gson = Gson()

    override fun onMessageReceived(message: RemoteMessage) {


        val iSuccess = Intent("INTENT_ACTION_FCM")

        // Payload keys become JSON field names, so only keys that match DownloadResult's
        // serialized names are filled in.
        val mutableMap: Map<String, String?> = message.data
        // Convert the data payload into the notification model via a JSON round trip
        val notifyModel  = gson.fromJson(gson.toJson(mutableMap), DownloadResult::class.java)
        // A new IO-dispatched scope for each message lets onMessageReceived return before the
        // notifier runs; the coroutine is not bound to the service lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            DownloadResultNotifier(notifyModel, this@FCMService, iSuccess).run()
        }
    }

    /**
     * Token refreshes are ignored here.
     */
    override fun onNewToken(token: String) {
    }
}
