/*
 * Shared SeekBar listener whose behaviour depends on kind. Kinds 0 and 1 adjust the collage corner
 * and spacing on a CollageFragment, and other kinds seek a video player held in a
 * PhotoAnimateResultBinding. Because editor is typed Any and cast per kind, the kind given must
 * match the editor's actual type, or a ClassCastException is thrown.
 */
package app.collage2

import android.widget.SeekBar
import databinding.PhotoAnimateResultBinding

class SeekBarListener(val editor: Any, val kind: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, i: Int, z: Boolean) {

        when (kind) {

            0 -> {

                editor as CollageFragment
                // Corner scales with progress relative to baseHeight, whereas spacing below uses
                // baseWidth.
                val corner = editor.cornerUnit * seekBar!!.progress / editor.baseHeight
                editor.corner = corner
                // The value is stored on the fragment before the null check, so it is kept even
                // when no collage view exists yet.
                val view = editor.collageView ?: return
                val space = editor.space
                // Both widths are reassigned together, so the unchanged one keeps the fragment's
                // stored value.
                view.spaceWidth = space; view.cornerWidth = corner
            }
            1 -> {

                editor as CollageFragment
                val space = editor.spaceUnit * seekBar!!.progress / editor.baseWidth
                editor.space = space
                val view = editor.collageView ?: return
                val corner = editor.corner
                view.spaceWidth = space; view.cornerWidth = corner
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

        val kind = this.kind
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

        when (kind) {

            0 -> {
            }
            1 -> {
            }
            else -> {

                // The bar's progress value is used directly as the player's seek position, and
                // only when dragging ends, not on every change.
                if (seekBar != null) {
                    ((editor as PhotoAnimateResultBinding).playerView.player)?.seekTo(seekBar.progress.toLong())
                }
            }
        }
    }
}
