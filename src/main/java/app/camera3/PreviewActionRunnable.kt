/*
 * A Runnable that carries out one of three actions on a PreviewFragment, chosen by the action code
 * passed in. Code 0 hides the bars and buttons and saves the edited bitmap through shareHelper
 * under a timestamped PNG name, or first asks for storage permission. Code 1 shares the media item
 * selected in the pager, and any other code shares the fragment's imageUri. Each branch reads the
 * fragment's state when run executes, not when the runnable is created, so it can be posted and
 * run later.
 */
package app.camera3

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import callbacks.FragmentCallback
import app.gallery.Media
import com.velberel.module.hdcamerapro.PreviewFragment
import com.solviren.hdphotoeditor.R

class PreviewActionRunnable(private val fragment: PreviewFragment, private val action: Int) : Runnable {
    override fun run() {
        when (this.action) {
            0 -> {
                // A detached fragment is skipped, because requireContext would throw and the
                // binding would not be usable.
                if (this.fragment.isAdded) {
                    // Hide the controls before the image is saved
                    val binding = this.fragment.getBinding()
                    binding.topBar.visibility = View.INVISIBLE
                    binding.bottomBar.visibility = View.INVISIBLE
                    binding.btnBack.visibility = View.INVISIBLE
                    binding.btnEdit.visibility = View.INVISIBLE
                    binding.btnSave.visibility = View.INVISIBLE
                    binding.btnDelete.visibility = View.INVISIBLE
                    binding.btnShare.visibility = View.INVISIBLE
                    binding.toolsContainer.visibility = View.INVISIBLE
                    // The name is the current time in milliseconds followed by .png.
                    val fileName = "${System.currentTimeMillis()}.png"
                    // A result of 0 is PackageManager.PERMISSION_GRANTED. From API 29 onward the
                    // save goes ahead without that permission.
                    if (ContextCompat.checkSelfPermission(this.fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 || Build.VERSION.SDK_INT >= 29) {
                        val shareHelper = this.fragment.shareHelper
                        // If shareHelper is null the save call is skipped.
                        shareHelper?.shareBitmap(
                            fileName,
                            FragmentCallback(this.fragment, 13)
                        )
                    } else if (this.fragment.isAdded) {
                        // All entries of storagePermissions are requested in one launch. The
                        // launcher's result callback decides what happens next.
                        this.fragment.permissionLauncher.launch(this.fragment.storagePermissions.toTypedArray())
                    }
                }
            }
            1 -> {
                val fragment = this.fragment
                val selectedIndex = fragment.selectedIndex
                val pagerAdapter = fragment.pagerAdapter
                // The check keeps an index at or past itemCount from reaching currentList.
                if (selectedIndex < pagerAdapter.itemCount) {
                    val item = pagerAdapter.currentList[selectedIndex] as Media
                    // createChooser wraps the SEND intent so the user picks the receiving app.
                    fragment.startActivity(Intent.createChooser(Intent("android.intent.action.SEND").apply {
                        this.type = "image/*"
                        this.putExtra("android.intent.extra.STREAM", item.uri)
                    }, "Share with..."))
                }
            }
            else -> {
                val imageUri = this.fragment.imageUri
                if (imageUri == null) {
                    this.fragment.showSnackbar(this.fragment.getString(R.string.msg_image_uri_not_found))
                } else {
                    val intent = Intent("android.intent.action.SEND").apply {
                        this.type = "image/*"
                        this.putExtra("android.intent.extra.STREAM", imageUri)
                    }
                    // Above API 29 a chooser titled with label_share is shown. On API 29 and below
                    // the SEND intent is started directly.
                    if (Build.VERSION.SDK_INT > 29) {
                        this.fragment.startActivity(Intent.createChooser(intent, this.fragment.getString(R.string.label_share)))
                    } else {
                        this.fragment.startActivity(intent)
                    }
                }
            }
        }
    }
}
