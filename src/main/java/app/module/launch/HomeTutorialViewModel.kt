package app.module.launch

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The home screen's state: whether the home tutorial is done. */
class HomeTutorialViewModel : ViewModel() {
    val tutorialCompleted = MutableStateFlow(false)
}
