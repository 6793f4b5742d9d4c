/*
 * Connects the onboarding activity to its dependency-injection components. The constructor
 * registers an inject listener, and the component holder is built lazily, at most once, under a
 * lock. onCreate gets a view model kept in the activity's view-model store and keeps its callback
 * adapter. It gives the adapter the creation extras if it has none, and onDestroy clears them
 * again.
 */
package com.solviren.hdphotoeditor.onboarding

import builder.ViewModelComponentBuilder
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity
import components.ActivityComponentHolder
import components.RetainedComponentViewModel
import components.SavedStateHandleHolder
import entrypoint.EntryPointAccessor
import factories.ActivityFactoryEntryPoint
import factories.ViewModelFactoryWrapper
import hilt.ComponentManagerHolder
import main.ActivityComponentImpl
import main.ActivityInjectListener
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import java.util.Objects

abstract class Hilt_SnapcraftOnboardingActivity() : BaseOnBoardingActivity(), ComponentManagerHolder {
    /**
     * Set in onCreate only when the application is a ComponentManagerHolder, so it can stay null
     * and onDestroy checks for that.
     */
    var viewModelProvider: SavedStateHandleHolder? = null
    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees a fully built
     * holder.
     */
    @Volatile
    @JvmField
    var componentManager: ActivityComponentHolder? = null
    val componentManagerLock = Any()
    var injected = false
    
    init {
        // Listeners added in the constructor run when ComponentActivity signals its context is
        // ready, which is before subclass onCreate code runs.
        this.addOnContextAvailableListener(ActivityInjectListener(this, 1))
    }
    
    final override fun generatedComponent(): Any? {
        return getComponentManager().generatedComponent()
    }
    
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultFactory = super.defaultViewModelProviderFactory
        // Resolves the activity entry point; fails if it is missing
        EntryPointAccessor.get(ActivityFactoryEntryPoint::class.java, this) as ActivityComponentImpl
        // requireNonNull throws if the superclass supplies no default factory.
        return ViewModelFactoryWrapper(
            emptyMap<Any, Any>(),
            Objects.requireNonNull(defaultFactory),
            ViewModelComponentBuilder()
        )
    }
    
    fun getComponentManager(): ActivityComponentHolder {
        // Double-checked locking: the lock is taken only on the first calls, and the second check
        // stops two threads from each building a holder.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentHolder(this)
                }
            }
        }
        return componentManager!!
    }
    
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is ComponentManagerHolder) {
            val activityRetainedComponentManager = getComponentManager().source as ActivityComponentHolder
            val componentActivity = activityRetainedComponentManager.owner as ComponentActivity
            val helperFactory = ViewModelProvider.NewInstanceFactory()
            // The store outlives configuration changes, so a recreated activity gets the same
            // RetainedComponentViewModel and the same adapter.
            val factory = ViewModelProvider(componentActivity.viewModelStore, helperFactory, componentActivity.defaultViewModelCreationExtras)
            val callbackAdapter = factory.get(RetainedComponentViewModel::class.java).callbackAdapter
            viewModelProvider = callbackAdapter
            // Extras are filled only while empty, so an adapter that already holds extras keeps
            // them.
            if (callbackAdapter.extras == null) {
                callbackAdapter.extras = defaultViewModelCreationExtras
            }
        }
    }
    
    final override fun onDestroy() {
        super.onDestroy()
        val callbackHelper = viewModelProvider
        if (callbackHelper != null) {
            callbackHelper.extras = null
        }
    }
}
