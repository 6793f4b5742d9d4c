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
    // One hop to the IO dispatcher first (the object the decompiled code built there, and dropped,
    // exists nowhere). The button is enabled afterwards on the caller's dispatcher.
    withContext(Dispatchers.IO) {}
    (firstFragment.binding!!.startButton as TextView)
        .isEnabled = true
}
