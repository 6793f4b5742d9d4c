package viewmodels

import androidx.lifecycle.ViewModel

/** View model of the face swap home screen; it holds no state of its own. */
class FaceSwapViewModel : ViewModel()
