/*
 * Returns one part of the activity's view-model setup, chosen by my: 1 gives the default factory,
 * 2 the view-model store, and any other value the default creation extras.
 */
package app.camera3

import androidx.activity.ComponentActivity

class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val my: Int
) : () -> Any {
    operator override fun invoke(): Any {
        return when (my) {
            1 ->
                activity.defaultViewModelProviderFactory

            2 ->
                activity.viewModelStore

            else ->
                activity.defaultViewModelCreationExtras
        }
    }
}
