package app.concurrent.futures

import androidx.core.os.HandlerCompat
import androidx.media3.exoplayer.ExoPlayer
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment

/**
 * A runnable posted on a handler; kind selects the action. Only the photo animate result's kind 9
 * (posted by PlayerStateListener once the player is ready) is the app's: the seek bar follows the
 * playing position, in the milliseconds its maximum (the duration) is set in, once a second while
 * the result's view lives.
 */
class PostedAction(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable {
    override fun run() {
        val fragment = target as WeldaRexResultFragment
        val player = arg as ExoPlayer
        val bar = fragment.binding?.videoProgressBar ?: return
        bar.progress = player.currentPosition.toInt()
        // One poll per player: a poll posted by a later ready state replaces the pending one.
        fragment.handler.removeCallbacksAndMessages(player)
        HandlerCompat.postDelayed(fragment.handler, this, player, 1000L)
    }
}
