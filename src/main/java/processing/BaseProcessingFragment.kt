package processing

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import baseui.BaseFragment

/** A screen that runs a job and then opens its result through [navigateToResult]. */
abstract class BaseProcessingFragment(bindingInflater: (LayoutInflater) -> ViewBinding) : BaseFragment(bindingInflater) {
    /** Opens the result at [path]; [isTemp] tells whether the file is a temporary copy. */
    abstract fun navigateToResult(path: String, isTemp: Boolean)
}
