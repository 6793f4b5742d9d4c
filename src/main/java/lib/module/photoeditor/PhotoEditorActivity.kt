package lib.module.photoeditor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.photoeditor.binding.EditorHost
import app.photoeditor.binding.PhotoEditorBindingInflater
import androidx.core.os.BundleCompat
import com.helper.ads.library.core.utils.ConfigKeys
import lib.module.photoeditor.databinding.PhotoEditorModuleActivityPhotoEditorBinding

/**
 * Photo editor module: its layout hosts the picker and editor screens in a navigation host
 * (start: the picker). config is the launcher's ConfigKeys extra.
 */
class PhotoEditorActivity : AppCompatActivity(), EditorHost {
    lateinit var binding: PhotoEditorModuleActivityPhotoEditorBinding
    var config: ConfigKeys? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) }
        binding = PhotoEditorBindingInflater(layoutInflater)
        setContentView(binding.root)
    }
}
