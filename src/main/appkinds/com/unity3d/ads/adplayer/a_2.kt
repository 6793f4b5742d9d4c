package com.unity3d.ads.adplayer

import android.view.MotionEvent
import android.view.View
import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment

// Shared touch listener; kind selects which target handles the event
class a_2(private val target: Any, private val kind: Int) : View.OnTouchListener {
    /**
     * kind fixes the type target is cast to, so a mismatched pair throws ClassCastException on the
     * first event. Kind 2 consumes every event.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (kind) {
            2 -> {
                // performClick runs for every event reaching this kind, moves included.
                view.performClick()
                val frag = target as GalnoRioResultDialogFragment
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // Down shows the pressed view and up restores the normal one. ACTION_CANCEL
                    // changes neither, and a null binding is skipped.
                    val binding = frag.binding
                    binding?.normalView?.visibility = View.VISIBLE
                    binding?.pressedView?.visibility = View.GONE
                } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    val binding = frag.binding
                    binding?.normalView?.visibility = View.GONE
                    binding?.pressedView?.visibility = View.VISIBLE
                }
                return true
            }
            // The other kinds drove the ad SDKs' web views and the sticker library's views; only kind 2
            // is constructed here.
            else -> return false
        }
    }

}
