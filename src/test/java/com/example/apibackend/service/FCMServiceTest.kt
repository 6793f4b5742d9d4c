/*
 * Tests how FCMService handles a result push for a queued request, against a LocalBackendServer
 * and the EventStore rows. The first test drives GalnoVexRepository through pre-upload, upload and
 * a request, then reads the push the server queued for it. It saves an IN_PROGRESS row under that
 * request id, and only then delivers the push. It polls until the row is COMPLETED and checks the
 * downloaded folder and the posted notification. The second test saves a row itself, pushes an
 * error status and expects FAILED with no folder and no notification.
 */
package com.example.apibackend.service

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.core.os.BundleCompat
import app.backend.LocalBackendServer
import app.cache.EventStore
import app.cache.saveCacheEntry
import app.codeless.LicenseSource
import app.download.notification.FCMIconListener
import app.model.WeldaRexRequest
import app.queue.getByQueueId
import com.example.apibackend.data.ApiBackendDeeplinkData
import com.google.firebase.messaging.RemoteMessage
import dataqueue.DataQueueEntity
import dto.PhotoUploadRequest
import galnovex.GalnoVexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import status.FaceSwapStatus
import java.io.File
import java.util.Date

class ResultApp : Application(), FCMIconListener

@RunWith(RobolectricTestRunner::class)
@Config(application = ResultApp::class)
class FCMServiceTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own started
     * server, which stop closes.
     */
    private val server = LocalBackendServer().start()
    private val context = RuntimeEnvironment.getApplication()
    private val store = EventStore(context)

    @Before
    fun setUp() {
        // With the permission granted, the zero notification count in the failure test rests on
        // the push outcome, not on a refused post.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val launcher = ComponentName(context, "com.solviren.hdphotoeditor.MainActivity")
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @After
    fun stop() = server.close()

    private fun push(data: Map<String, String>) = Robolectric.setupService(FCMService::class.java)
        .onMessageReceived(RemoteMessage.Builder("app").setData(data).build())

    /** The push is handled on a background coroutine: waits up to 10 s for [value] to give non-null. */
    private fun <T : Any> await(value: () -> T?): T = runBlocking(Dispatchers.IO) {
        // 200 tries 50 ms apart give the 10 s limit; the labelled return leaves runBlocking with
        // the first non-null value.
        repeat(200) { value()?.let { return@runBlocking it }; delay(50) }
        error("timed out")
    }

    /**
     * A row with another status yields null, so the wait goes on while the row is still
     * IN_PROGRESS.
     */
    private fun waitForRow(id: String, status: FaceSwapStatus): DataQueueEntity =
        await { store.dao.getByQueueId(id)?.takeIf { it.status == status } }

    @Test
    fun resultPushDownloadsFramesCompletesRowAndNotifies() {
        val requestId = runBlocking {
            val repository = GalnoVexRepository(context, LicenseSource.provide(context))
            val photo = File(context.cacheDir, "in.png")
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, 1), "png", photo)
            val target = repository.preUpload().getOrThrow()
            repository.uploadFile(photo, target.getUrl())
            repository.fetchAndParse(PhotoUploadRequest("animationer", "zoom", "token", target.getInputId(), "pkg"), null)
            // peek leaves the push in the queue for the take below; the row is saved before that
            // push is delivered.
            server.pushes.peek()!!.getValue("requestId").also {
                withContext(Dispatchers.IO) { store.saveCacheEntry(WeldaRexRequest(it, FaceSwapStatus.IN_PROGRESS, "animationer", photo.toURI().toString(), "zoom", null, Date(), null)) }
            }
        }
        push(server.pushes.take())

        val row = waitForRow(requestId, FaceSwapStatus.COMPLETED)
        assertEquals(listOf(LocalBackendServer.VIDEO), File(row.folderPath!!).list()!!.toList())
        // singleOrNull also gives null when more than one notification is posted, so such a run
        // times out.
        val posted = await { shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.singleOrNull() }
        val extras = shadowOf(posted.contentIntent).savedIntent.extras!!
        assertEquals(ApiBackendDeeplinkData(row.folderPath!!, "animationer"),
            BundleCompat.getParcelable(extras, "KEY_API_BACKEND_DEEPLINK_DATA", ApiBackendDeeplinkData::class.java))
    }

    @Test
    fun failedPushMarksRowFailedWithoutDownload() {
        runBlocking(Dispatchers.IO) {
            store.saveCacheEntry(WeldaRexRequest("j9", FaceSwapStatus.IN_PROGRESS, "animationer", "file:///x.png", "pan", null, Date(), null))
        }
        push(mapOf("requestId" to "j9", "status" to "error", "type" to "animationer"))
        assertNull(waitForRow("j9", FaceSwapStatus.FAILED).folderPath)
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
