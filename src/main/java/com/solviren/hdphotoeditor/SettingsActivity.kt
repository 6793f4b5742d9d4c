/*
 * Sets up the settings screen. It registers a privacy consent listener built with the debug flag,
 * shows either the subscription entry or the ad consent entry, and restores the notification
 * switch from shared preferences. Each setting row gets a SettingsItemClickListener with its own
 * index from 0 to 5.
 */
package com.solviren.hdphotoeditor

import admost.sdk.base.AdMost
import ads.support.RemoteConfigHelper
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import androidx.core.view.isVisible
import app.main.SettingsBindingInflater
import app.main.SettingsCallback
import app.main.SettingsItemClickListener
import app.main.ToggleCheckedListener
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.module.librarybaseui.ui.BaseActivity
import com.solviren.hdphotoeditor.databinding.ActivitySettingsBinding

class SettingsActivity: BaseActivity<ActivitySettingsBinding>(SettingsBindingInflater) {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // True when the installed build is marked debuggable in its manifest. It is handed to
        // SettingsCallback.
        val isDebug = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        AdMost.getInstance().setPrivacyConsentListener(this, SettingsCallback(this, isDebug))

        binding.apply {
            // True only when subscriptions are enabled and a purchase is active.
            val isPremium = RemoteConfigHelper.getBoolean("subscribe_enable") &&
                CoreSharedPreferences.purchaseIsActive

            txtAdSubs.isVisible = isPremium

            // Consent stays hidden if the layout already hid it. When it is shown, it is hidden
            // whenever the subscription entry is visible, so the two never appear together.
            if (txtAdConsent.isVisible) {
                txtAdConsent.isVisible = txtAdSubs.isVisible.not()
            }

            switchNotification.apply {
                // The listener is detached before isChecked is restored from preferences, so
                // restoring the saved state does not fire ToggleCheckedListener.
                setOnCheckedChangeListener(null)

                val sharedPreferences = binding.root.context.getSharedPreferences(
                    "notification_pref",
                    Context.MODE_PRIVATE
                )

                sharedPreferences.edit()

                // Defaults to checked when "notification_value" has never been saved.
                isChecked = sharedPreferences.getBoolean("notification_value", true)

                setOnCheckedChangeListener(ToggleCheckedListener())
            }

            firstSettingButton.setOnClickListener(SettingsItemClickListener(this@SettingsActivity, 0))
            secondSettingButton.setOnClickListener(SettingsItemClickListener(this@SettingsActivity, 1))
            thirdSettingButton.setOnClickListener(SettingsItemClickListener(this@SettingsActivity, 2))
            fourthSettingButton.setOnClickListener(SettingsItemClickListener(this@SettingsActivity, 3))
            txtAdConsent.setOnClickListener(SettingsItemClickListener(this@SettingsActivity, 4))
            txtAdSubs.setOnClickListener(SettingsItemClickListener(this@SettingsActivity, 5))
        }
    }
}
