/*
 * Runs the Toon Me flow end to end under Robolectric against a LocalBackendServer that is started
 * for each test and closed after it. The flow goes from the home screen's button to the picker,
 * the preview, the job sent to the server, the push that carries the result, and the result
 * screen's download, share and retry. openWithPhoto is the shared route to the preview. Each job
 * test then taps Done, accepts the offer with watchOffer, and follows the job through the server's
 * pushes queue and EventStore. The server and IO threads run on real time, so settleUntil polls on
 * wall time, while looper idleFor advances Robolectric's clock for the hour-long timeout.
 */
package lib.module.toonmemodule.presentation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.backend.LocalBackendServer
import app.cache.EventStore
import kotlinx.coroutines.runBlocking
import com.example.apibackend.service.FCMService
import com.google.firebase.messaging.RemoteMessage
import com.solviren.hdphotoeditor.MainActivity
import com.solviren.hdphotoeditor.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToonMeJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started in a field initializer, so each test instance gets its own server.
     */
    private val server = LocalBackendServer().start()

    @After
    fun stop() = server.close()

    /** Up to 30 s of wall time: the server and the app's IO threads work meanwhile. */
    private fun settleUntil(done: () -> Boolean) = testsupport.waitFor(30, 50, done)

    /**
     * The home screen (online, unpaid; it preloads the rewarded ad) and its Toon Me button, then the
     * gallery and the photo handed back by the picker; returns the nav host's current screen, the preview.
     */
    private fun openWithPhoto(photo: Uri): Pair<ToonMeModuleMainActivity, () -> Fragment?> {
        testsupport.setOnline(app, true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.binding.eleventhToolButton.performClick()
        settleUntil { shadowOf(home).peekNextStartedActivity()?.component?.className == ToonMeModuleMainActivity::class.java.name }
        // Home records two starts: the module as a start-for-result, whose intent is kept, and a
        // plain start, which is drained so later peeks see only new starts.
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        shadowOf(home).nextStartedActivity
        Thread.sleep(800) // a user's pace: the ad library drops a tap within 750 ms (wall time) of the last
        val activity = Robolectric.buildActivity(ToonMeModuleMainActivity::class.java, intent).setup().get()
        // The nav host is found by type among the activity's fragments. current reads the primary
        // navigation fragment on every call, so it follows each later navigation.
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        val current = { host.childFragmentManager.primaryNavigationFragment }
        (current() as ToonMeModuleFragmentSelection).binding!!.btnGallery.performClick()
        // The gallery tap also records a plain start beside the picker request, and it is drained
        // once the request is taken.
        settleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        // idleFor advances the main looper's clock by one second and runs anything posted up to
        // then; the preview's navigation argument must then hold the picked Uri.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(photo.toString(), (current() as ToonMeModuleFragmentPreview).args.value.uri)
        return activity to current
    }

    private fun photo(): Uri {
        val file = File(app.cacheDir, "photo.png")
        // left half mid grey, right half light: flattened levels, a dark outline where they meet
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        for (x in 0 until 40) for (y in 0 until 20) bitmap.setPixel(x, y, if (x < 20) Color.rgb(100, 100, 100) else Color.rgb(150, 150, 150))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun previewRetryGoesBackToTheSelectionAndBackFinishes() {
        val (activity, current) = openWithPhoto(photo())
        ads.support.AdUtils.lastClickTime = 0L // the library's double-tap guard
        (current() as ToonMeModuleFragmentPreview).binding!!.btnRetry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (current() as ToonMeModuleFragmentSelection).binding!!.btnBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickedPhotoComesBackAsACartoonThatIsDownloadedSharedAndRetried() {
        val (activity, current) = openWithPhoto(photo())
        (current() as ToonMeModuleFragmentPreview).binding!!.btnDone.performClick()
        testsupport.watchOffer()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current() is ToonMeModuleFragmentRequest)

        // the server's push goes to FCMService, as FCM would hand it
        settleUntil { server.pushes.isNotEmpty() }
        // take removes the push from the server's queue. Delivery waits until EventStore holds an
        // event under the push's requestId.
        val push = server.pushes.take()
        assertEquals("cartoonizer", push["type"])
        settleUntil { runBlocking { EventStore(app).fetchEventCoroutine(push.getValue("requestId")) } != null }
        // The service is built through Robolectric and handed a RemoteMessage whose data map is
        // the push.
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage.Builder("app").setData(push).build())
        settleUntil { (current() as? ToonMeModuleFragmentResult)?.outputFile != null }
        assertEquals(app.getString(R.string.toon_me_result_ready), ShadowToast.getTextOfLatestToast())
        val result = current() as ToonMeModuleFragmentResult
        val cartoon = BitmapFactory.decodeFile(result.file.path)
        assertEquals(40, cartoon.width)
        // Grey 100 must come back as 85 and grey 150 as 170, while x = 19, the last column of the
        // darker half, lies on the black outline.
        assertEquals(Color.rgb(85, 85, 85), cartoon.getPixel(5, 5))
        assertEquals(Color.rgb(170, 170, 170), cartoon.getPixel(30, 5))
        assertEquals(Color.BLACK, cartoon.getPixel(19, 5))

        // download saves the cartoon to the gallery and offers it to be opened
        testsupport.installMediaStore(app)
        // The downloaded cartoon is expected at id 1 under the media store's external images Uri.
        val galleryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()
        // The test waits for the download button to become enabled before tapping it.
        settleUntil { result.binding!!.downloadButton.isEnabled }
        result.binding!!.downloadButton.performClick() // the home's preloaded rewarded ad shows
        settleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(galleryUri, view.data)
        // Bitmap.sameAs compares size, config and every pixel, so the media store copy must match
        // the decoded cartoon exactly.
        assertTrue(BitmapFactory.decodeStream(app.contentResolver.openInputStream(galleryUri)).sameAs(cartoon))

        // share offers the cartoon itself to another app
        result.binding!!.shareButton.performClick()
        settleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared EXTRA_STREAM Uri is opened through the content resolver and must also decode
        // to the same cartoon.
        assertTrue(BitmapFactory.decodeStream(app.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)!!)).sameAs(cartoon))

        // retry goes back to the preview
        result.binding!!.retryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current() is ToonMeModuleFragmentPreview)
    }

    @Test
    fun aJobTheServerNeverTakesShowsTheErrorAndGoesBack() {
        val (_, current) = openWithPhoto(photo())
        // With the server closed before Done, the job cannot be sent. The flow must return to the
        // preview and show the error toast.
        server.close()
        (current() as ToonMeModuleFragmentPreview).binding!!.btnDone.performClick()
        testsupport.watchOffer()
        settleUntil { current() is ToonMeModuleFragmentPreview && ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.toon_me_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aJobWhosePushNeverComesTimesOutAfterAnHourAndGoesBack() {
        val (_, current) = openWithPhoto(photo())
        (current() as ToonMeModuleFragmentPreview).binding!!.btnDone.performClick()
        testsupport.watchOffer()
        // the push is never handed to FCMService
        settleUntil { server.pushes.isNotEmpty() }
        val id = server.pushes.take().getValue("requestId")
        settleUntil { runBlocking { EventStore(app).fetchEventCoroutine(id) } != null }
        // Advancing the looper clock 59 minutes without delivering the push still leaves the
        // request screen showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59))
        assertTrue(current() is ToonMeModuleFragmentRequest)
        // Two more minutes take the clock past the hour. The preview returns with the error toast,
        // and the stored event's status becomes TIME_OUT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        settleUntil { current() is ToonMeModuleFragmentPreview && ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.toon_me_error), ShadowToast.getTextOfLatestToast())
        assertEquals(status.FaceSwapStatus.TIME_OUT, runBlocking { EventStore(app).fetchEventCoroutine(id) }!!.status)
    }
}
