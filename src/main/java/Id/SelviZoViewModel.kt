/*
 * Holds the template screen's state: the template catalogue fetched over HTTP and the bitmap
 * decoded from a picked image. Each is exposed as read-only LiveData backed by a private mutable
 * one. fetchTemplates is a suspend function that leaves failures to its caller, which can pass
 * them to handleException so the list turns empty. Network and decoding work runs on
 * Dispatchers.IO and publishes through postValue, so observers receive results on the main thread.
 * shareMedia offers a stored file to a system chooser.
 */
package Id

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ServerConfig
import app.selvizo.ui.SelectedItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class SelviZoViewModel(application: Application) : AndroidViewModel(application) {

    var initialTemplate: String? = null

    private val templateList = MutableLiveData<List<SelectedItem>>()
    val templates: LiveData<List<SelectedItem>> = templateList

    private val pickedImage = MutableLiveData<Bitmap?>()
    val selectedImage: LiveData<Bitmap?> = pickedImage

    /**
     * Loads the template catalogue (a JSON list) from the server's templates path.
     */
    suspend fun fetchTemplates() {
        val url = ServerConfig.baseUrl(getApplication()) + "templates"
        val items = withContext(Dispatchers.IO) {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("templates: HTTP ${response.code}")
                // The anonymous TypeToken subclass keeps the List<SelectedItem> element type,
                // which erasure would otherwise lose to Gson.
                Gson().fromJson<List<SelectedItem>>(response.body!!.string(), object : TypeToken<List<SelectedItem>>() {}.type)
            }
        }
        templateList.postValue(items)
    }

    /**
     * A failed fetch shows an empty catalogue.
     */
    fun handleException(throwable: Throwable) {
        templateList.postValue(emptyList())
    }

    fun onSelectImage(context: Context, uri: Uri) {
        val resolver = context.applicationContext.contentResolver
        viewModelScope.launch(Dispatchers.IO) {
            // If openInputStream returns null or decodeStream cannot decode the data, null is
            // posted and observers see no image.
            pickedImage.postValue(resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) })
        }
    }

    fun shareMedia(path: String, title: Int, onShared: () -> Unit) {
        val context = getApplication<Application>()
        // The authority is the package name plus ".provider" and must match a declared
        // FileProvider, else getUriForFile throws IllegalArgumentException; the read-permission
        // flag lets the chosen app open the content URI.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
        val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK is needed because the chooser starts from the application context, not an
        // activity; onShared then runs as soon as the chooser opens, not when sharing ends.
        context.startActivity(Intent.createChooser(send, context.getString(title)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        onShared()
    }
}
