/*
 * Handles a dialog button press in one of two modes chosen by the constructor. With a permission
 * activity, it launches the stored Intent for a result. With an editor fragment, it may show an
 * interstitial, removes image-loading child views from the canvas, hides the options, tools and
 * settings panels, resets the working bitmap and shows a fresh preview. The index of the pressed
 * button is not read.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.gun0912.tedpermission.TedPermissionActivity
import ads.support.AdUtils
import app.tasks2.RefreshTask
import lib.module.photoeditor.PhotoEditorActivity
import lib.module.photoeditor.R
import lib.module.photoeditor.fragments.PhotoEditorFragment
import editorviews.ImageLoadListener
import screens.EditorScreen

class DialogClickListener private constructor(
    val kind: Int,
    val data: Any,
    val host: Any,
) : DialogInterface.OnClickListener {

    constructor(host: TedPermissionActivity, data: Intent) : this(0, data, host)

    constructor(data: PhotoEditorFragment, host: EditorScreen) : this(1, data, host)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val fragment: PhotoEditorFragment
        when (kind) {
            0 -> {
                // Request code 30 identifies this launch in the activity's result callback.
                val intent = data as Intent
                (host as TedPermissionActivity).startActivityForResult(intent, 30)
            }
            else -> {
                fragment = data as PhotoEditorFragment
                val activity = fragment.activity
                // The ad step runs only for a live PhotoEditorActivity; the canvas reset below
                // runs either way.
                if (AdUtils.isActivityAlive(activity) && activity is PhotoEditorActivity) {
                    AdUtils.showInterstitialOrRun(activity, activity, activity.config?.interstitialEnableKey, "photo_editor_refresh",
                        RefreshTask(4)
                    )
                }
                val eventScreen = host as EditorScreen
                // Removes the matching child views one at a time until only one child is left or
                // no matching child remains
                var handled = false
                while (!handled) {
                    val childCount = eventScreen.canvasLayout.childCount
                    handled = true
                    if (childCount > 0) {
                        for (index in 0 until childCount) {
                            val v: View = eventScreen.canvasLayout.getChildAt(index)
                            if (v is ImageLoadListener) {
                                eventScreen.canvasLayout.removeView(v)
                                handled = false
                                break
                            }
                        }
                        // childCount is read before any removal, so a pass that starts with one
                        // child ends the loop; for example, with children listener, other,
                        // listener, the first two passes remove both listeners and the third pass
                        // finds none.
                        if (childCount == 1) {
                            handled = true
                        }
                    }
                }

                eventScreen.canvasFrame.setPadding(0, 0, 0, 0)
                val color = fragment.resources.getColor(R.color.sticker_panel_background)
                eventScreen.canvasLayout.setBackgroundColor(color)
                eventScreen.optionsPanel.visibility = View.GONE
                eventScreen.toolsPanel.visibility = View.GONE
                eventScreen.settingsPanel.visibility = View.GONE
                // Sets the working bitmap back to image_bitmap before previewBitmap is called.
                fragment.workingBitmap = fragment.image_bitmap

                val bitmap = fragment.previewBitmap()
                PhotoEditorFragment.showBitmap(eventScreen.photoView, bitmap)

                dialog?.dismiss()
            }
        }
    }
}
