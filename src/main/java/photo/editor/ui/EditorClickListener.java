/*
 * Handles clicks on the photo editor picker screen; the mode given at construction selects the
 * action. Modes 0, 1 and 2 each ask AdUtils to show an interstitial from the picker fragment. Each
 * call passes the interstitial enable key from the host PhotoEditorActivity's config, an event
 * name and a follow-up task. The gallery and downloads tasks are EditorRunnable instances that
 * launch the photo picker or open the creations list. Any other mode finishes the host activity.
 */
package photo.editor.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.helper.ads.library.core.utils.ConfigKeys;

import ads.support.AdUtils;

import app.photoeditor.binding.EditorHost;

import app.tasks2.TaskRunner;

import lib.module.photoeditor.PhotoEditorActivity;
import lib.module.photoeditor.fragments.PhotoEditorPickerFragment;

public final class EditorClickListener implements View.OnClickListener {
    public final PhotoEditorPickerFragment fragment;
    /**
     * Picks the branch in onClick: 0 is camera, 1 gallery, 2 downloads, and any other value closes
     * the screen.
     */
    public final int mode;

    public EditorClickListener(PhotoEditorPickerFragment photoEditorPickerFragment, int n) {
        this.mode = n;
        this.fragment = photoEditorPickerFragment;
    }

    @Override
    public final void onClick(View view) {
        ConfigKeys configKeys;
        switch (mode) {
            case 0: {
                PhotoEditorPickerFragment photoEditorPickerFragment = fragment;
                FragmentActivity fragmentActivity = photoEditorPickerFragment.getActivity();
                // The host must be alive and implement EditorHost before it is cast to
                // PhotoEditorActivity to read its config.
                if (AdUtils.isActivityAlive(fragmentActivity) && fragmentActivity instanceof Activity && fragmentActivity instanceof EditorHost) {
                    configKeys = ((PhotoEditorActivity) fragmentActivity).getConfig();
                    // Unlike the gallery and downloads branches, a null config skips the camera
                    // interstitial entirely instead of passing a null key.
                    if (configKeys != null) {
                        AdUtils.showInterstitialFromFragment(photoEditorPickerFragment, configKeys.getInterstitialEnableKey(), "PHOTO_EDITOR_CLICKED_CAMERA", new TaskRunner(23, photoEditorPickerFragment, configKeys));
                    }
                }
                return;
            }
            case 1: {
                PhotoEditorPickerFragment picker = fragment;
                FragmentActivity activity = picker.getActivity();
                if (AdUtils.isActivityAlive(activity) && activity instanceof Activity && activity instanceof EditorHost) {
                    configKeys = ((PhotoEditorActivity) activity).getConfig();
                    // EditorRunnable mode 1 falls to its default branch, which launches the photo
                    // picker.
                    AdUtils.showInterstitialFromFragment(picker, configKeys != null ? configKeys.getInterstitialEnableKey() : null, "PHOTO_EDITOR_CLICKED_GALLERY", new EditorRunnable(picker, 1));
                }
                return;
            }
            case 2: {
                PhotoEditorPickerFragment photoEditorPickerFragment = fragment;
                // EditorRunnable mode 0 opens the creations list for the editor directory.
                EditorRunnable editorRunnable = new EditorRunnable(photoEditorPickerFragment, 0);
                FragmentActivity fragmentActivity = photoEditorPickerFragment.getActivity();
                if (fragmentActivity != null && AdUtils.isActivityAlive(fragmentActivity)) {
                    if (fragmentActivity instanceof PhotoEditorActivity) {
                        PhotoEditorActivity photoEditorActivity = (PhotoEditorActivity) fragmentActivity;
                        ConfigKeys activityConfig = photoEditorActivity.getConfig();
                        AdUtils.showInterstitialFromFragment(photoEditorPickerFragment, activityConfig != null ? activityConfig.getInterstitialEnableKey() : null, "photo_editor_downloads", editorRunnable);
                    }
                }
                return;
            }
        }
        // Reached for any mode outside 0 to 2, such as 3. It finishes the host only while that
        // host is alive.
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (AdUtils.isActivityAlive(fragmentActivity) && fragmentActivity instanceof Activity) {
            fragmentActivity.finish();
        }
    }
}
