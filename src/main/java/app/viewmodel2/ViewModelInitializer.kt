package app.viewmodel2

import app.creator.DefaultViewModelCreator
import kotlin.reflect.KClass

/**
 * Pairs a ViewModel class with the lambda that creates it.
 *
 * @property modelClass the class of the ViewModel this initializer creates
 * @property creator A lambda that creates and returns the ViewModel from the
 * creation extras
 */
class ViewModelInitializer(modelClass: kotlin.jvm.internal.e_2) {
    val modelClass: KClass<*> = modelClass
    /**
     * Every initializer gets the same shared default creator. The constructor does not accept one.
     */
    val creator: ((CreationExtras) -> Any?)? = DefaultViewModelCreator.INSTANCE
}
