package galberio.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import lib.module.faceswap.R

data class ActionGalbeRioQueueListFragmentToGalbeRioResultFragment(
    val filesPath: String?
) : NavDirections {
    override fun getActionId(): Int = R.id.action_galbeRioQueueListFragment_to_galbeRioResultFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // files_path may be null. The key is written even then.
        result.putString("files_path", this.filesPath)
        return result
    }
}
