package app.valronia.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.haircolormoduletemp.ui.ValroNiaSecondFragment
import kotlinx.coroutines.launch

/** A tap on the tinted photo (0) or the photo (1) saves the capture and opens the preview. */
class OptionClickListener(private val fragment: ValroNiaSecondFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewLifecycleOwner.lifecycleScope.launch { startSaveCoroutine(fragment) }
    }
}
