/*
 * Reacts to seek bar changes on the photo editor screen; the mode given at construction chooses
 * which effect the bar drives. Modes 0, 2, 6 and the default first forward the progress to a
 * helper on the fragment. The channel modes then call applyChannels with all three channel values,
 * using the moved bar's progress for its own slot and the current progress of the other two bars.
 * Modes 1, 3, 4 and 5 write straight into views on the binding, setting frame padding or an
 * overlay's image alpha. Touch start and touch stop do nothing.
 */
package photo.editor.ui;

import android.widget.SeekBar;

import lib.module.photoeditor.databinding.EditorScreen;

import helpers.ApiHelper;

import lib.module.photoeditor.fragments.PhotoEditorFragment;

public final class EditorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorFragment fragment;
    /**
     * 0 is the seek helper plus an update, 1 frame padding, 2 the third channel, 3 to 5 overlay
     * alpha, 6 the first channel, and any other value the second channel.
     */
    public final int mode;

    public EditorSeekListener(PhotoEditorFragment fragment, int n) {
        this.mode = n;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                ApiHelper apiHelper = fragment.seekHelper;
                if (apiHelper != null) {
                    apiHelper.onSeekBarProgressChanged(progress);
                }
                // After the helper gets the new value, update is called with activeMode, a static
                // shared across PhotoEditorFragment.
                fragment.update(PhotoEditorFragment.activeMode);
                return;
            }
            case 1: {
                EditorScreen fragmentPhotoEditorBinding = fragment.binding;
                if (fragmentPhotoEditorBinding != null && fragmentPhotoEditorBinding.frameView != null) {
                    // The same progress pads all four sides, so progress 12 insets the frame view
                    // by 12 pixels on each edge.
                    fragmentPhotoEditorBinding.frameView.setPadding(progress, progress, progress, progress);
                }
                return;
            }
            case 2: {
                ApiHelper apiHelper = fragment.thirdChannelHelper;
                if (apiHelper != null) {
                    apiHelper.onSeekBarProgressChanged(progress);
                }
                EditorScreen fragmentPhotoEditorBinding = fragment.binding;
                if (fragmentPhotoEditorBinding != null) {
                    // For example, with the first bar at 40 and the second at 10, moving this bar
                    // to 70 calls applyChannels(40, 10, 70).
                    fragment.applyChannels(fragmentPhotoEditorBinding.firstChannelSeekBar.getProgress(), fragmentPhotoEditorBinding.secondChannelSeekBar.getProgress(), progress);
                }
                return;
            }
            case 3: {
                EditorScreen fragmentPhotoEditorBinding = fragment.binding;
                if (fragmentPhotoEditorBinding != null && fragmentPhotoEditorBinding.firstOverlay != null) {
                    // ImageView.setImageAlpha works on a 0 to 255 scale and progress is passed
                    // through unchanged, so the bar's range sets how far opacity can go.
                    fragmentPhotoEditorBinding.firstOverlay.setImageAlpha(progress);
                }
                return;
            }
            case 4: {
                EditorScreen fragmentPhotoEditorBinding = fragment.binding;
                if (fragmentPhotoEditorBinding != null && fragmentPhotoEditorBinding.secondOverlay != null) {
                    fragmentPhotoEditorBinding.secondOverlay.setImageAlpha(progress);
                }
                return;
            }
            case 5: {
                EditorScreen fragmentPhotoEditorBinding = fragment.binding;
                if (fragmentPhotoEditorBinding != null && fragmentPhotoEditorBinding.thirdOverlay != null) {
                    fragmentPhotoEditorBinding.thirdOverlay.setImageAlpha(progress);
                }
                return;
            }
            case 6: {
                ApiHelper apiHelper = fragment.firstChannelHelper;
                if (apiHelper != null) {
                    apiHelper.onSeekBarProgressChanged(progress);
                }
                EditorScreen fragmentPhotoEditorBinding = fragment.binding;
                if (fragmentPhotoEditorBinding != null) {
                    // The moved bar fills the first slot, and the other two values are read from
                    // their bars on every change.
                    this.fragment.applyChannels(progress, fragmentPhotoEditorBinding.secondChannelSeekBar.getProgress(), fragmentPhotoEditorBinding.thirdChannelSeekBar.getProgress());
                }
                return;
            }
        }
        // Reached for any mode outside 0 to 6; it drives the second channel and fills the middle
        // slot of applyChannels.
        ApiHelper apiHelper = fragment.secondChannelHelper;
        if (apiHelper != null) {
            apiHelper.onSeekBarProgressChanged(progress);
        }
        EditorScreen fragmentPhotoEditorBinding = fragment.binding;
        if (fragmentPhotoEditorBinding != null) {
            this.fragment.applyChannels(fragmentPhotoEditorBinding.firstChannelSeekBar.getProgress(), progress, fragmentPhotoEditorBinding.thirdChannelSeekBar.getProgress());
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start needs no action in any mode.
        int currentMode = mode;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int currentMode = mode;
    }
}
