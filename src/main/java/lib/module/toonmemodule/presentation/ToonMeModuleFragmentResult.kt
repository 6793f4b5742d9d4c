package lib.module.toonmemodule.presentation

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import ads.support.AdUtils
import app.cydelin.CydeLinModuleFragmentResultArgs
import app.cydelin.ResultClickListener
import app.cydelin.ResultToastCoroutine
import app.cydelin.scanFiles
import app.factory.DispatchSupplier
import app.fragments.BaseBindingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layouts.ResultViews
import java.io.File

/**
 * The cartoon: the result folder (argument "files_path") is scanned for it; share (rewarded first)
 * offers it to another app, download (rewarded first) saves it and opens it, retry goes back.
 */
class ToonMeModuleFragmentResult :
    BaseBindingFragment<ResultViews>(ResultViews::inflate) {

    /** The cartoon shown; scanFiles sets it to the folder's file. */
    lateinit var file: File

    /** The cartoon to save, null until it is shown. */
    val outputFile: File? get() = if (::file.isInitialized) file else null

    /** The download action (DispatchSupplier kind 1: DispatchTask kind 0). */
    @JvmField
    val shareHelper: Lazy<Any?> = lazy(DispatchSupplier(this, 1))

    /** Asks for the storage permission that saving needs on old devices. */
    val pickLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun createBinding(): ResultViews? {
        val binding = binding ?: return null
        binding.shareButton.setOnClickListener(ResultClickListener(this, 0))
        binding.downloadButton.setOnClickListener(ResultClickListener(this, 1))
        binding.retryButton.setOnClickListener(ResultClickListener(this, 2))
        val path = CydeLinModuleFragmentResultArgs.fromBundle(requireArguments()).filesPath
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { scanFiles(path, this@ToonMeModuleFragmentResult) }
        return binding
    }

    /** Offers the cartoon to another app through the FileProvider. */
    fun shareFile() {
        val context = requireContext()
        val uri = FileProvider.getUriForFile(context, AdUtils.getProviderAuthority(context), file)
        val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, null))
    }

    fun showResultToast() {
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(block = ResultToastCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
