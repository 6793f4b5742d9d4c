/*
 * Sets up the application process and serves as the host for rewarded-ad and paywall requests.
 * onCreate runs in a fixed order: injection and Application.onCreate(), Remote Config with local
 * defaults, Firebase, shared preferences, the cumulative revenue store, Adjust attribution, and
 * finally an event tracker wired into fullscreen-ad and activity lifecycle callbacks. The order
 * matters because later steps read state set by earlier ones; for example, the revenue store reads
 * CoreSharedPreferences.pref. showRewardedAd picks one outcome per request: grant the reward at
 * once, show an ad through MainActivity's helper, show a dialog, or refuse.
 */
package com.solviren.hdphotoeditor

import adhelper.AdsApplication
import adhelper.ConfigParameter
import adhelper.ConfigValue
import adhelper.MainActivityHolder
import adhelper.OverlayPosition
import ads.support.RemoteConfigHelper
import ads.support.NoOpListener
import ads.support.NoInternetDialogHelper
import adhelper.RewardedAdHandler
import adjust.AdidReadCallback
import adjust.AttributionReadCallback
import ads.AdsManager
import ads.support.AdApplication
import ads.support.RevenueSupport
import app.ads.NativeAdLoader
import analytics.EventTrackerConfig
import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import callback.HelperCallback
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.helper.ads.library.core.utils.CoreSharedPreferences
import components.AppComponentManager
import config.AppConfig
import revenue.CumulativeCpmManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import defaults.RemoteConfigDefaults
import dialog.RewardedAdDialog
import app.download.notification.FCMIconListener
import hilt.ComponentManagerHolder
import main.AppComponentInjector
import main.AppLifecycleCallbacks
import app.utils.SubscriptionManager
import paywallui.PaywallDialogHost
import revenue.cumulativeCpmManager
import startup.ContextInitializer
import tracking.AppEventTracker
import trackers.DefaultEventTracker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class App :
    Application(),
    OverlayPosition,
    RewardedAdHandler,
    HelperCallback,
    PaywallDialogHost,
    FCMIconListener,
    AdsApplication,
    AdApplication,
    RevenueSupport,
    ComponentManagerHolder {
    /**
     * Set to true before the component is fetched, so a second injectIfNeeded call skips straight
     * to super.onCreate().
     */
    @JvmField
    var hasInitialized = false

    /**
     * The builder lambda hands this App to the application context module; both
     * generatedComponent() and injectIfNeeded read the component through this manager.
     */
    @JvmField
    val componentManager = AppComponentManager {
        DaggerApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    override fun onCreate() {
        // Must come first, because it also performs Application.onCreate() before any SDK setup
        // below.
        injectIfNeeded()

        val context = applicationContext
        val defaultHashmap = RemoteConfigDefaults.values
        // The debuggable flag decides both the fetch interval below and whether the defaults are
        // dumped to the log.
        RemoteConfigHelper.isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        RemoteConfigHelper.defaults = defaultHashmap
        RemoteConfigHelper.remoteConfig = FirebaseRemoteConfig.getInstance()

        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        settingsBuilder.setFetchTimeoutInSeconds(10L)
        // Debug builds may fetch on every start, release builds at most once an hour.
        val minimumFetchInterval = if (RemoteConfigHelper.isDebug) 0L else TimeUnit.HOURS.toSeconds(1L)
        settingsBuilder.setMinimumFetchIntervalInSeconds(minimumFetchInterval)
        RemoteConfigHelper.remoteConfig.setConfigSettingsAsync(settingsBuilder.build())
        // The !! holds here because defaults was just assigned from the non-null map used above.
        RemoteConfigHelper.remoteConfig.setDefaultsAsync(RemoteConfigHelper.defaults!!)
        RemoteConfigHelper.remoteConfig.addOnConfigUpdateListener(NoOpListener())
        RemoteConfigHelper.remoteConfig = RemoteConfigHelper.remoteConfig

        if (RemoteConfigHelper.isDebug) {
            // Logs the defaults as a Remote Config template JSON.
            val parameters = ArrayList<ConfigParameter?>(defaultHashmap.size)
            for ((key, value) in defaultHashmap) {
                // Maps each default's Kotlin type to a Remote Config value type; any other type
                // gets null and is dropped, e.g. a Long 30 becomes NUMBER with value "30".
                val valueType = when (value) {
                    is Boolean -> "BOOLEAN"
                    is Int, is Long -> "NUMBER"
                    is String -> "STRING"
                    else -> null
                }
                parameters.add(
                    if (valueType != null && key != "email") {
                        ConfigParameter(key, ConfigValue(value.toString()), valueType)
                    } else {
                        null
                    },
                )
            }
            // Each entry renders as "key": {"defaultValue":{"value":"..."}, "valueType":"..."}, so
            // numbers and booleans are quoted as strings too, e.g. true becomes {"value":"true"}.
            val parameterEntries = parameters.filterNotNull().toList().map { parameter ->
                val defaultValue = "{\"value\":\"" + parameter.defaultValue.value + "\"}"
                "\"" + parameter.name + "\": {\"defaultValue\":" + defaultValue +
                    ", \"valueType\":\"" + parameter.valueType + "\"}"
            }
            // With no email default, the updateUser email is an empty string.
            val email = if (defaultHashmap.containsKey("email")) defaultHashmap["email"] else ""
            val version = StringBuilder("{\"versionNumber\": \"1\", \"updateTime\":\"")
                .append(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").format(Date()))
                .append("\", \"updateUser\":")
                .append("{\"email\":\"" + email.toString() + "\"}")
                .append(", \"updateOrigin\":\"CONSOLE\", \"updateType\":\"INCREMENTAL_UPDATE\"}")
                .toString()
            Log.d(
                "REMOTE_DEFAULT_MAP",
                StringBuilder("{\"parameters\":{")
                    .append(parameterEntries.joinToString(","))
                    .append("}, \"version\":")
                    .append(version)
                    .append('}')
                    .toString(),
            )
        }

        FirebaseApp.initializeApp(context)

        // Must run before the revenue manager is built, since that reads
        // CoreSharedPreferences.pref with !!.
        CoreSharedPreferences.init(context)

        // Ad revenue is summed in the app's preferences by the ad loaders (App is their RevenueSupport).
        cumulativeCpmManager = CumulativeCpmManager(CoreSharedPreferences.pref!!, emptyList())

        // Adjust reports to the sandbox environment for debuggable builds and to production
        // otherwise.
        val environment = if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) "sandbox" else "production"
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", environment)
        config.setLogLevel(LogLevel.VERBOSE)
        // GET_META_DATA is needed for metaData to be filled; the Facebook app ID is passed to
        // Adjust only when the manifest declares it.
        val metaDataInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val facebookAppId = metaDataInfo.metaData.getString("com.facebook.sdk.ApplicationId")
        if (facebookAppId != null) {
            config.setFbAppId(facebookAppId)
        }
        Adjust.initSdk(config)
        // Attribution and ADID reads are requested only after initSdk has started the SDK.
        Adjust.getAttribution(AttributionReadCallback())
        Adjust.getAdid(AdidReadCallback())

        // Records once, in the same preferences the revenue manager uses, that the app has been
        // opened; later launches find true and skip the write, and commit() stores it
        // synchronously.
        if (!cumulativeCpmManager.preferences.getBoolean("first_open_event", false)) {
            val pref = cumulativeCpmManager.preferences
            val editor = pref.edit()
            editor.putBoolean("first_open_event", true)
            editor.commit()
        }

        val appContext = applicationContext
        AppConfig.notificationIconRes = R.drawable.ic_notification
        ContextInitializer(appContext).initialize()

        // The tracker starts with empty parameter maps and a single DefaultEventTracker as its
        // analytics backend.
        val paramMapEventTracker = LinkedHashMap<String, Any>()
        val extraParamMap = LinkedHashMap<String, Any>()
        val listOfAnalyticsTracker = arrayListOf(DefaultEventTracker()).toList()
        val trackerConfig = EventTrackerConfig(paramMapEventTracker, extraParamMap, listOfAnalyticsTracker)

        val adSdkOptions = AppEventTracker(trackerConfig)

        AdsManager.getInstance().setWaitTimeLoadAdsError(0, true)

        // Fullscreen-item show events reach the same tracker instance that handles the lifecycle
        // callbacks below.
        CoreSharedPreferences.addFullscreenItemShowListener(adSdkOptions::onFullscreenItemShowed)

        // The one AppEventTracker fills all four listener parameters.
        registerActivityLifecycleCallbacks(
            AppLifecycleCallbacks(adSdkOptions, adSdkOptions, adSdkOptions, adSdkOptions),
        )
    }

    // Injects the application once and then runs Application.onCreate().
    fun injectIfNeeded() {
        if (!hasInitialized) {
            hasInitialized = true
            // The cast checks that the component implements AppComponentInjector and throws
            // ClassCastException if it does not.
            componentManager.generatedComponent() as AppComponentInjector
        }
        super.onCreate()
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun showPaywallDialog(currentActivity: AppCompatActivity) {
        // Shown in the current activity (one instance there), not in the one it was first shown in.
        NoInternetDialogHelper.showNoInternetDialog(currentActivity) {}
    }

    /**
     * Checks in order: subscribers get true when subscribe_enable is on; the save-click tag with a
     * loaded rewarded ad shows it through MainActivity's helper; other cases show a
     * RewardedAdDialog when module_rewarded_enable is on; otherwise the callback gets false. For
     * example, the save-click tag with no ad loaded falls through to the dialog check.
     */
    override fun showRewardedAd(
        activity: ComponentActivity,
        tag: String,
        callBack: (Boolean) -> Unit,
    ) {
        // Both must hold, so an active purchase alone does not skip the ad while subscribe_enable
        // is off.
        if (RemoteConfigHelper.getBoolean("subscribe_enable") && CoreSharedPreferences.purchaseIsActive) {
            callBack(true)
            return
        }

        val isRewardLoaded = NativeAdLoader("app_lovin_rewarded_id").isLoaded()

        if (tag == "toon_me_module_module_save_click" && isRewardLoaded) {
            val onRewardResult: (Boolean) -> Unit = { callBack(it) }
            // The helper is fetched only while MainActivityHolder has an instance; without it the
            // caller gets false and no ad is shown.
            val mainEventTracker = if (MainActivityHolder.instance != null) {
                MainActivity.getRewardedAdHelper()
            } else {
                null
            }

            if (mainEventTracker != null) {
                mainEventTracker.showRewarded(activity, activity, "module_rewarded_enable", onRewardResult)
            } else {
                onRewardResult(false)
            }
            return
        }
        val isActive = RemoteConfigHelper.getBoolean("module_rewarded_enable")
        if (isActive) {
            RewardedAdDialog(activity, tag, callBack).show()
        } else {
            callBack(false)
        }
    }

    companion object {
        const val NO_FLAG: Int = 0

        @JvmStatic
        fun Activity.showRewardedPaywall() {
            Toast.makeText(
                this,
                "You can use this function one time a day. " +
                    "Please subscribe to use it again.",
                Toast.LENGTH_LONG,
            ).show()
            SubscriptionManager.getInstance().fromRewarded = true
            SubscriptionManager.getInstance()
                .showPaywall(this as ComponentActivity, "open_paywall_from_rewarded", true) {
                }
        }
    }
}
