package app.cydelin

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

/** Toon-me: from the request screen to the result, which reads the cartoon's path as "files_path". */
data class FilesPathDestination(val filesPath: String) : NavDirections {
    override val actionId: Int = R.id.toonRequestToResult

    override val arguments: Bundle
        get() = Bundle().apply { putString("files_path", filesPath) }
}
