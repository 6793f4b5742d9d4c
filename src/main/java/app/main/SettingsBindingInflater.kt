/*
 * Supplies ActivitySettingsBinding inflation as a plain one-argument function object taking a
 * LayoutInflater.
 */
package app.main

import android.view.LayoutInflater
import com.solviren.hdphotoeditor.databinding.ActivitySettingsBinding

object SettingsBindingInflater : Function1<LayoutInflater, ActivitySettingsBinding> {
    override fun invoke(p1: LayoutInflater): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(p1)
    }
}
