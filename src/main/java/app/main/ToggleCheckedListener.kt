package app.main

import android.widget.CompoundButton
import app.settings.RetentionSettings
import weldarex.module.ProviderSupplier

class ToggleCheckedListener : CompoundButton.OnCheckedChangeListener {
    public override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val context = (buttonView).context
        // Every change, on or off, is saved at once.
        RetentionSettings.save(context, isChecked, ProviderSupplier(6))
    }
}
