// Stand-in for the ad helper library's startup initializer, which hands the application context
// to the ad and attribution SDKs; the stand-in SDKs here need no context.
package startup

import android.content.Context

class ContextInitializer(val context: Context) {
    fun initialize() {}
}
