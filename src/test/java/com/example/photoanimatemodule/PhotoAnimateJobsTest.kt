/*
 * Robolectric tests that drive the photo animate module end to end: its home activity, the
 * operation activity whose nav host moves between style, queue list and result screens, and the
 * FCM service that finishes a job from a push. A LocalBackendServer is started before each test
 * and closed after it. Each job the app submits appears on the server's pushes queue, and that
 * push's data, handed to FCMService, completes the job. Job rows are seeded into EventStore and
 * read back from it on the IO dispatcher. Because the app works asynchronously, checks poll
 * through waitFor instead of asserting at once.
 */
package com.example.photoanimatemodule

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.backend.LocalBackendServer
import app.cache.EventStore
import app.cache.saveCacheEntry
import app.model.WeldaRexRequest
import app.queue.getByQueueId
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.apibackend.service.FCMService
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment
import com.google.firebase.messaging.RemoteMessage
import com.solviren.hdphotoeditor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.core.view.children
import spotlightview.SpotlightView
import launch.LaunchIntents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import status.FaceSwapStatus
import java.io.File
import java.util.Date

/** The photo animate jobs, from the module's home screen as home button 2 opens it. */
@RunWith(RobolectricTestRunner::class)
class PhotoAnimateJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started in setUp and closed in tearDown; its baseUrl and pushes queue are read by the tests.
     */
    private val server = LocalBackendServer()
    /**
     * Three remote config key names, passed to the activities as a Parcelable extra. The home test
     * checks that this same value reaches the operation screen.
     */
    private val remoteKeys = ApiBackendRemoteKeys("photo_animate_multi_request_count",
        "photo_animate_is_daily_request_enabled", "photo_animate_daily_request_count")
    private lateinit var photo: File

    @Before
    fun setUp() {
        server.start()
        // A device on line: its network reaches the internet.
        testsupport.setOnline(context, true)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A real 32 by 24 RGB PNG written with the JVM's ImageIO, so every test has a decodable
        // photo file in the cache directory.
        photo = File(context.cacheDir, "photo.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(32, 24, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo)
    }

    @After
    fun tearDown() = server.close()

    /**
     * Every asynchronous check in this class goes through this one helper, with the fixed
     * arguments 30 and 50.
     */
    private fun waitFor(condition: () -> Boolean) = testsupport.waitFor(30, 50, condition)

    /**
     * setup() runs create, start and resume, so the nav host and its first destination exist when
     * the activity is returned.
     */
    private fun operation(intent: Intent) = Robolectric.buildActivity(WeldaRexOperationActivity::class.java, intent).setup().get()

    /**
     * Carries the same extras the home screen puts on the operation intent: the remote keys and
     * the photo's file URI as a string.
     */
    private fun operationOnPhoto() = operation(Intent(context, WeldaRexOperationActivity::class.java)
        .putExtra("remoteKeys", remoteKeys).putExtra("uri_image", Uri.fromFile(photo).toString()))

    private fun nav(activity: WeldaRexOperationActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    /**
     * primaryNavigationFragment is the fragment shown for the current destination. The cast only
     * holds once the result screen is current, so call this only after waiting for it.
     */
    private fun resultFragment(activity: WeldaRexOperationActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as WeldaRexResultFragment

    /**
     * Returns null once the row is deleted; the cancel and resend tests wait for that.
     */
    private fun row(id: String) = runBlocking(Dispatchers.IO) { EventStore(context).dao.getByQueueId(id) }

    @Test
    fun homePicksAPhotoForTheStyleScreenAndOpensTheHistory() {
        val home = Robolectric.buildActivity(WeldaRexMainActivity::class.java,
            LaunchIntents.create(context, null, remoteKeys)).setup().get()
        home.findViewById<View>(R.id.btnSelectPhoto).performClick()
        val picker = shadowOf(home).nextStartedActivityForResult
        // The picked photo goes back to the home screen, which starts the operation activity with
        // a plain start, so it is read with nextStartedActivity.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WeldaRexOperationActivity::class.java.name, opened.component!!.className)
        assertEquals(Uri.fromFile(photo).toString(), opened.getStringExtra("uri_image"))
        assertEquals(remoteKeys, opened.getParcelableExtra("remoteKeys", ApiBackendRemoteKeys::class.java))

        home.findViewById<View>(R.id.btnHistory).performClick()
        // The history intent is turned into a real operation activity, so the test can check which
        // nav destination that intent selects.
        val history = operation(shadowOf(home).nextStartedActivity)
        assertEquals(R.id.weldaRexQueueListFragment, nav(history).currentDestination?.id)
    }

    @Test
    fun homeCameraPhotoAndTheInProgressShortcutWhoseRowIsCancelled() {
        val home = Robolectric.buildActivity(WeldaRexMainActivity::class.java,
            LaunchIntents.create(context, null, remoteKeys)).setup().get()
        home.findViewById<View>(R.id.btnCamera).performClick()
        val camera = shadowOf(home).nextStartedActivityForResult
        assertEquals(HDCameraMainActivity::class.java.name, camera.intent.component!!.className)
        assertEquals("module", camera.intent.getStringExtra("camera_event"))
        // The camera returns its photo as a "result_uri" string extra rather than as the intent's
        // data.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("result_uri", Uri.fromFile(photo).toString()))
        assertEquals(Uri.fromFile(photo).toString(), shadowOf(home).nextStartedActivity.getStringExtra("uri_image"))

        runBlocking(Dispatchers.IO) {
            // An in-progress row must exist before the shortcut is tapped, so that the queue
            // screen has one row to list and cancel.
            EventStore(context).saveCacheEntry(WeldaRexRequest("p1", FaceSwapStatus.IN_PROGRESS, "animationer", Uri.fromFile(photo).toString(), "pan", null, Date(), null))
        }
        home.findViewById<View>(R.id.btnStatusInProgress).performClick()
        val queue = operation(shadowOf(home).nextStartedActivity)
        val list = queue.findViewById<RecyclerView>(R.id.rercyclerView)
        // The list fills asynchronously, so the test waits for its single row before tapping it.
        waitFor { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.queueCancel).performClick()
        // A cancel both deletes the row and, with nothing left, shows the empty view.
        waitFor { row("p1") == null && queue.findViewById<View>(R.id.emptyCstrl).isShown }
    }

    /** Chooses the style card a user names (its label) on the style screen. */
    private fun choose(activity: WeldaRexOperationActivity, name: String) {
        val styles = activity.findViewById<RecyclerView>(R.id.recyclerAnimateApp)
        // Searched again on each call because RecyclerView rebinds its child views; a card matches
        // when its label text equals the name exactly.
        fun card() = styles.children.firstOrNull { it.findViewById<TextView>(R.id.tv_label).text == name }
        waitFor { card() != null }
        card()!!.findViewById<View>(R.id.templateCard).performClick()
        // Selection is read from the adapter's list, not from the view, so the wait ends only once
        // the click has changed the data.
        waitFor { (styles.adapter as adapter.AnimateOptionAdapter).currentList.any { it.isSelected } }
    }

    /**
     * The most recent showing dialog that contains a title view is taken to be the error dialog.
     */
    private fun errorDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.title) != null }

    @Test
    fun aSubmitRefusedByTheDailyLimitShowsItsErrorAndLeavesTheLoadingScreen() {
        // Remote config defaults: 3 completed a day (daily limit on), all done today.
        runBlocking(Dispatchers.IO) {
            // Three completed rows dated today, so the submit is refused locally, which is why the
            // server gets no push.
            for (id in listOf("c1", "c2", "c3")) EventStore(context).saveCacheEntry(WeldaRexRequest(id, FaceSwapStatus.COMPLETED, "animationer", Uri.fromFile(photo).toString(), "pan", null, Date(), Date()))
        }
        val activity = operationOnPhoto()
        choose(activity, "zoom")
        activity.findViewById<View>(R.id.btnCreate).performClick()
        waitFor { errorDialog() != null }
        assertEquals(context.getString(R.string.photo_animate_daily_limit_reached), errorDialog()!!.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(server.pushes.isEmpty())
        ads.support.AdUtils.lastClickTime = 0L // the Create's ad gate just passed the double-tap guard; the close is a later tap
        errorDialog()!!.dismiss()
        // Closing the error dialog leaves the loading step and returns to the adjustment screen.
        waitFor { nav(activity).currentDestination?.id == R.id.weldaRexAdjustmentFragment }
    }

    @Test
    fun aFailedJobTappedInItsListIsSentAgain() {
        runBlocking(Dispatchers.IO) {
            EventStore(context).saveCacheEntry(WeldaRexRequest("f1", FaceSwapStatus.FAILED, "animationer", Uri.fromFile(photo).toString(), "spin", null, Date(), Date()))
        }
        // The "direct" extra opens the queue list for failed jobs.
        val activity = operation(Intent(context, WeldaRexOperationActivity::class.java).putExtra("direct", "failed"))
        val list = activity.findViewById<RecyclerView>(R.id.rercyclerView)
        waitFor { list.childCount == 1 }
        list.getChildAt(0).performClick()
        waitFor { row("f1") == null && activity.findViewById<View>(R.id.emptyCstrl).isShown }
        // The resend makes a new request id, taken from the one push the server got; single()
        // fails on zero pushes or on more than one.
        val again = row(server.pushes.single().getValue("requestId"))!!
        assertEquals(FaceSwapStatus.IN_PROGRESS, again.status)
        assertEquals("spin", again.destUrl)
    }

    @Test
    fun spotlightIsShownOnceOnTheHome() {
        // The spotlight is looked for among the direct children of the window's decor view.
        fun spotlight(home: Activity) = (home.window.decorView as android.view.ViewGroup).children.filterIsInstance<SpotlightView>().firstOrNull()
        val first = Robolectric.buildActivity(WeldaRexMainActivity::class.java, LaunchIntents.create(context, null, remoteKeys)).setup().get()
        spotlight(first)!!.performClick()
        val again = Robolectric.buildActivity(WeldaRexMainActivity::class.java, LaunchIntents.create(context, null, remoteKeys)).setup().get()
        // After the first home's spotlight is clicked, a fresh home activity in the same test
        // shows none.
        assertEquals(null, spotlight(again))
    }

    @Test
    fun aStyleChosenByItsNameIsCreatedAndItsPushOpensTheVideoResult() {
        val activity = operationOnPhoto()
        activity.findViewById<View>(R.id.btnCreate).performClick()
        // Create with no style chosen only shows a toast; the expected text is looked up by that
        // raw resource id.
        assertEquals(activity.getString(2132018056), ShadowToast.getTextOfLatestToast())
        choose(activity, "pan")
        val preview = activity.findViewById<androidx.media3.ui.PlayerView>(R.id.playerView).player as ExoPlayer
        // The preview plays the style's sample from the server, e.g. the style "pan" gives baseUrl
        // + "styles/pan.mp4".
        assertEquals("${server.baseUrl}styles/pan.mp4", preview.currentMediaItem!!.localConfiguration!!.uri.toString())

        activity.findViewById<View>(R.id.btnCreate).performClick()
        // peek keeps the push on the queue until its row has also been saved; take then removes
        // it.
        waitFor { server.pushes.peek()?.let { row(it.getValue("requestId")) } != null }
        val push = server.pushes.take()
        val queued = row(push.getValue("requestId"))!!
        assertEquals(FaceSwapStatus.IN_PROGRESS, queued.status)
        assertEquals("pan", queued.destUrl)

        // The push data is delivered to a Robolectric-built FCMService as if it came from FCM.
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage.Builder("app").setData(push).build())
        waitFor { nav(activity).currentDestination?.id == R.id.weldaRexResultFragment }
        val player = resultFragment(activity).player!!
        val played = player.currentMediaItem!!.localConfiguration!!.uri
        // Comparing File objects checks that the played path is the VIDEO file inside the row's
        // folderPath.
        assertEquals(File(row(push.getValue("requestId"))!!.folderPath, LocalBackendServer.VIDEO), File(played.path!!))
        // Once ready, the seek bar spans the video in milliseconds and the play button pauses it.
        val bar = activity.findViewById<android.widget.SeekBar>(R.id.videoProgressBar)
        waitFor { bar.isClickable }
        // Duration and bar max are both in milliseconds, so the cast to Int must match exactly.
        assertEquals(player.duration.toInt(), bar.max)
        activity.findViewById<View>(R.id.playButton).performClick()
        // The video is playing when the button is clicked, so this click pauses it.
        assertEquals(false, player.playWhenReady)
    }

    @Test
    fun deepLinkOpensTheResultAndItIsSharedAndSaved() {
        val folder = File(context.filesDir, "job1").apply { mkdirs() }
        // The result screen gets a 16-byte file under the name it looks for in the job folder.
        File(folder, LocalBackendServer.VIDEO).writeBytes(ByteArray(16))
        // The "QUEUE" operation and the deeplink data, holding the folder and the "animationer"
        // type, open the result screen directly.
        val activity = operation(Intent(context, WeldaRexOperationActivity::class.java)
            .putExtra("EXTRA_KEY_OPERATION", "QUEUE")
            .putExtra("KEY_API_BACKEND_DEEPLINK_DATA", com.example.apibackend.data.ApiBackendDeeplinkData(folder.path, "animationer")))
        assertEquals(R.id.weldaRexResultFragment, nav(activity).currentDestination?.id)

        // Unpaid: share and save wait for the rewarded offer; its Watch shows the ad, whose reward goes on.
        activity.findViewById<View>(R.id.shareBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Until the rewarded offer is watched, the share starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        testsupport.watchOffer()
        // The started activity is a chooser, and the real send intent is wrapped in its
        // EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("video/mp4", send.type)
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.path!!.endsWith(LocalBackendServer.VIDEO))

        activity.findViewById<View>(R.id.downloadBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Until the offer is watched, nothing is inserted into MediaStore.
        assertTrue(shadowOf(context.contentResolver).insertStatements.isEmpty())
        testsupport.watchOffer()
        // the copy runs off the main thread
        waitFor { shadowOf(context.contentResolver).insertStatements.any { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI } }
        // Exactly one video insert is expected, named after the VIDEO file.
        val saved = shadowOf(context.contentResolver).insertStatements.single { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI }
        assertEquals(LocalBackendServer.VIDEO, saved.contentValues.getAsString("_display_name"))
    }

    @Test
    fun queueListShowsTheRowsOfItsStatusAndOpensTheirResult() {
        val folder = File(context.filesDir, "done").apply { mkdirs() }
        runBlocking(Dispatchers.IO) {
            val store = EventStore(context)
            store.saveCacheEntry(WeldaRexRequest("d1", FaceSwapStatus.COMPLETED, "animationer", Uri.fromFile(photo).toString(), "zoom", folder.path, Date(), Date()))
            // One completed and one in-progress row; the "done" list must show only d1, as
            // itemCount == 1 checks.
            store.saveCacheEntry(WeldaRexRequest("p1", FaceSwapStatus.IN_PROGRESS, "animationer", Uri.fromFile(photo).toString(), "pan", null, Date(), null))
        }
        val activity = operation(Intent(context, WeldaRexOperationActivity::class.java).putExtra("direct", "done"))
        val list = activity.findViewById<RecyclerView>(R.id.rercyclerView)
        waitFor { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tapped row's folder is passed to the result screen as the files_path argument.
        assertEquals(folder.path, nav(activity).currentBackStackEntry!!.arguments!!.getString("files_path"))
        assertEquals(R.id.weldaRexResultFragment, nav(activity).currentDestination?.id)
    }
}
