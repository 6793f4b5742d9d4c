/*
 * End-to-end tests of the face-swap module against a LocalBackendServer. The main screen picks a
 * photo, and the operation activity's nav host moves from preview to the template list to the
 * result. The server's push is handed to FCMService by the test, and EventStore rows record each
 * swap's status. Other tests seed EventStore directly to cover the done and in-progress lists,
 * cancelling, the timeout of old swaps and the remote-config limits that refuse a submission with
 * a dialog. Because the server, IO threads and main looper run at once, helpers poll with
 * settleUntil and re-read the nav host's primary fragment as the current screen.
 */
package lib.module.galberio

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.ConnectivityManager
import android.os.Looper
import app.main.NoInternetDialogFragment
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import app.collage.CollageUtils
import app.backend.LocalBackendServer
import app.cache.EventStore
import app.galberio.model.GalbeRioDataModel
import app.network.GalbeRioRepository
import com.example.apibackend.service.FCMService
import com.google.firebase.messaging.RemoteMessage
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import queue.PhotoAnimateQueueAdapter
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment
import lib.module.galberio.presentation.GalbeRioOperationActivity
import lib.module.galberio.presentation.GalbeRioPreviewFragment
import lib.module.galberio.presentation.GalbeRioQueueListFragment
import lib.module.galberio.presentation.GalbeRioQueueGroupFragment
import app.cache.saveCacheEntry
import app.model.WeldaRexRequest
import java.util.Date
import lib.module.galberio.presentation.GalbeRioResultFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import status.FaceSwapStatus
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FaceSwapJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds one instance per test, so each test starts its own server, which is closed
     * after the test.
     */
    private val server = LocalBackendServer().start()

    init {
        // The template client is built once per process; this test's server has its own port.
        GalbeRioRepository.service = null
        GalbeRioRepository.api = null
    }

    @After
    fun stop() = server.close()

    /**
     * SKIN is painted into the photo and looked for again in the result, so a matching pixel shows
     * the photo's face was used.
     */
    private companion object { const val SKIN = 0xffc86440.toInt() }

    /** Up to 30 s of wall time: the server and the app's IO threads work meanwhile. */
    private fun settleUntil(done: () -> Boolean) = testsupport.waitFor(30, 50, done)

    /** A photo: blue ground (a landscape) and, with [face], a skin-toned face on its left (its colour is looked for in the result). */
    private fun photo(face: Boolean = true): Uri {
        // Every call overwrites the same cache file. Without a face it is one plain colour; with a
        // face, the 40×40 square at x 0–39, y 10–49 is SKIN.
        val file = File(app.cacheDir, "face.png")
        val bitmap = android.graphics.Bitmap.createBitmap(90, 60, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(0xff2040a0.toInt())
        if (face) for (x in 0 until 40) for (y in 10 until 50) bitmap.setPixel(x, y, SKIN)
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** The operation screen for [intent]: preview done, the server's templates (in their sort order), "Face 3" chosen, done. */
    private fun chooseTemplate(intent: Intent): () -> Fragment? {
        // Must run before the activity is built, since connectivity is checked when done is
        // tapped.
        online()
        val operation = Robolectric.buildActivity(GalbeRioOperationActivity::class.java, intent).setup().get()
        val host = operation.supportFragmentManager.findFragmentById(R.id.faceSwapNavHost) as NavHostFragment
        // A lambda rather than a value, because navigation replaces the primary fragment and
        // callers must see each new screen.
        val current = { host.childFragmentManager.primaryNavigationFragment }
        (current() as GalbeRioPreviewFragment).binding!!.btnDone.performClick()
        // Waits for the server's four templates to reach the adapter before the list is read.
        settleUntil { (current() as? GalbeRioAdjustmentFragment)?.adapter?.itemCount == 4 }
        val adjustment = current() as GalbeRioAdjustmentFragment
        assertEquals(listOf("Face 4", "Face 3", "Face 2", "Face 1"), adjustment.adapter.currentList.map { (it as GalbeRioDataModel).name })
        // the template a user names: the card labelled "Face 3", as the screen lays it out
        val list = adjustment.binding!!.rvTemplates
        // Searches the laid-out children for the card whose label reads "Face 3"; single() fails
        // if none or more than one matches.
        list.children.single { it.findViewById<android.widget.TextView>(R.id.tv_label).text == "Face 3" }.findViewById<View>(R.id.templateCard).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(800) // the ads' double-tap guard (750 ms of wall time) would block the gated done
        adjustment.binding!!.btnDoneTop.performClick()
        // The lambda is returned so callers can follow the screens that come after submitting.
        return current
    }

    /** Online, as the module checks: the active network has internet (offline, done shows the paywall). */
    private fun online() = testsupport.setOnline(app, true)

    @Test
    fun pickedFaceIsSwappedIntoTheChosenTemplateAndItsRowCompletes() {
        online()
        // home button 9: the module's entry with the intent the home screen builds
        val home = Robolectric.buildActivity(Activity::class.java).get()
        // The template id is passed through unchanged to the intent the home screen builds.
        val intent = CollageUtils.createGalbeRioIntent(home, ConfigKeys(null, null, null), "67039e057cd5c200014eb847", null)
        val main = Robolectric.buildActivity(GalbeRioMainActivity::class.java, intent).setup().get()
        // Online, the main screen opens without the no-internet dialog.
        assertTrue(main.supportFragmentManager.fragments.none { it is NoInternetDialogFragment })
        main.binding.selectPhotoButton.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        // Pops the entry queued ahead of the operation intent, so the read after the result is the
        // operation screen.
        shadowOf(main).nextStartedActivity
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo()))
        val next = shadowOf(main).nextStartedActivity
        assertEquals(GalbeRioOperationActivity::class.java.name, next.component!!.className)

        val current = chooseTemplate(next)

        // submitted: an in-progress row, then the server's push goes to FCMService as FCM would hand it
        settleUntil { server.pushes.isNotEmpty() }
        val push = server.pushes.take()
        assertEquals("galberio", push["type"])
        // Re-reads the stored row on each call, so polls see status changes.
        val stored = { runBlocking { EventStore(app).fetchEventCoroutine(push.getValue("requestId")) } }
        settleUntil { stored() != null }
        // Before the push is delivered, the row is still IN_PROGRESS.
        assertEquals(FaceSwapStatus.IN_PROGRESS, stored()!!.status)
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage.Builder("app").setData(push).build())

        // Delivering the push moves the screen to the result and marks the row COMPLETED.
        settleUntil { (current() as? GalbeRioResultFragment)?.resultFile != null }
        assertEquals(FaceSwapStatus.COMPLETED, stored()!!.status)
        val result = BitmapFactory.decodeFile((current() as GalbeRioResultFragment).resultFile!!.path)
        // Template "Face 3" (index 2): its own colour around the face, the photo's face (not its centre) in its face oval
        assertEquals(java.awt.Color.getHSBColor(2 / 4f, 0.5f, 0.9f).rgb, result.getPixel(5, 5))
        assertEquals(SKIN, result.getPixel(128, 100))

        // unpaid: share waits for the rewarded offer; its Watch shows the ad, whose reward shares the picture
        // to the chooser through the app's FileProvider
        val screen = current() as GalbeRioResultFragment
        screen.binding!!.shareButton.performClick()
        testsupport.watchOffer()
        settleUntil { shadowOf(screen.requireActivity()).peekNextStartedActivity() != null }
        // The share goes through a chooser, and the send intent is its EXTRA_INTENT.
        val send = shadowOf(screen.requireActivity()).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream's authority is the package name plus ".provider".
        assertEquals(Intent.ACTION_SEND to "${app.packageName}.provider", send.action to stream.authority)
        // The shared file decodes to the same width as the result.
        assertEquals(result.width, BitmapFactory.decodeStream(app.contentResolver.openInputStream(stream)).width)
    }

    @Test
    fun aPhotoWithNoFaceIsRefusedWithTheFailureMessageAndNoResult() {
        val current = chooseTemplate(Intent(app, GalbeRioOperationActivity::class.java).putExtra("EXTRA_KEY_URI_IMG", photo(face = false).toString()))
        settleUntil { server.pushes.isNotEmpty() }
        val push = server.pushes.take()
        // Without a face, the server's push reports "failed".
        assertEquals("failed", push["status"])
        val stored = { runBlocking { EventStore(app).fetchEventCoroutine(push.getValue("requestId")) } }
        settleUntil { stored() != null }
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage.Builder("app").setData(push).build())
        // After the push, the failure toast shows and the screen returns to the template list.
        settleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.galbe_rio_failed) && current() is GalbeRioAdjustmentFragment }
        assertEquals(FaceSwapStatus.FAILED, stored()!!.status)
    }

    /** The queue list's rows, laid out as the screen shows them. */
    private fun rows(screen: GalbeRioQueueListFragment): List<PhotoAnimateQueueAdapter.Holder> {
        val list = screen.binding!!.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as PhotoAnimateQueueAdapter.Holder }
    }

    @Test
    fun theDoneListShowsOnlyCompletedSwapsAndARowOpensItsResultWhichIsSaved() {
        // Seeds a result folder holding a 30×20 picture that the swap7 row points to.
        val folder = File(app.filesDir, "galberio/swap7").apply { mkdirs() }
        val picture = android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888)
        File(folder, "result.png").outputStream().use { picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // Three rows: swap7 is completed face-swap work, swap8 is still in progress, and swap9 is
        // completed but of type "animationer". Only swap7 may be listed.
        runBlocking(Dispatchers.IO) {
            val store = EventStore(app)
            store.saveCacheEntry(WeldaRexRequest("swap7", FaceSwapStatus.COMPLETED, "galberio", "file:///in.png", "swap7 template", folder.path, Date(), Date()))
            store.saveCacheEntry(WeldaRexRequest("swap8", FaceSwapStatus.IN_PROGRESS, "galberio", "file:///in.png", "swap8 template", null, Date(), null))
            store.saveCacheEntry(WeldaRexRequest("swap9", FaceSwapStatus.COMPLETED, "animationer", "file:///in.png", "swap9 template", folder.path, Date(), Date()))
        }
        // "direct" set to "done" opens the operation activity straight at the done list.
        val intent = Intent(app, GalbeRioOperationActivity::class.java).putExtra("direct", "done")
        val operation = Robolectric.buildActivity(GalbeRioOperationActivity::class.java, intent).setup().get()
        val host = operation.supportFragmentManager.findFragmentById(R.id.faceSwapNavHost) as NavHostFragment
        fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment
        // (the queue database outlives a test: rows of earlier tests may be listed too)
        settleUntil { ((current() as? GalbeRioQueueListFragment)?.adapter?.itemCount ?: 0) > 0 }
        val rows = rows(current() as GalbeRioQueueListFragment)
        // Each row's text starts with the template name on its first line.
        val texts = rows.map { it.text.text.toString().lines().first() }
        assertTrue("swap7 template" in texts && "swap8 template" !in texts && "swap9 template" !in texts)
        rows[texts.indexOf("swap7 template")].row.performClick()
        settleUntil { (current() as? GalbeRioResultFragment)?.resultFile != null }
        // The row opens the result file from its stored folder.
        assertEquals(File(folder, "result.png"), (current() as GalbeRioResultFragment).resultFile)

        // unpaid: save waits for the rewarded offer; after Watch the picture goes to the gallery and opens in a viewer
        online()
        (current() as GalbeRioResultFragment).binding!!.saveButton.performClick()
        testsupport.watchOffer()
        settleUntil { shadowOf(operation).peekNextStartedActivity() != null }
        // The viewer intent is wrapped in a chooser's EXTRA_INTENT.
        val viewer = shadowOf(operation).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        // 30 is the width of the seeded picture, so this is the file that was saved.
        assertEquals(30, BitmapFactory.decodeStream(app.contentResolver.openInputStream(viewer.data!!)).width)
    }

    @Test
    fun offlineTheModuleShowsTheNoInternetDialogAndThePreviewsRetryEndsTheOperation() {
        // A null active network makes the app offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val home = Robolectric.buildActivity(Activity::class.java).get()
        val intent = CollageUtils.createGalbeRioIntent(home, ConfigKeys(null, null, null), "67039e057cd5c200014eb847", null)
        val main = Robolectric.buildActivity(GalbeRioMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is NoInternetDialogFragment })

        // retry on the preview: back to picking another photo
        val operation = Robolectric.buildActivity(GalbeRioOperationActivity::class.java,
            Intent(app, GalbeRioOperationActivity::class.java).putExtra("EXTRA_KEY_URI_IMG", photo().toString())).setup().get()
        val host = operation.supportFragmentManager.findFragmentById(R.id.faceSwapNavHost) as NavHostFragment
        (host.childFragmentManager.primaryNavigationFragment as GalbeRioPreviewFragment).binding!!.btnRetry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Retry finishes the operation activity, returning to the photo picker.
        assertTrue(operation.isFinishing)
    }

    @Test
    fun aSwapTheServerRefusesShowsTheErrorAndGoesBackToTheTemplates() {
        // A text file named .png cannot be decoded as an image.
        val notAPhoto = File(app.cacheDir, "note.png").apply { writeText("no picture") }
        val current = chooseTemplate(Intent(app, GalbeRioOperationActivity::class.java).putExtra("EXTRA_KEY_URI_IMG", Uri.fromFile(notAPhoto).toString()))
        settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val error = ShadowDialog.getLatestDialog()
        // The refusal happens before anything reaches the server, so no push is queued.
        assertTrue(server.pushes.isEmpty())
        error.dismiss()
        // Dismissing the error dialog returns to the template list.
        settleUntil { current() is GalbeRioAdjustmentFragment }
    }

    /** Submits the photo with remote-config limit keys (in progress, daily on, daily count); the refusal's dialog shows, nothing is sent. */
    private fun submitWithLimits(multi: Long, dailyOn: Boolean, daily: Long): () -> Fragment? {
        // The key names embed their values, so each limit combination uses its own remote-config
        // keys.
        val keys = ApiBackendRemoteKeys("fs_multi_$multi", "fs_daily_on_$dailyOn", "fs_daily_$daily")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(keys.multiRequestKey to multi, keys.isDailyRequestLimitEnabledKey to dailyOn, keys.dailyLimitKey to daily))
        val current = chooseTemplate(Intent(app, GalbeRioOperationActivity::class.java).putExtra("EXTRA_KEY_URI_IMG", photo().toString()).putExtra("EXTRA_KEY_REMOTE_KEYS", keys))
        settleUntil { errorDialog() != null }
        assertTrue(server.pushes.isEmpty())
        return current
    }

    /**
     * Only a showing dialog with an R.id.title view counts as the refusal dialog; any other dialog
     * is skipped.
     */
    private fun errorDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.title) != null }

    private fun dialogTitle() = errorDialog()!!.findViewById<android.widget.TextView>(R.id.title).text.toString()

    /**
     * Seeds a galberio row whose creation date lies ageMs in the past; its template name is the id
     * itself.
     */
    private fun swap(id: String, status: FaceSwapStatus, ageMs: Long = 0) = runBlocking(Dispatchers.IO) {
        EventStore(app).saveCacheEntry(WeldaRexRequest(id, status, "galberio", "file:///in.png", id, null, Date(System.currentTimeMillis() - ageMs), null))
    }

    @Test
    fun aSwapInProgressForOverAnHourTimesOutAndTheInProgressLimitRefusesANewOne() {
        // 61 minutes old, just over the hour after which a running swap times out.
        swap("stale", FaceSwapStatus.IN_PROGRESS, ageMs = 61 * 60 * 1000L)
        swap("fresh", FaceSwapStatus.IN_PROGRESS)
        // With an in-progress limit of 1, the fresh row alone fills it, while the stale row is
        // marked TIME_OUT.
        submitWithLimits(multi = 1, dailyOn = false, daily = 0)
        assertEquals(app.getString(R.string.galbe_rio_requests_in_progress), dialogTitle())
        assertEquals(FaceSwapStatus.TIME_OUT, runBlocking { EventStore(app).fetchEventCoroutine("stale") }!!.status)
    }

    @Test
    fun theDailyLimitRefusesASwapAndClosingItsDialogGoesBackToTheTemplates() {
        swap("today", FaceSwapStatus.COMPLETED)
        // One completed swap today reaches a daily limit of 1; the in-progress limit of 100 stays
        // out of the way.
        val current = submitWithLimits(multi = 100, dailyOn = true, daily = 1)
        assertEquals(app.getString(R.string.galbe_rio_daily_limit_reached), dialogTitle())
        errorDialog()!!.dismiss()
        settleUntil { current() is GalbeRioAdjustmentFragment }
    }

    @Test
    fun theQueueHubsInProgressButtonListsTheSwapsStillRunningAndCancelRemovesOne() {
        // Rows from earlier tests may remain, so this row is found below by its name.
        swap("running", FaceSwapStatus.IN_PROGRESS)
        // "direct" set to "hub" opens the queue hub first.
        val operation = Robolectric.buildActivity(GalbeRioOperationActivity::class.java, Intent(app, GalbeRioOperationActivity::class.java).putExtra("direct", "hub")).setup().get()
        val host = operation.supportFragmentManager.findFragmentById(R.id.faceSwapNavHost) as NavHostFragment
        fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment
        (current() as GalbeRioQueueGroupFragment).binding!!.btnCancel.performClick()
        settleUntil { ((current() as? GalbeRioQueueListFragment)?.adapter?.itemCount ?: 0) > 0 }
        // The list opened from the hub filters on IN_PROGRESS.
        assertEquals(FaceSwapStatus.IN_PROGRESS, (current() as GalbeRioQueueListFragment).ruleConfig)
        // cancel removes the swap's row
        val rows = rows(current() as GalbeRioQueueListFragment)
        rows.first { it.text.text.toString().lines().first() == "running" }.cancel.performClick()
        // Cancelling deletes the row from EventStore, so the fetch returns null.
        settleUntil { runBlocking { EventStore(app).fetchEventCoroutine("running") } == null }
    }
}
