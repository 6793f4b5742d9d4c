/*
 * Navigation action from the queue list screen to the result screen, whose arguments bundle
 * carries filesPath, null included, under the key "files_path".
 */
package galberio.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

data class ActionGalbeRioQueueListFragmentToGalbeRioResultFragment(
    val filesPath: String?
) : NavDirections {
    override val actionId: Int get() = R.id.action_galbeRioQueueListFragment_to_galbeRioResultFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("files_path", this.filesPath)
        return result
    }
}
