/*
 * Full-screen dialog that compares a result image with the original, both loaded by Glide from
 * URIs in the navigation arguments. A touch listener drives the before/after slider, and the
 * close, share and retry buttons use ResultDialogClickListener by index. When the fragment is
 * created, it registers a ResultDialogCallback through CoroutineLauncher. A second
 * ResultDialogCallback handles the answer to the storage permission request.
 */
package lib.module.objectremovermodule.presentation

import app.fragments.BaseBindingDialogFragment
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import lib.module.objectremovermodule.databinding.ResultDialogBinding
import app.galnorio.ResultDialogArgs
import app.galnorio.ResultDialogCallback
import app.galnorio.ResultDialogClickListener
import java.io.File
import app.coroutines.CoroutineLauncher

class GalnoRioResultDialogFragment :
    BaseBindingDialogFragment<ResultDialogBinding>(ResultDialogBinding::inflate) {

    val viewModel: ResultDialogArgs by navArgs()
    var resultFile: File? = null
    @JvmField
    var actionListener: Runnable? = null

    /**
     * Registered at construction, as registerForActivityResult requires. A granted storage
     * permission runs actionListener again.
     */
    val shareLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { ResultDialogCallback(this, 1)(it) }

    override fun createBinding(): ResultDialogBinding? {
        binding?.apply {
            // Glide ties these loads to this fragment's lifecycle: resultUri goes into newApp and
            // originalUri into oldApp.
            Glide.with(this@GalnoRioResultDialogFragment).load(viewModel.resultUri)
                .into(newApp)
            Glide.with(this@GalnoRioResultDialogFragment).load(viewModel.originalUri)
                .into(oldApp)

            beforeAfterSlider.setOnTouchListener(
                com.unity3d.ads.adplayer.a_2(this@GalnoRioResultDialogFragment, 2)
            )
            buttonClose.setOnClickListener(ResultDialogClickListener(this@GalnoRioResultDialogFragment, 0))
            buttonShare.setOnClickListener(ResultDialogClickListener(this@GalnoRioResultDialogFragment, 1))
            buttonRetry.setOnClickListener(ResultDialogClickListener(this@GalnoRioResultDialogFragment, 2))
        }
        return binding
    }

    /** The dialog's window takes the size of its layout, which fills the screen. */
    override fun onStart() {
        super.onStart()
        // A DialogFragment shows its dialog in super.onStart, so the window exists by this point.
        // Because this runs on every start, the size is set again each time.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Index 0 of ResultDialogCallback. Index 1 is the one used by shareLauncher.
        CoroutineLauncher.registerCallback(this, ResultDialogCallback(this, 0))
    }
}
