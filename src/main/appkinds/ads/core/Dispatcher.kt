/*
 * Receives the ad SDK's init result and forwards it to the callback held in primary, as
 * InitSuccess or as InitFailure. On failure, secondary appears in the log message. The same class
 * also serves as a holder: initialize fills primary with an ad network factory and secondary with
 * its test keys, both found by reflection, and the getters read those slots back. What the slots
 * hold depends on how the instance was built, so each method's casts need the matching
 * constructor.
 */
package ads.core

import admost.sdk.listener.AdMostInitListener
import android.util.Log
import callback.InitCallback
import com.library.libraryapplovin.AppLovinTestKeys
import errors.SdkError

/**
 * Each instance keeps two untyped slots, and every method casts them to what it needs.
 */
class Dispatcher : AdMostInitListener {
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    val type: Int

    // The shared instance's slots: the ad factory found by initialize and its test keys.
    val adNetworkManager: Any? get() = primary
    /**
     * Same slot as adNetworkManager, read under another name.
     */
    val manager: Any? get() = primary
    val testKeys: Any? get() = secondary

    constructor(type: Int, primary: Any?, secondary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    constructor(primary: Any?, type: Int) {
        this.type = type
        this.primary = primary
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(secondary: Any?, type: Int, primary: Any?, flag: Boolean) {
        this.type = type
        this.secondary = secondary
        this.primary = primary
    }

    override fun onInitCompleted() {
        // The suffix is never null, so the log tag is always ADS_CORE_APP_LOVIN.
        val suffix: String? = "_" + "APP_LOVIN"
        Log.d("ADS_CORE" + (suffix ?: ""), "Admost sdk init success")
        (primary as InitCallback).invoke(InitSuccess)
    }

    override fun onInitFailed(i: Int) {
        // secondary must be a String or null here; null is printed as "null".
        val message = "APP_LOVIN " + (secondary as String?) + " sdk init fail with " + i + " code"
        val suffix: String? = "_" + "APP_LOVIN"
        Log.e("ADS_CORE" + (suffix ?: ""), message)
        (primary as InitCallback).invoke(InitFailure(SdkError(i, null)))
    }

    companion object {
        @JvmField
        var instance: Dispatcher? = null

        // Picks the first ad factory whose classes are on the classpath.
        @JvmStatic
        fun initialize(d: Dispatcher) {
            // Without a class loader, nothing is assigned.
            val classLoader = Dispatcher::class.java.classLoader
            classLoader?.let {
                try {
                    // A candidate wins only if both classes load and both instances are built and
                    // cast; any exception moves on to the next candidate. primary is assigned
                    // before secondary's cast, so if that cast fails, the candidate's factory
                    // stays in primary until a later candidate replaces it.
                    classLoader.loadClass("com.helper.ads.library.admost.AdMostAdFactory")?.let { c ->
                        classLoader.loadClass("com.helper.ads.library.admost.AdMostTestKey")?.let { k ->
                            d.primary = c.getConstructor().newInstance() as AdNetworkManager
                            d.secondary = k.getConstructor().newInstance() as AppLovinTestKeys
                            // Returning here keeps later candidates from overwriting a match; the
                            // order tried is the admost factory, then admob, then applovin.
                            return
                        }
                    }
                } catch (e: Exception) {}

                try {
                    classLoader.loadClass("com.helper.ads.library.admob.AdMobAdFactory")?.let { c ->
                        classLoader.loadClass("com.helper.ads.library.admob.AdMobTestKey")?.let { k ->
                            d.primary = c.getConstructor().newInstance() as AdNetworkManager
                            d.secondary = k.getConstructor().newInstance() as AppLovinTestKeys
                            return
                        }
                    }
                } catch (e: Exception) {}

                try {
                    classLoader.loadClass("com.library.libraryapplovin.AppLovinAdFactory")?.let { c ->
                        classLoader.loadClass("com.library.libraryapplovin.AppLovinTestKeys")?.let { k ->
                            d.primary = c.getConstructor().newInstance() as AdNetworkManager
                            // This is the last candidate, so no return is needed; if it also
                            // fails, the slots keep whatever they already held.
                            d.secondary = k.getConstructor().newInstance() as AppLovinTestKeys
                        }
                    }
                } catch (e: Exception) {}
            }
        }
    }
}
