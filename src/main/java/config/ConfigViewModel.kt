package config

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.helper.ads.library.core.utils.ConfigKeys

/** The ad keys a module's host activity was started with (its "config_keys" extra). */
class ConfigViewModel(handle: SavedStateHandle) : ViewModel() {
    val configKeys: ConfigKeys? = handle[ConfigKeys.EXTRA_KEY]
}
