/*
 * Player listener that keeps the result screen's controls in step with playback. Every state
 * change rebinds the play button to a ClickDispatcher built with mode 4, the player and the
 * fragment. Only on STATE_READY does it reveal and enable the progress bar and play button and
 * size the bar to the clip's duration. It also schedules a PostedAction with mode 9 on the
 * fragment's handler one second later. Each access rereads the binding and skips the view when the
 * binding is null.
 */
package qualedor;

import android.view.View;
import android.widget.SeekBar;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.photoanimatemodule.presentation.WeldaRexResultFragment;

import databinding.PhotoAnimateResultBinding;
import androidx.media3.common.Player;
import app.concurrent.futures.PostedAction;
import app.makeup.ClickDispatcher;

public final class PlayerStateListener
        implements Player.Listener {
    public final WeldaRexResultFragment fragment;
    public final ExoPlayer player;

    public PlayerStateListener(WeldaRexResultFragment weldaRexResultFragment,
                                             ExoPlayer exoPlayer) {
        super();
        this.fragment = weldaRexResultFragment;
        this.player = exoPlayer;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        WeldaRexResultFragment weldaRexResultFragment = this.fragment;
        ExoPlayer exoPlayer = this.player;
        PhotoAnimateResultBinding weldaRexResultBinding =
                weldaRexResultFragment.getBinding();
        if (weldaRexResultBinding != null) {
            View view = weldaRexResultBinding.playButton;
            if (view != null) {
                // A new dispatcher replaces the previous listener on each state change.
                view.setOnClickListener(new ClickDispatcher(4, exoPlayer,
                        weldaRexResultFragment));
            }
        }
        if (Player.STATE_READY != playbackState) return;
        PhotoAnimateResultBinding weldaRexResultBinding2 =
                weldaRexResultFragment.getBinding();
        if (weldaRexResultBinding2 != null) {
            SeekBar seekBar = weldaRexResultBinding2.videoProgressBar;
            if (seekBar != null) {
                seekBar.setAlpha(1.0f);
                seekBar.setClickable(true);
                // getDuration is in milliseconds, so a 5-second clip gives a max of 5000 and the
                // bar works in milliseconds.
                seekBar.setMax((int) exoPlayer.getDuration());
            }
        }
        PhotoAnimateResultBinding weldaRexResultBinding3 =
                weldaRexResultFragment.getBinding();
        if (weldaRexResultBinding3 != null) {
            View view = weldaRexResultBinding3.playButton;
            if (view != null) {
                view.setAlpha(1.0f);
                view.setClickable(true);
            }
        }
        // This is posted each time the player reaches READY, so repeated READY transitions queue
        // one action apiece.
        weldaRexResultFragment.handler.postDelayed(
                new PostedAction(9, weldaRexResultFragment, exoPlayer), 1000L);
    }
}
