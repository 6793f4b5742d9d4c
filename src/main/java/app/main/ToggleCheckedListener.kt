package app.main

import android.widget.CompoundButton
import app.settings.RetentionSettings

class ToggleCheckedListener : CompoundButton.OnCheckedChangeListener {
    public override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val context = (buttonView).context
        // Every change, on or off, is saved at once.
        // The done callback does nothing (R8 had merged this empty lambda into ProviderSupplier kind 6).
        RetentionSettings.save(context, isChecked) {}
    }
}
