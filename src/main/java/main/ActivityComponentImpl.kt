package main

import android.app.Activity
import factories.ActivityFactoryEntryPoint

/** The activity component Hilt would generate: it injects the activity (nothing to inject). */
class ActivityComponentImpl(val activity: Activity) : ActivityFactoryEntryPoint
