/*
 * Creates ViewModels in one of three modes chosen by the Int given at construction, and [pos]
 * holds the input for that mode. Mode 0 uses an initializer array: it takes the first initializer
 * whose modelClass equals the requested class and runs its creator on the extras. Mode 1 checks a
 * provider lookup, an assisted-factory lookup and the presence of a creation callback against each
 * other before creating the instance, then ties a retained lifecycle to it. Any other mode builds
 * a ScopedViewModel from the singleton component, reached through pos as a Context.
 */
package app.viewmodel2

import android.content.Context
import androidx.lifecycle.l0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.u0_2
import app.component.AppComponentImpl
import app.component.ScopedComponentImpl
import app.component.ViewModelComponentImpl
import app.context.ContextEntryPoints
import app.di.ViewModelComponentBuilder
import app.hilt.FactoriesEntryPoint
import app.hilt.HiltCreationKeys
import app.hilt.RetainedLifecycleImpl
import app.holder.ExtrasHolder
import app.inject.ComponentEntryPoints
import app.provider.InstanceProvider
import app.scope.ScopedEntryPoint
import app.scope.ScopedViewModel
import com.google.common.collect.ImmutableMap
import java.io.Closeable
import kotlin.jvm.internal.B_2

class ViewModelFactory : u0_2 {
    val pos: Any?
    val viewModelFactory: Int

    /**
     * The caller must match pos to the mode: a Context for the default mode. Mode 0 through this
     * constructor would fail the array cast in create.
     */
    constructor(apiService: Any?, name: Int) {
        this.viewModelFactory = name
        this.pos = apiService
    }

    /**
     * Always selects mode 0.
     */
    constructor(initializers: Array<ViewModelInitializer>) {
        this.viewModelFactory = 0
        this.pos = initializers
    }

    override fun <T : r0_2> create(
        viewModelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        when (this.viewModelFactory) {
            0 -> {
                val canonicalName: kotlin.jvm.internal.e_2 = B_2.a(viewModelClass)

                val initializers: Array<ViewModelInitializer> = pos as Array<ViewModelInitializer>
                val configurations: Array<ViewModelInitializer> = initializers.copyOf()

                // find returns the first match, so with duplicate entries for a class the earlier
                // initializer wins. A matching entry with a null creator is treated like no match.
                val initializer = configurations.find { it.modelClass == canonicalName }?.creator
                @Suppress("UNCHECKED_CAST")
                return initializer?.let {
                    it(extras)
                } as T?
                    ?: throw IllegalArgumentException("No initializer set for given class ${canonicalName.b()}")
            }
            1 -> {
                // Created up front so that its onCleared can be registered on whichever instance
                // the branches below produce.
                val lifecycle = RetainedLifecycleImpl()
                l0_2.d(extras)

                val hiltViewModelFactoryEntryPoint: ViewModelComponentBuilder = pos as ViewModelComponentBuilder
                val component = ViewModelComponentImpl()
                ComponentEntryPoints.get(FactoriesEntryPoint::class.java, component) as ViewModelComponentImpl

                val injectedViewModel: InstanceProvider? =
                    ImmutableMap.of<Any, Any>()[viewModelClass] as InstanceProvider?

                @Suppress("UNCHECKED_CAST")
                val creationCallback = extras.get(HiltCreationKeys.CREATION_CALLBACK) as ((Any?) -> Any?)?

                ComponentEntryPoints.get(FactoriesEntryPoint::class.java, component) as ViewModelComponentImpl
                val symbolComparisonResult: Any? = ImmutableMap.of<Any, Any>()[viewModelClass]

                val resultAbstract: r0_2
                // Without an assisted entry, a callback is an error and a provider is required.
                // With one, a provider is an AssertionError and a callback is required; the
                // callback receives the assisted entry and returns the instance.
                if (symbolComparisonResult == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException(
                            "Found creation callback but class ${viewModelClass.name} does not have " +
                                    "an assisted factory specified in @HiltViewModel."
                        )
                    }
                    if (injectedViewModel == null) {
                        throw IllegalStateException(
                            "Expected the @HiltViewModel-annotated class ${viewModelClass.name} to be available " +
                                    "in the multi-binding of @HiltViewModelMap but none was found."
                        )
                    }
                    resultAbstract = injectedViewModel.get() as r0_2
                } else {
                    if (injectedViewModel != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class ${viewModelClass.name} in both the " +
                                    "multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                        )
                    }
                    if (creationCallback == null) {
                        throw IllegalStateException(
                            "Found @HiltViewModel-annotated class ${viewModelClass.name} using @AssistedInject " +
                                    "but no creation callback was provided in CreationExtras."
                        )
                    }
                    resultAbstract = creationCallback(symbolComparisonResult) as r0_2
                }

                // The lifecycle's onCleared is registered as a closeable on the created instance,
                // so closing it clears the lifecycle.
                resultAbstract.addCloseable(Closeable { lifecycle.onCleared() })

                @Suppress("UNCHECKED_CAST")
                return resultAbstract as T
            }
            else -> {
                val handleInitialOperation = ExtrasHolder(20)
                // The extras reach the scoped ViewModel only through this holder.
                handleInitialOperation.extras = extras

                // pos must be a Context here, and the entry point it yields must be an
                // AppComponentImpl, or the cast throws ClassCastException.
                val singletonComponent = (ContextEntryPoints.fromContext(
                    pos as Context, ScopedEntryPoint::class.java
                ) as AppComponentImpl).singletonComponent

                @Suppress("UNCHECKED_CAST")
                return ScopedViewModel(ScopedComponentImpl(singletonComponent), handleInitialOperation) as T
            }
        }
    }
}
