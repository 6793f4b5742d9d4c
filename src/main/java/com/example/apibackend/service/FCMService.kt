package com.example.apibackend.service

import android.content.Intent
import app.download.notification.DownloadResultNotifier
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import fcm.FcmNotificationData
import jd.O_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class FCMService : FirebaseMessagingService() {


    private val downloadResultNotifier: DownloadResultNotifier by inject()
    private val gson = Gson()

    override fun onMessageReceived(message: RemoteMessage) {


        // Every message passes a new Intent with this fixed action to the notifier.
        val iSuccess = Intent("INTENT_ACTION_FCM")

        val mutableMap: Map<String, String?> = message.data
        // Convert the data payload into the notification model via a JSON round trip
        val notifyModel  = gson.fromJson(gson.toJson(mutableMap), FcmNotificationData::class.java)
        // The notification is built in a coroutine, so onMessageReceived returns without waiting
        // for it.
        CoroutineScope(O_2.b).launch {
            downloadResultNotifier.establishNotification(notifyModel, this@FCMService, iSuccess)
        }
    }

    override fun onNewToken(token: String) {
    }
}
