/*
 * One-argument callback for the result fragment whose mode sets its effect. Mode 0 ignores its
 * argument and restores the player's volume to 1.0. On API 31 and above, it also clears any render
 * effect on the binding's root view. Mode 1 stops playback and mode 2 or any other value pauses
 * it, both only when the argument is true.
 */
package qualedor;

import android.os.Build;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.photoanimatemodule.presentation.WeldaRexResultFragment;

import kotlin.Unit;
import databinding.PhotoAnimateResultBinding;
import kotlin.jvm.functions.Function1;
import androidx.media3.exoplayer.ExoPlayer;

public final class ResultFragmentCallback implements Function1 {
    public final int mode;
    public final WeldaRexResultFragment fragment;

    public ResultFragmentCallback(WeldaRexResultFragment weldaRexResultFragment, int mode) {
        this.mode = mode;
        this.fragment = weldaRexResultFragment;
    }

    @Override
    public final Object invoke(Object obj) {

        switch (this.mode) {
            case 0: {
                WeldaRexResultFragment weldaRexResultFragment = this.fragment;

                ExoPlayer playerController = weldaRexResultFragment.getPlayer();
                if (playerController != null) {
                    playerController.setVolume(1.0f);
                }

                // View.setRenderEffect exists only from API 31 (S), so older devices skip clearing
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PhotoAnimateResultBinding weldaRexResultBinding = weldaRexResultFragment.getBinding();
                    if (weldaRexResultBinding != null) {
                        android.view.View constraintLayout = weldaRexResultBinding.getRoot();
                        if (constraintLayout != null) {
                            constraintLayout.setRenderEffect(null);
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            default: {
                // The argument must be a Boolean; a null argument throws NullPointerException on
                // unboxing.
                if (((Boolean) obj).booleanValue()) {
                    this.fragment.pausePlayback();

                }
                return Unit.INSTANCE;
            }
            // Listed after default, but mode 1 is still matched here exactly.
            case 1: {
                if (((Boolean) obj).booleanValue()) {
                    this.fragment.stopPlayback();

                }
                return Unit.INSTANCE;
            }
        }
    }
}
