/*
 * Base for camera screens that asks for camera access, plus notification access from API 33, when
 * the view is created. It also lists the photos and videos in the app's DCIM/HdCameraPro folder,
 * sorted by MediaComparator. onPermissionsGranted runs from onViewCreated and again from each
 * onResume while every camera permission is held, so with access already given it runs twice on
 * first show. Subclasses supply the binding, which onCreateView returns as the root after
 * registering a view-scoped back callback. The folder path is computed once through
 * LazyInitializer mode 0 and shared by both loading paths.
 */
package app.camera3

import android.Manifest
import android.content.ContentUris
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import backhandling.BackHandler
import androidx.navigation.fragment.findNavController
import ads.support.AdUtils
import sorting.MediaComparator
import app.gallery.Media
import app.creation.CallbackDispatcher
import makeup.handlers.BackPressHandler
import camera.CameraBinding
import java.io.File

/**
 * Base fragment for the camera screens
 * Handles:
 * - Permission management
 * - Media scanning from directory
 */
abstract class MediaFragmentBase : Fragment(), BackHandler {

    abstract fun setupUi()
    /**
     * Must return a ready binding by onCreateView, which uses its root as the fragment's view.
     */
    abstract fun getBinding(): CameraBinding

    /**
     * Called when permissions are granted. Override to handle.
     */
    open fun onPermissionsGranted() {}

    /**
     * Built on the first getDirectory call and then cached for the fragment's life.
     */
    val directoryLazy = lazy(LazyInitializer(this, 0))
    /**
     * POST_NOTIFICATIONS is added only from API 33, so on those devices hasAllPermissions also
     * needs it.
     */
    val cameraPermissions: ArrayList<String> = arrayListOf(Manifest.permission.CAMERA).apply {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    val audioPermissions: ArrayList<String> = arrayListOf(
        Manifest.permission.RECORD_AUDIO
    )

    val storagePermissions: ArrayList<String> = arrayListOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires; results go to CallbackDispatcher with code 8.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { CallbackDispatcher(this, 8).onActivityResult(it) }
    /**
     * Check if all camera permissions are granted
     */
    /** The screens load and open media only once the camera permissions are granted. */
    fun isReady(): Boolean = hasAllPermissions()

    /**
     * True only when every entry of cameraPermissions is granted; requireContext throws if the
     * fragment is not attached.
     */
    fun hasAllPermissions(): Boolean {
        return cameraPermissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Load media from directory and return sorted list
     * Handles both Android 10+ MediaStore and older file system
     */
    fun loadMedia(): List<Media> {
        // A fragment not attached to an activity returns an empty list instead of touching its
        // context.
        if (!isAdded) return emptyList()

        val mediaList = mutableListOf<Media>()

        // Q is API 29, the same threshold LazyInitializer uses, so the relative path form meets
        // MediaStore and the absolute form meets the file listing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            loadMediaFromMediaStoreLoadAll(mediaList)
            // Lists of zero or one item are left as they are; the two paths use different
            // comparator codes, 12 and 11.
            if (mediaList.size > 1) mediaList.sortWith(MediaComparator(12))
        } else {
            loadMediaLegacy(mediaList)
            if (mediaList.size > 1) mediaList.sortWith(MediaComparator(11))
        }

        return mediaList
    }

    /**
     * Android 10+ MediaStore API
     * Loads BOTH videos and images
     */
    private fun loadMediaFromMediaStoreLoadAll(mediaList: MutableList<Media>) {
        // The queries sort by display name, but loadMedia re-sorts the combined list afterwards;
        // videos are added before images.
        val contentResolver = requireContext().applicationContext.contentResolver

        // Query videos
        contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.RELATIVE_PATH, MediaStore.Video.Media.DATE_TAKEN),
            null,
            null,
            "${MediaStore.Video.Media.DISPLAY_NAME} ASC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RELATIVE_PATH)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val path = cursor.getString(pathColumn)
                val date = cursor.getLong(dateColumn)
                val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)

                // Exact string match against RELATIVE_PATH, so only items directly in
                // "DCIM/HdCameraPro/" count; files in a subfolder of it have a longer path and are
                // skipped.
                if (path == getDirectory()) {
                    mediaList.add(Media(uri, isVideo = true, date = date))
                }
            }
        }


        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.DATE_TAKEN),
            null,
            null,
            "${MediaStore.Images.Media.DISPLAY_NAME} ASC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val path = cursor.getString(pathColumn)
                val date = cursor.getLong(dateColumn)
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

                if (path == getDirectory()) {
                    mediaList.add(Media(uri, isVideo = false, date = date))
                }
            }
        }
    }



    /**
     * Legacy file-based loading for Android 9 and below
     * Loads both videos and images
     */
    private fun loadMediaLegacy(mediaList: MutableList<Media>) {
        val videoDir = File(getDirectory())
        // listFiles returns null when the folder does not exist or cannot be read, which leaves
        // the list empty.
        val videoFiles = videoDir.listFiles()

        if (videoFiles != null) {
            videoFiles.filter { isVideoFile(it) }.forEach { file ->
                val authority = context?.let { AdUtils.getProviderAuthority(it) }
                // A file is skipped when the fragment has lost its context or no provider
                // authority is found.
                authority?.let {
                    val uri = FileProvider.getUriForFile(requireContext(), authority, file)
                    mediaList.add(Media(uri, isVideo = true, date = file.lastModified()))
                }
            }
        }
        // The same folder is listed a second time; everything not recognised as video is treated
        // as an image, including files with no extension or an unknown one.
        val imageDir = File(getDirectory())
        val imageFiles = imageDir.listFiles()


        if (imageFiles != null) {
            imageFiles.filterNot { isVideoFile(it) }.forEach { file ->
                val authority = context?.let { AdUtils.getProviderAuthority(it) }
                authority?.let {
                    val uri = FileProvider.getUriForFile(requireContext(), authority, file)
                    mediaList.add(Media(uri, isVideo = false, date = file.lastModified()))
                }
            }
        }
    }

    /**
     * Decides by extension only: "clip.MP4" lowercases to "mp4", maps to "video/mp4" and counts as
     * video, while a name with no extension gets no MIME type and does not.
     */
    private fun isVideoFile(file: File): Boolean =
        android.webkit.MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase())?.startsWith("video/") == true

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // ✅ Handle back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(this, 7))
        return getBinding().root
}

    /**
     * Final, so subclasses react through onPermissionsGranted; a grant made outside the app is
     * picked up on return here.
     */
    final override fun onResume() {
        super.onResume()
        if (hasAllPermissions()) {
            onPermissionsGranted()
        }
    }
    /**
     * Requests the camera permissions unless they are already granted
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasAllPermissions()) {
            onPermissionsGranted()
        } else {
            // Requests only cameraPermissions; the outcome goes to the launcher's
            // CallbackDispatcher.
            permissionLauncher.launch(cameraPermissions.toTypedArray())
        }
    }
    /** Back leaves this screen: up the camera's nav graph, or out of the camera from its first screen. */
    override fun handleBack() {
        // popBackStack returns false when nothing is left to pop, and only then is the activity
        // finished.
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    fun getDirectory(): String {
        // Cast to String, the type LazyInitializer mode 0 returns on both API branches.
        return directoryLazy.value as String
    }
}
