/*
 * Drives the camera module's activity and fragments under Robolectric, with the testsupport camera
 * shadows in place of the CameraX provider, capture and recording, and a media store installed on
 * the application. Each test goes through open(), which can grant permissions, sets the
 * camera_event extra and returns the activity with the first fragment of the nav host's child
 * manager. Results are then read in three places: the activity's result code and intent, the
 * insert statements recorded by the content resolver, and the files written under the public DCIM
 * or Pictures folders.
 */
package com.velberel.module.hdcamerapro

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import app.camera3.ActionDialogFragment
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.jcodec.common.io.ByteBufferSeekableByteChannel
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.CameraCapture
import testsupport.CameraProviderBinding
import testsupport.CameraProviderInstance
import testsupport.CameraRecording
import testsupport.CameraRecordingStart
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraProviderInstance::class, CameraProviderBinding::class, CameraCapture::class, CameraRecordingStart::class, CameraRecording::class])
class HdCameraJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the main looper's shadow at the moment it is read.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Opens the camera as a module's camera button does (camera_event "module"), or for itself (no event). */
    private fun open(grant: Boolean, event: String? = "module"): Pair<HDCameraMainActivity, CameraFragment> {
        // The media store is installed on each open, before the activity is built.
        testsupport.installMediaStore(app)
        // Without this grant the activity asks for CAMERA itself; the retry-dialog test depends on
        // that request.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        // When event is null the extra is still put, with a null value.
        val intent = Intent(app, HDCameraMainActivity::class.java).putExtra("camera_event", event)
        val activity = Robolectric.buildActivity(HDCameraMainActivity::class.java, intent).setup().get()
        looper.idle()
        // The CameraFragment lives inside the nav host fragment, so it is looked up in the host's
        // child manager and not in the activity's.
        val host = activity.supportFragmentManager.findFragmentById(R.id.hd_camera_nav_host)!!
        return activity to host.childFragmentManager.fragments.first() as CameraFragment
    }

    @Test
    fun takePhotoIsSavedUnderDcimAndReturnedAsResultUri() {
        val (activity, fragment) = open(grant = true)
        fragment.getBinding().btnTakePicture.performClick()
        looper.idle()

        // Opened with camera_event "module", the activity finishes after one capture and returns
        // the saved item as result_uri.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val uri = shadowOf(activity).resultIntent.getStringExtra("result_uri")!!
        // single() also asserts that the capture inserted exactly one media store row.
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals("DCIM/HdCameraPro/", insert.contentValues.getAsString("relative_path"))
        assertEquals("image/jpeg", insert.contentValues.getAsString("mime_type"))
        // The returned URI is the insert's collection URI followed by a further path segment.
        assertTrue(uri, uri.startsWith(insert.uri.toString() + "/"))
        // The photo lands as one non-empty file in DCIM/HdCameraPro on the shadow external
        // storage.
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "HdCameraPro").listFiles()!!.single().length() > 0)
    }

    @Test
    fun timerDelaysTheCaptureWhileFlashGridAndLensAreSet() {
        val (activity, fragment) = open(grant = true)
        val binding = fragment.getBinding()

        binding.btnGrid.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        // The grid choice is kept in the provider's preferences under sPrefGridCamera.
        assertTrue(fragment.cameraProvider.prefs.getBoolean("sPrefGridCamera", false))
        assertEquals(View.VISIBLE, binding.gridOverlay.visibility)
        assertNotNull(binding.gridOverlay.background) // the lines it draws

        binding.btnFlash.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, binding.llFlashOptions.visibility)
        binding.btnFlashOn.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(ImageCapture.FLASH_MODE_ON, fragment.imageCapture!!.flashMode)
        assertEquals(View.GONE, binding.llFlashOptions.visibility)

        // Two switches go to the front lens and back again, so the lens ends where it began before
        // the timed shot.
        binding.btnSwitchCamera.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(CameraSelector.DEFAULT_FRONT_CAMERA, fragment.cameraConfig)
        binding.btnSwitchCamera.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(CameraSelector.DEFAULT_BACK_CAMERA, fragment.cameraConfig)

        binding.btnTimer.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, binding.llTimerOptions.visibility)
        binding.btnTimer10s.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, binding.llTimerOptions.visibility)
        // The 10 s timer: after 8 s the countdown text is showing and the activity is still open;
        // by 11 s the capture has run and the activity has finished.
        binding.btnTakePicture.performClick()
        looper.idleFor(Duration.ofSeconds(8))
        assertTrue(binding.timerText.text.isNotEmpty())
        assertFalse(activity.isFinishing)
        looper.idleFor(Duration.ofSeconds(3))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The capture bound again for the lens took the picture with the flash chosen before.
        assertEquals(ImageCapture.FLASH_MODE_ON, fragment.imageCapture!!.flashMode)
    }

    @Test
    fun aShortClipStopsAtTheChosenLengthAndIsSavedAsAnMp4() {
        val (_, camera) = open(grant = true)
        // Tab index 2 replaces the camera fragment with a VideoFragment in the same manager, which
        // single() then checks.
        camera.getBinding().modeTabs.getTabAt(2)!!.select()
        looper.idle()
        val video = camera.parentFragmentManager.fragments.single() as VideoFragment
        video.getBinding().btnRecordVideo.performClick()
        // The record button first opens a list dialog; row 1 is chosen and confirmed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // At 9 s the selector is still set and by 11 s it is cleared, so the recording with the
        // length from row 1 ends inside that window.
        looper.idleFor(Duration.ofSeconds(9))
        assertNotNull(video.cameraSelector)
        looper.idleFor(Duration.ofSeconds(2))
        assertNull(video.cameraSelector)

        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals("video/mp4", insert.contentValues.getAsString("mime_type"))
        assertEquals("DCIM/HdCameraPro/", insert.contentValues.getAsString("relative_path"))
        val clip = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "HdCameraPro").listFiles()!!.single().readBytes()
        // The saved bytes are parsed as MP4 with jcodec, and the video track has to hold ten
        // frames.
        val track = MP4Demuxer.createMP4Demuxer(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(clip))).videoTrack
        assertEquals(10, track.meta.totalFrames)
        // Once recording stops, the time label goes back to 00:00.
        assertEquals("00:00", video.getBinding().tvRecordTime.text.toString())
    }

    @Test
    fun theGalleryOpensThePreviewOnThePhotoTakenWhichIsEditedSavedAndShared() {
        // With no event the activity stays open after a capture, so the gallery button can be
        // reached while resultUri still names the photo.
        val (_, camera) = open(grant = true, event = null)
        camera.getBinding().btnTakePicture.performClick()
        looper.idle()
        camera.getBinding().btnGallery.performClick()
        looper.idle()
        val preview = camera.parentFragmentManager.fragments.single() as PreviewFragment
        val photo = preview.mediaItems.single().uri
        // The preview's item and the result are matched by their row ids.
        assertEquals(ContentUris.parseId(camera.resultUri!!), ContentUris.parseId(photo))

        preview.getBinding().rvEmoji.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the first emoji row adds an edit, so the editor's cache is no longer empty when
        // save is pressed.
        assertFalse(preview.editor!!.isCacheEmpty)
        preview.getBinding().btnSave.performClick()
        looper.idle()
        // The edited copy is saved under Pictures/HdCameraPro and not under DCIM.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HdCameraPro").listFiles()!!
        assertTrue(saved.single().length() > 0)
        preview.getBinding().hdcameraBtnShare.performClick()
        // The share goes out wrapped in an outer intent, whose EXTRA_INTENT carries the photo's
        // URI as EXTRA_STREAM.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(photo, share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun theGalleryPreviewHoldsEveryPhotoTaken() {
        val (_, camera) = open(grant = true, event = null)
        // Two captures in a row; resultUri points at the newest photo after each one, so its id is
        // read right after each idle.
        val taken = List(2) {
            camera.getBinding().btnTakePicture.performClick()
            looper.idle()
            ContentUris.parseId(camera.resultUri!!)
        }
        camera.getBinding().btnGallery.performClick()
        looper.idle()
        val preview = camera.parentFragmentManager.fragments.single() as PreviewFragment
        // The ids are compared as sets, so the order of the preview's items does not matter.
        assertEquals(taken.toSet(), preview.mediaItems.map { ContentUris.parseId(it.uri) }.toSet())
    }

    @Test
    fun deniedCameraPermissionShowsTheRetryDialog() {
        val (activity, fragment) = open(grant = false)
        // Opened without grants, the activity has already asked for permissions during setup.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        // Every permission in the request is answered as denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        looper.idle()

        val dialog = fragment.parentFragmentManager.fragments.filterIsInstance<ActionDialogFragment>().single()
        // The retry dialog cannot be dismissed by back or by a touch outside it.
        assertFalse(dialog.isCancelable)
        dialog.requireView().findViewById<View>(R.id.textView).performClick()
        looper.idle()
        // The tap on its textView asks again, so the shadow holds a new request object.
        assertNotSame(request, shadowOf(activity).lastRequestedPermission)
    }
}
