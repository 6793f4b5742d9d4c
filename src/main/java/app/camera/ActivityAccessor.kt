/*
 * Returns one of a component activity's members, chosen by a fixed kind code, each time it is
 * invoked as a zero-argument function. Most kinds return one of three ViewModel-related objects:
 * the default provider factory, the ViewModelStore or the default creation extras. A few kinds
 * build a SavedStateViewModelFactory, call reportFullyDrawn, or hand back the activity's
 * fully-drawn reporter or back-press dispatcher. Nothing is cached, so every call reads the
 * activity again.
 */
package app.camera

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import kotlin.jvm.internal.Lambda

class ActivityAccessor : Lambda<Any?>, Function0<Any?> {

    @JvmField
    val activity: ComponentActivity
    @JvmField
    val kind: Int

    /**
     * The super call passes arity 0, which matches the Function0 interface.
     */
    constructor(activity: ComponentActivity, kind: Int) : super(0) {
        this.activity = activity
        this.kind = kind
    }

    override fun invoke(): Any? {
        // Kinds 0 to 20 repeat by kind mod 3: 0 gives the factory, 1 the store and 2 the extras.
        // For example, kind 14 gives 14 mod 3 = 2, which is the extras. Kinds 25 to 28 restart
        // that cycle at 25, so kind 28 gives the factory.
        when (kind) {
            0 -> {
                return activity.defaultViewModelProviderFactory
            }
            1 -> {
                return activity.viewModelStore
            }
            2 -> {
                return activity.defaultViewModelCreationExtras
            }
            3 -> {
                return activity.defaultViewModelProviderFactory
            }
            4 -> {
                return activity.viewModelStore
            }
            5 -> {
                return activity.defaultViewModelCreationExtras
            }
            6 -> {
                return activity.defaultViewModelProviderFactory
            }
            7 -> {
                return activity.viewModelStore
            }
            8 -> {
                return activity.defaultViewModelCreationExtras
            }
            9 -> {
                return activity.defaultViewModelProviderFactory
            }
            10 -> {
                return activity.viewModelStore
            }
            11 -> {
                return activity.defaultViewModelCreationExtras
            }
            12 -> {
                return activity.defaultViewModelProviderFactory
            }
            13 -> {
                return activity.viewModelStore
            }
            14 -> {
                return activity.defaultViewModelCreationExtras
            }
            15 -> {
                return activity.defaultViewModelProviderFactory
            }
            16 -> {
                return activity.viewModelStore
            }
            17 -> {
                return activity.defaultViewModelCreationExtras
            }
            18 -> {
                return activity.defaultViewModelProviderFactory
            }
            19 -> {
                return activity.viewModelStore
            }
            20 -> {
                return activity.defaultViewModelCreationExtras
            }
            // Builds a new factory on every call, with the activity as saved-state owner. Its
            // default arguments are the launching intent's extras, or null when there is no
            // intent.
            21 -> {
                return SavedStateViewModelFactory(
                    activity.getApplication(),
                    activity,
                    (if (activity.getIntent() != null) activity.getIntent().getExtras() else null)
                )
            }
            22 -> {
                // reportFullyDrawn returns nothing, so this kind yields Unit.
                return activity.reportFullyDrawn()
            }
            23 -> {
                // The activity's tracker, which reports through reportFullyDrawn (kind 22).
                return activity.fullyDrawnReporter
            }
            24 -> {
                // The activity's dispatcher, linked to the back invoker on API 33 and later.
                return activity.onBackPressedDispatcher
            }
            25 -> {
                return activity.defaultViewModelProviderFactory
            }
            26 -> {
                return activity.viewModelStore
            }
            27 -> {
                return activity.defaultViewModelCreationExtras
            }
            28 -> {
                return activity.defaultViewModelProviderFactory
            }
            else -> {
                // Negative codes and codes above 28 also land here.
                return activity.viewModelStore
            }
        }
    }
}
