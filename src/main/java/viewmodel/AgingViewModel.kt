package viewmodel

import androidx.lifecycle.ViewModel
import com.helper.ads.library.core.utils.ConfigKeys

/** The make-me-old screens' shared state: the ad keys the host activity was started with. */
class AgingViewModel : ViewModel() {
    var configKeys: ConfigKeys? = null
}
