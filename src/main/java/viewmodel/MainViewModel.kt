package viewmodel

import androidx.lifecycle.ViewModel

/** View model of the photo animate home screen; it holds no state of its own. */
class MainViewModel : ViewModel()
