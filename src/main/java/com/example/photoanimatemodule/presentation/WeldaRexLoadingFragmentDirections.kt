package com.example.photoanimatemodule.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

/** Actions from the loading screen (written by hand: no Safe Args). */
class WeldaRexLoadingFragmentDirections private constructor() {
    private data class ActionToResult(val filesPath: String?) : NavDirections {
        override val actionId: Int get() = R.id.action_to_weldaRexResultPreviewFragment
        override val arguments: Bundle get() = Bundle().apply { putString("files_path", filesPath) }
    }

    companion object {
        /** To the result screen with the downloaded result's path. */
        fun actionToWeldaRexResultPreviewFragment(filesPath: String?): NavDirections = ActionToResult(filesPath)
    }
}
