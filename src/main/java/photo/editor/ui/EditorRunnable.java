/*
 * Runs the follow-up action after a picker click. Mode 0 opens the creations screen for the editor
 * directory type, using the host PhotoEditorActivity's config, and does so only when that host is
 * alive. Every other mode launches the fragment's photo picker with a fresh pick request from
 * AdsHelper.
 */
package photo.editor.ui;

import androidx.fragment.app.FragmentActivity;

import ads.support.AdUtils;

import ads.AdsHelper;

import app.creation.CreationUtils;

import app.creation.DirectoryType;

import lib.module.photocore.MyCreationActivity;
import lib.module.photoeditor.PhotoEditorActivity;
import lib.module.photoeditor.fragments.PhotoEditorPickerFragment;

public final class EditorRunnable implements Runnable {
    public final int mode;
    public final PhotoEditorPickerFragment fragment;

    public EditorRunnable(PhotoEditorPickerFragment fragment, int n) {
        this.mode = n;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PhotoEditorPickerFragment photoEditorPickerFragment = fragment;
                FragmentActivity fragmentActivity = photoEditorPickerFragment.getActivity();
                // A null or foreign host fails the instanceof test, so nothing opens in that case.
                if (AdUtils.isActivityAlive(fragmentActivity) && fragmentActivity instanceof PhotoEditorActivity) {
                    PhotoEditorActivity photoEditorActivity = (PhotoEditorActivity) fragmentActivity;
                    boolean isOpen = MyCreationActivity.Companion.getOpenedFromList();
                    CreationUtils.openCreations(photoEditorActivity, photoEditorActivity.getConfig(), DirectoryType.EDITOR);
                }
                return;
            }
        }
        // Unlike mode 0, this path does no host check before launching.
        fragment.getPhotoPickerLauncher().launch(AdsHelper.createPickRequest());
    }
}
