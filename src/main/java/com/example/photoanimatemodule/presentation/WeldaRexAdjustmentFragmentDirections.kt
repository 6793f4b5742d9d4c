package com.example.photoanimatemodule.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

/** Actions from the style screen (written by hand: no Safe Args). */
class WeldaRexAdjustmentFragmentDirections private constructor() {
    private data class ActionToPayment(val uri: String, val destUrl: String) : NavDirections {
        override val actionId: Int get() = R.id.action_to_payment
        override val arguments: Bundle get() = Bundle().apply {
            putString("uri", uri)
            putString("dest_url", destUrl)
        }
    }

    companion object {
        /** To the loading screen, which submits the photo with the chosen style. */
        fun actionToPayment(uri: String, destUrl: String): NavDirections = ActionToPayment(uri, destUrl)
    }
}
