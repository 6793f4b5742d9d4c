/*
 * Builder collects an ApplicationContextModule, and build turns it into the component. The
 * component implements AppComponentInjector and ContextFixEntryPoint and exposes the module it was
 * built with.
 */
package com.solviren.hdphotoeditor

import dagger.hilt.android.internal.modules.ApplicationContextModule
import entrypoint.ContextFixEntryPoint
import main.AppComponentInjector

/** The singleton component Hilt would generate for App: holds the application context module. */
class DaggerApp_HiltComponents_SingletonC private constructor(val applicationContextModule: ApplicationContextModule) :
    AppComponentInjector, ContextFixEntryPoint {

    class Builder {
        private var module: ApplicationContextModule? = null

        fun applicationContextModule(module: ApplicationContextModule) = apply { this.module = module }

        /**
         * checkNotNull throws IllegalStateException if applicationContextModule was never called,
         * so the module must be set before build.
         */
        fun build() = DaggerApp_HiltComponents_SingletonC(checkNotNull(module))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
