package aging

import android.view.View
import androidx.navigation.fragment.findNavController
import com.lib.module.transformationaging.fragments.AgingCompareFragment
import com.solviren.hdphotoeditor.R

/** The compare screen's buttons: kind 0 goes back to the photo, any other kind on to the final screen. */
class CompareClickListener(private val fragment: AgingCompareFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) fragment.findNavController().popBackStack()
        else fragment.findNavController().navigate(R.id.action_aging_compare_fragment_to_aging_last_fragment)
    }
}
