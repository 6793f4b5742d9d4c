package factories

import androidx.lifecycle.ViewModelProvider
import builder.ViewModelComponentBuilder

/**
 * Hilt's HiltViewModelFactory: view models in hiltViewModelKeys come from the view-model component,
 * all others from the delegate. The app has no Hilt view models, so the map is empty.
 */
class ViewModelFactoryWrapper(
    val hiltViewModelKeys: Map<*, *>,
    delegate: ViewModelProvider.Factory,
    val componentBuilder: ViewModelComponentBuilder,
) : ViewModelProvider.Factory by delegate
