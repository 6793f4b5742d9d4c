/*
 * Stores session, purchase, ad-display and rating state in one private SharedPreferences file.
 * Every accessor goes through the nullable pref, so until init or tryInit runs, reads return their
 * defaults and writes are silently dropped. Changes to the fullscreen show count, through the
 * setter or the increment, are pushed to the registered listeners with the new count. The
 * first-session flag is driven by two calls: updateFirstSessionShowMain creates the key, and a
 * later updateFirstSessionInSplash clears it.
 */
package com.helper.ads.library.core.utils

import adsupport.ConnectionPolicy
import ads.support.FragmentDestroyTask
import ads.support.FragmentTaskBase
import notification.NotificationHelper
import compat.NotificationManagerWrapper
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.core.content.edit
import java.util.Date

@Keep
object CoreSharedPreferences {
    const val IS_FIRST_SESSION = "IS_FIRST_SESSION"
    const val INTERSTITIAL_SHOWED = "INTERSTITIAL_SHOWED"
    const val PURCHASE_IS_ACTIVE = "PURCHASE_IS_ACTIVE"
    const val FULLSCREEN_ITEM_SHOW_COUNT = "FULLSCREEN_ITEM_SHOW_COUNT"
    const val APP_OPEN_COUNT = "APP_OPEN_COUNT"
    const val RATE_COUNT = "RATE_COUNT"

    /**
     * This stays null until init runs. Each getter below then falls back to its default, such as
     * false or 0.
     */
    var pref: SharedPreferences? = null

    @JvmName("prefOrNull")
    fun getPref() = pref

    /**
     * Listeners are called synchronously on the caller's thread and are kept until they are
     * explicitly removed.
     */
    private val fullscreenShowListener = ArrayList<(count: Int) -> Unit>()

    var interstitialShowed: Boolean
        get() {
            return pref?.getBoolean(INTERSTITIAL_SHOWED, false) ?: false
        }
        set(value) {
            pref?.edit {
                putBoolean(INTERSTITIAL_SHOWED, value)
            }
        }

    @get:JvmName("getIsFirstSession")
    val isFirstSession: Boolean
        get() {
            // A missing key counts as a first session.
            return pref?.getBoolean(IS_FIRST_SESSION, true) ?: true
        }

    @JvmName("isFirstSessionNow")
    fun getIsFirstSession() = isFirstSession

    /**
     * The flag is cleared only when the key was already stored as true. For example: on launch 1
     * the splash finds no key and does nothing, and main then stores true. On launch 2 the splash
     * sees the stored true and writes false.
     */
    fun updateFirstSessionInSplash() {
        val isFirstOutdatedStored = pref?.contains(IS_FIRST_SESSION) ?: false
        if (pref?.getBoolean(IS_FIRST_SESSION, true) == true && isFirstOutdatedStored) {
            pref?.edit { putBoolean(IS_FIRST_SESSION, false) }
        }
    }
    /**
     * This writes true only when the key is absent, so it never undoes a false set by the splash.
     */
    fun updateFirstSessionShowMain() {
        val isFirstStored = pref?.contains(IS_FIRST_SESSION) ?: false
        if (!isFirstStored) {
            pref?.edit {
                putBoolean(IS_FIRST_SESSION, true)
            }
        }
    }

    fun deleteGoingBackgroundFunnelEvent(funnelType: ConnectionPolicy) {
        val editor = pref?.edit()
        editor?.remove(funnelType.key)
        editor?.apply()
    }

    fun saveGoingBackgroundFunnelEvent(
        funnelType: ConnectionPolicy,
        event: FragmentTaskBase,
        shownBeforeApp: Long,
        screenShownCount: Int
    ) {
        throw NullPointerException()
    }

    /**
     * Returns null when nothing is stored or any of the first four ';' parts is missing. A
     * malformed number part makes toLong or toInt throw instead. For example, "true;false;42;3"
     * parses fully.
     */
    fun getPastBackgroundFunnelEvent(funnelType: ConnectionPolicy): FragmentDestroyTask? {
        val saved = pref?.getString(funnelType.key, null) ?: return null
        val parts = saved.split(";")
        // The stored parts are only parsed to validate the entry.
        val isAdShown = parts.getOrNull(0)?.toBoolean() ?: return null
        val isEventShown = parts.getOrNull(1)?.toBoolean() ?: return null
        val eventShownTime = parts.getOrNull(2)?.toLong() ?: return null
        val screenShownCount = parts.getOrNull(3)?.toInt() ?: return null

        return FragmentDestroyTask()
    }


    val purchaseIsActive: Boolean
        get() = pref?.getBoolean(PURCHASE_IS_ACTIVE, false) ?: false

