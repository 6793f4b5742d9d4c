package destinations

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

/** Face swap: from the loading screen to the result, which lists the folder "files_path". */
data class PathDestination(val filesPath: String) : NavDirections {
    override val actionId: Int = R.id.galbeRio_action_loading_to_result

    override val arguments: Bundle
        get() = Bundle().apply { putString("files_path", filesPath) }
}
