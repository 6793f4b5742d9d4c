/*
 * Holds one untyped MutableLiveData, created with no initial value, for observers.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class AppViewModel(app: Application) : AndroidViewModel(app) {
    val liveData: MutableLiveData<Any?> = MutableLiveData()
}
