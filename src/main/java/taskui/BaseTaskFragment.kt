package taskui

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.fragments.BaseBindingFragment

/** A screen that waits for a server task and hears its outcome through [onTaskResult]. */
abstract class BaseTaskFragment<VB : ViewBinding>(bindingInflater: (LayoutInflater) -> VB) :
    BaseBindingFragment<VB>(bindingInflater) {
    /** [message] is the result's path on success, else the reason; [success] tells which. */
    abstract fun onTaskResult(message: String, success: Boolean)
}
