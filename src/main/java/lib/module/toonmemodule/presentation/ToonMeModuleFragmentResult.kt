package lib.module.toonmemodule.presentation

import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import app.cydelin.CydeLinModuleFragmentResultArgs
import app.cydelin.DispatchTask
import app.fragments.BaseBindingFragment
import com.bumptech.glide.Glide
import com.solviren.hdphotoeditor.R
import toonmebinding.ToonMeResultBinding
import java.io.File

/** Shows the cartoon (argument "files_path"); share saves it and offers it to another app. */
class ToonMeModuleFragmentResult :
    BaseBindingFragment<ToonMeResultBinding>(ToonMeResultBinding::inflate) {

    val file: File by lazy { File(CydeLinModuleFragmentResultArgs.fromBundle(requireArguments()).filesPath) }

    /** The saved cartoon, null until the file exists. */
    val outputFile: File? get() = file.takeIf { it.exists() }

    /** Asks for the storage permission that saving needs on old devices. */
    val pickLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun createBinding(): ToonMeResultBinding? {
        val binding = binding ?: return null
        Glide.with(this).load(file).into(binding.ivResult)
        binding.btnBack.setOnClickListener { requireActivity().finish() }
        binding.btnShare.setOnClickListener { DispatchTask(this, 0).run() }
        return binding
    }

    fun showResultToast() {
        Toast.makeText(requireContext(), R.string.there_is_some_error, Toast.LENGTH_SHORT).show()
    }
}
