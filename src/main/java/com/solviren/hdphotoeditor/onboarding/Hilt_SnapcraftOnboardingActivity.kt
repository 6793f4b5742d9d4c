package com.solviren.hdphotoeditor.onboarding

import builders.ViewModelComponentBuilder
import com.google.common.collect.ImmutableMap
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity
import components.ComponentSource
import di.ActivityComponentImpl
import di.ContextListener
import entry.EntryPointAccess
import app.viewmodel2.ViewModelFactory
import factories.ViewModelFactoryEntryPoint
import managers.ComponentManager
import managers.ComponentManagerViewModel
import app.camera2.CameraCallbackAdapter
import viewmodels.ViewModelFactoryOwner
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import java.util.Objects

abstract class Hilt_SnapcraftOnboardingActivity() : BaseOnBoardingActivity(), ComponentSource {
    var viewModelProvider: CameraCallbackAdapter? = null
    @Volatile
    @JvmField
    var componentManager: ComponentManager? = null
    val componentManagerLock = Any()
    var injected = false
    
    init {
        this.addOnContextAvailableListener(ContextListener(this, 1))
    }
    
    final override fun generatedComponent(): Any? {
        return getComponentManager().generatedComponent()
    }
    
    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val defaultFactory = super.getDefaultViewModelProviderFactory()
        // Resolves the activity entry point; fails if it is missing
        EntryPointAccess.get(ViewModelFactoryEntryPoint::class.java, this) as ActivityComponentImpl
        // An empty view model map means every request goes to the default factory, which must be
        // non-null.
        return ViewModelFactory(
            ImmutableMap.of(),
            Objects.requireNonNull(defaultFactory),
            ViewModelComponentBuilder()
        )
    }
    
    fun getComponentManager(): ComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!
    }
    
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Only an application that is a ComponentSource gets a retained adapter; otherwise
        // viewModelProvider stays null and onDestroy does nothing.
        if (application is ComponentSource) {
            val activityRetainedComponentManager = getComponentManager().delegate as ComponentManager
            val componentActivity = activityRetainedComponentManager.activity as ComponentActivity
            val helperFactory = ViewModelFactoryOwner(activityRetainedComponentManager.delegate as ComponentActivity, 2)
            val factory = ViewModelProvider(componentActivity.viewModelStore, helperFactory, componentActivity.defaultViewModelCreationExtras)
            val callbackAdapter = factory.get(ComponentManagerViewModel::class.java).callbackAdapter
            viewModelProvider = callbackAdapter
            // Extras are set only when unset, so a value already on the adapter is not
            // overwritten.
            if (callbackAdapter.extras == null) {
                callbackAdapter.extras = defaultViewModelCreationExtras
            }
        }
    }
    
    final override fun onDestroy() {
        super.onDestroy()
        // Clearing extras stops the adapter, which lives in the ViewModelStore, from holding this
        // activity's extras after it is destroyed.
        val callbackHelper = viewModelProvider
        if (callbackHelper != null) {
            callbackHelper.extras = null
        }
    }
}
