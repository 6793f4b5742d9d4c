package app.viewmodel

import android.app.Application
import androidx.lifecycle.P_2
import androidx.lifecycle.a_2

class AppViewModel(app: Application) : a_2() {
    /**
     * Declared val, so observers keep this same instance for the view model's whole life.
     */
    val liveData: P_2<Any?> = P_2()
}
