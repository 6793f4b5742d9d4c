/*
 * Wires the selection screen's camera, gallery and back buttons to SelectionClickListener with
 * kinds 0, 1 and 2. It also registers two launchers whose results both go to ImageResultCallback:
 * kind 1 for an activity result and kind 0 for a picked photo's Uri. Both launchers are created
 * with the fragment, before it starts.
 */
package lib.module.toonmemodule.presentation

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.cydelin.CydeLinModuleFragmentSelectionBindingInflater
import app.cydelin.ImageResultCallback
import app.cydelin.SelectionClickListener
import app.factory.DispatchSupplier
import app.fragments.BaseBindingFragment
import databinding.ToonMeModuleFragmentSelectionBinding

/** First toon-me screen: camera or gallery (interstitial first); the photo goes on to the preview. */
class ToonMeModuleFragmentSelection :
    BaseBindingFragment<ToonMeModuleFragmentSelectionBinding>(CydeLinModuleFragmentSelectionBindingInflater) {

    /** The host's ConfigKeys (DispatchSupplier kind 2). */
    @JvmField
    val adapter: Lazy<Any?> = lazy(DispatchSupplier(this, 2))

    /**
     * Returns the same lazy holder as adapter, so both names share one computed value.
     */
    val configKeys: Lazy<Any?> get() = adapter

    /** The HD camera's result: its photo under "result_uri". */
    @Suppress("UNCHECKED_CAST")
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ImageResultCallback(this, 1) as ActivityResultCallback<ActivityResult>)

    /** The photo picker's result. */
    @Suppress("UNCHECKED_CAST")
    val mediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(), ImageResultCallback(this, 0) as ActivityResultCallback<Uri?>)

    override fun createBinding(): ToonMeModuleFragmentSelectionBinding? {
        // Returns null without wiring any button when no binding exists.
        val binding = binding ?: return null
        // These kinds number the buttons and are separate from the kinds the launchers pass.
        binding.btnCamera.setOnClickListener(SelectionClickListener(this, 0))
        binding.btnGallery.setOnClickListener(SelectionClickListener(this, 1))
        binding.btnBack.setOnClickListener(SelectionClickListener(this, 2))
        return binding
    }
}
