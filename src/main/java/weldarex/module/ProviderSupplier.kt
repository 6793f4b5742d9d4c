/*
 * Returns one of many unrelated values picked by selector, so one Function0 type can act as a lazy
 * supplier or as a side-effecting callback. Branches 8, 10, 14 and 17 share the Dispatcher
 * singleton: each creates and stores it on first use, runs Dispatcher.initialize while the wanted
 * field is still null, then returns that field. Branch 9 follows the same create-once step for
 * DatabaseProvider. Branches 21 and 22 look up SQLiteDatabase methods through reflection and yield
 * null on any failure. Selectors 1, 2, 4, 5, 6 and any unmatched value return Unit.
 */
package weldarex.module

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.library.libraryapplovin.AppLovinTestKeys
import ads.support.RemoteConfigHelper
import galberio.ui2.AdState
import app.main.NoInternetDialogFragment
import app.analytics.AnalyticsHolder
import app.ui.OnBoardingController
import lib.module.imagecropper.CropImageOptions
import crop.CropShape
import ads.core.AdNetworkManager
import ads.core.Dispatcher
import ads.core2.AdSize
import ads.format.AdFormat
import db.DatabaseProvider
import v4.DatabaseReflection
import java.lang.reflect.Method

/**
 * selector is fixed at construction, so a given instance goes down the same branch on every
 * invoke.
 */
class ProviderSupplier(val selector: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                // Sets the spotlight-shown flag; if getPref returns null the safe calls skip the
                // write and Unit is still returned.
                CoreSharedPreferences.getPref()?.edit()
                    ?.putBoolean("photo_animate_module_main_spotlight_showed", true)
                    ?.apply()
                Unit
            }
            1 -> Unit
            2 -> Unit
            3 -> NoInternetDialogFragment()
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> {
                // Only the exact, case-sensitive string "rewarded" selects REWARDED; any other
                // value selects INTERS.
                if ((RemoteConfigHelper.getString("face_swap_ad_type") == "rewarded")) AdState.REWARDED else AdState.INTERS
            }
            8 -> {
                // The Dispatcher is built with (0, false) only when none is stored yet, so later
                // calls reuse the same instance.
                var dispatcher = Dispatcher.instance
                if (dispatcher == null) {
                    dispatcher = Dispatcher(0, false)
                    Dispatcher.instance = dispatcher
                }
                // initialize is run only while primary is null; if primary is still null
                // afterwards, the !! below throws NullPointerException.
                if ((dispatcher.primary as AdNetworkManager?) == null) {
                    Dispatcher.initialize(dispatcher)
                }
                (dispatcher.primary as AdNetworkManager?)!!
            }
            9 -> {
                // Creates and stores a DatabaseProvider on first use and returns the stored one on
                // every later call.
                var provider = DatabaseProvider.instance
                if (provider == null) {
                    provider = DatabaseProvider()
                    DatabaseProvider.instance = provider
                }
                provider
            }
            10 -> {
                var dispatcher = Dispatcher.instance
                if (dispatcher == null) {
                    dispatcher = Dispatcher(0, false)
                    Dispatcher.instance = dispatcher
                }
                // Same create-then-initialize steps as branch 8, but the null check and the
                // returned value use testKeys instead of primary.
                if ((dispatcher.testKeys as AppLovinTestKeys?) == null) {
                    Dispatcher.initialize(dispatcher)
                }
                (dispatcher.testKeys as AppLovinTestKeys?)!!
            }
            11 -> AnalyticsHolder.analytics
            12 -> OnBoardingController()
            // Read at each invoke, so every call returns the current wall-clock time in
            // milliseconds as a boxed Long.
            13 -> System.currentTimeMillis()
            14 -> {
                // Same as branch 8: returns the shared dispatcher's primary AdNetworkManager.
                var dispatcher = Dispatcher.instance
                if (dispatcher == null) {
                    dispatcher = Dispatcher(0, false)
                    Dispatcher.instance = dispatcher
                }
                if ((dispatcher.primary as AdNetworkManager?) == null) {
                    Dispatcher.initialize(dispatcher)
                }
                (dispatcher.primary as AdNetworkManager?)!!
            }
            15 -> {
                // Every constructor argument is zero, false or null except the last two, which are
                // -1; the four assignments below are what this branch changes.
                val options = CropImageOptions(null,null,0.0f,0.0f,0.0f,null,null,false,false,false,false,false,false,0,0.0f,false,0,0,0.0f,0,0.0f,0.0f,0.0f,0,0,0.0f,0,0,0,0,0,0,0,0,false,false,0.0f,0,null,-1,-1)
                options.n = false
                options.p = true
                options.c = CropShape.RECTANGLE
                options.r = 0.25f
                options
            }
            16 -> {
                // Builds the same options as branch 15; the two copies are independent, so an edit
                // to one branch does not reach the other.
                val options = CropImageOptions(null,null,0.0f,0.0f,0.0f,null,null,false,false,false,false,false,false,0,0.0f,false,0,0,0.0f,0,0.0f,0.0f,0.0f,0,0,0.0f,0,0,0,0,0,0,0,0,false,false,0.0f,0,null,-1,-1)
                options.n = false
                options.p = true
                options.c = CropShape.RECTANGLE
                options.r = 0.25f
                options
            }
            17 -> {
                // Same as branch 8: returns the shared dispatcher's primary AdNetworkManager.
                var dispatcher = Dispatcher.instance
                if (dispatcher == null) {
                    dispatcher = Dispatcher(0, false)
                    Dispatcher.instance = dispatcher
                }
                if ((dispatcher.primary as AdNetworkManager?) == null) {
                    Dispatcher.initialize(dispatcher)
                }
                (dispatcher.primary as AdNetworkManager?)!!
            }
            18 -> CoreSharedPreferences.getPurchaseStateDefault()
            19 -> true
            20 -> AdFormat(AdSize.NATIVE_BANNER_LARGE)
            21 -> {
                var method: Method? = null
                try {
                    // The method is fetched with getDeclaredMethod and made accessible so it can
                    // be invoked whatever its visibility.
                    val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                    declaredMethod.isAccessible = true
                    method = declaredMethod
                } catch (e: Throwable) {
                    // reflection failures leave the result null
                }
                method
            }
            22 -> {
                var method: Method? = null
                try {
                    // Looks up beginTransaction(int, SQLiteTransactionListener, int,
                    // CancellationSignal) on the return type of the Method stored in
                    // threadSessionMethod; a null stored value gives null without throwing.
                    val value = DatabaseReflection.threadSessionMethod.value as Method?
                    method = value?.returnType?.getDeclaredMethod(
                        "beginTransaction",
                        Int::class.javaPrimitiveType,
                        SQLiteTransactionListener::class.java,
                        Int::class.javaPrimitiveType,
                        CancellationSignal::class.java
                    )
                } catch (e: Throwable) {
                    // reflection failures leave the result null
                }
                method
            }
            else -> Unit
        }
    }
}
