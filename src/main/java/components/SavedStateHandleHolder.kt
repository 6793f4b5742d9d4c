package components

import androidx.lifecycle.viewmodel.CreationExtras

/** Hilt's SavedStateHandleHolder: the creation extras kept for the activity's retained component. */
class SavedStateHandleHolder {
    var extras: CreationExtras? = null
}
