package components

import androidx.lifecycle.ViewModel

/** Hilt's ActivityRetainedComponentViewModel: survives recreation and keeps the extras holder. */
class RetainedComponentViewModel : ViewModel() {
    val callbackAdapter = SavedStateHandleHolder()
}
