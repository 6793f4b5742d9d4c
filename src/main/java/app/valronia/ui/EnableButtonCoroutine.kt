package app.valronia.ui

import android.content.Context
import android.widget.TextView
import com.example.haircolormoduletemp.ui.ValroNiaFirstFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun enableButtonCoroutine(
    firstFragment: ValroNiaFirstFragment,
    context: Context?
) {
    // ClickCounter is built on the IO dispatcher. The button is enabled afterwards on the caller's
    // dispatcher, even when context is null.
    withContext(Dispatchers.IO) {

        context?.let { c ->
            ClickCounter(c)
        }
    }
    (firstFragment.binding!!.startButton as TextView)
        .isEnabled = true
}
