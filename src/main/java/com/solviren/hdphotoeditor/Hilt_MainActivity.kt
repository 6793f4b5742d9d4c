/*
 * Gives MainActivity its per-activity component and a saved-state holder retained across
 * configuration changes. An inject listener registered at construction runs injection once the
 * context becomes available. componentManager() creates the component holder lazily, and the
 * ViewModel factory and generatedComponent() both go through it. onCreate takes the holder from
 * the retained view model and fills its extras once; onDestroy clears them.
 */
package com.solviren.hdphotoeditor

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import builder.ViewModelComponentBuilder
import components.SavedStateHandleHolder
import com.module.librarybaseui.ui.BaseActivity
import components.ActivityComponentHolder
import components.RetainedComponentViewModel
import entrypoint.EntryPointAccessor
import factories.ActivityFactoryEntryPoint
import factories.ViewModelFactoryWrapper
import hilt.ComponentManagerHolder
import main.ActivityComponentImpl
import main.ActivityInjectListener
import java.util.Objects

abstract class Hilt_MainActivity<VB : ViewBinding>(bindingFactory: (LayoutInflater) -> VB) :
    BaseActivity<VB>(bindingFactory),
    ComponentManagerHolder {

    /**
     * Set in onCreate only when the application is a ComponentManagerHolder; it stays null
     * otherwise, which onDestroy tolerates.
     */
    @JvmField
    var callbackAdapter: SavedStateHandleHolder? = null

    /**
     * Volatile so the unlocked first null check in componentManager() sees a holder published by
     * another thread.
     */
    @Volatile
    @JvmField
    var componentManager: ActivityComponentHolder? = null

    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected: Boolean = false

    init {
        // The cast requires every subclass to be MainActivity; any other subclass throws
        // ClassCastException during construction.
        addOnContextAvailableListener(ActivityInjectListener(this as MainActivity, 0))
    }

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Wraps the superclass factory, and requireNonNull fails fast if it is null.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultViewModelProviderFactory = super.defaultViewModelProviderFactory
        EntryPointAccessor.get(ActivityFactoryEntryPoint::class.java, this) as ActivityComponentImpl
        return ViewModelFactoryWrapper(
            emptyMap<Any, Any>(),
            Objects.requireNonNull(defaultViewModelProviderFactory),
            ViewModelComponentBuilder(),
        )
    }

    /**
     * Double-checked locking: the second null check inside the lock keeps two threads from each
     * creating a holder.
     */
    fun componentManager(): ActivityComponentHolder {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentHolder(this as Activity)
                }
            }
        }
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is ComponentManagerHolder) {
            val retainedComponentManager = componentManager().source as ActivityComponentHolder
            val owner = retainedComponentManager.owner as ComponentActivity
            val factory = ViewModelProvider.NewInstanceFactory()

            val viewModelProvider = ViewModelProvider(
                owner.viewModelStore,
                factory,
                owner.defaultViewModelCreationExtras,
            )

            val adapter = viewModelProvider[RetainedComponentViewModel::class.java].callbackAdapter
            callbackAdapter = adapter
            // Extras are filled only when empty, so a holder retained across a configuration
            // change keeps its first extras until onDestroy clears them.
            if (adapter.extras == null) {
                adapter.extras = defaultViewModelCreationExtras
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        val callbackAdapter = callbackAdapter
        if (callbackAdapter != null) {
            // Drops the extras so the retained holder does not keep this instance's creation
            // extras after destruction.
            callbackAdapter.extras = null
        }
    }
}