    @JvmName("purchaseIsActiveNow")
    fun getPurchaseIsActive() = purchaseIsActive

    /** The stored purchase state, the starting value of a purchase-state holder. */
    fun getPurchaseStateDefault() = purchaseIsActive

    /**
     * The early return confines the notification side effects to real transitions of the stored
     * state.
     */
    fun setPurchaseState(context: Context, state: Boolean) {
        val oldState = pref?.getBoolean(PURCHASE_IS_ACTIVE, false) ?: false
        if (oldState == state) return
        // Activating cancels two notifications by fixed id. Deactivating schedules a notification
        // only when "notification_value" in "notification_pref" is true, which is also its
        // default.
        if (state) {
            val notificationManager = NotificationManagerWrapper(context).notificationManager
            notificationManager.cancel(null, 556)
            notificationManager.cancel(null, 600)
        } else {
            val sharedPref =
                context.getSharedPreferences("notification_pref", 0)
            val editor = sharedPref.edit()
            val notifySubscription = sharedPref.getBoolean("notification_value", true)
            if (notifySubscription) {
                NotificationHelper.scheduleNotification(context, true) {}
            }
        }

        // commit makes the write synchronous, so the new state is on disk before this returns.
        pref?.edit(commit = true) {
            putBoolean(PURCHASE_IS_ACTIVE, state)
        }
    }

    fun addFullscreenItemShowListener(listener: (count: Int) -> Unit) {
        fullscreenShowListener.add(listener)
    }

    fun removeFullscreenItemShowListener(listener: (count: Int) -> Unit) {
        // Lambdas compare by reference here, so the same instance that was added must be passed.
        // Every copy of it is removed.
        fullscreenShowListener.removeAll { it == listener }
    }

    var fullscreenItemShowCount: Int
        get() {
            return pref?.getInt(FULLSCREEN_ITEM_SHOW_COUNT, 0) ?: 0
        }
        set(value) {
            pref?.edit {
                putInt(FULLSCREEN_ITEM_SHOW_COUNT, value)
            }
            fullscreenShowListener.forEach {
                it(value)
            }
        }

    val appOpenCount: Int
        get() {
            return pref?.getInt(APP_OPEN_COUNT, 0) ?: 0
        }

    var rateCount: Int
        get() {
            return pref?.getInt(RATE_COUNT, 0) ?: 0
        }
        set(value) {
            pref?.edit {
                putInt(RATE_COUNT, value)
            }
        }

    @JvmName("rateCountSet")
    fun setRateCount(value: Int) {
        rateCount = value
    }

    /**
     * apply updates the in-memory map immediately, so the re-read inside the loop already sees the
     * new count. For example, a stored 4 becomes 5, and each listener receives 5.
     */
    fun incrementFullscreenItemShowCount() {
        pref?.edit {
            putInt(FULLSCREEN_ITEM_SHOW_COUNT, fullscreenItemShowCount + 1)
        }
        fullscreenShowListener.forEach {
            it(fullscreenItemShowCount)
        }
    }

    /**
     * The read and the write are separate steps, so concurrent callers can lose an increment.
     */
    fun incrementAppOpenCount() {
        val currentCount = pref?.getInt(APP_OPEN_COUNT, 0) ?: 0
        pref?.edit {
            putInt(APP_OPEN_COUNT, currentCount + 1)
        }
    }

    /**
     * Days are whole days since the epoch in UTC: milliseconds divided by 86,400,000. The
     * Long.MAX_VALUE default makes this false when nothing is stored. For example, stored 19000
     * and now 19001 gives true, while the same day gives false.
     */
    fun isRateOpenedToday(): Boolean {
        val lastDay = pref?.getLong("RATE_LAST_OPEN_DAY", Long.MAX_VALUE) ?: Long.MAX_VALUE
        val currentDay = Date().time / (1000 * 60 * 60 * 24)
        return currentDay > lastDay
    }

    fun updateRateLastOpenDay() {
        val currentDay = Date().time / (1000 * 60 * 60 * 24)
        pref?.edit {
            putLong("RATE_LAST_OPEN_DAY", currentDay)
        }
    }

    /**
     * Each call replaces pref with the "INTERNAL.PREF_NAME" private file.
     */
    fun init(context: Context): SharedPreferences? {
        pref = context.getSharedPreferences("INTERNAL.PREF_NAME", Context.MODE_PRIVATE)
        return pref
    }

    /**
     * Only the first call, while pref is still null, opens the file.
     */
    fun tryInit(context: Context) {
        if (pref == null) {
            init(context)
        }
    }
}
