package qualedor

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

data class ActionWeldaRexQueueListFragmentToWeldaRexResultFragment(
  val filesPath: String?
) : NavDirections {
  override val actionId: Int = R.id.action_weldaRexQueueList_to_weldaRexResult

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // A null filesPath is still written, so the key is always present for
      // WeldaRexResultFragmentArgs.fromBundle.
      result.putString("files_path", this.filesPath)
      return result
    }
}
