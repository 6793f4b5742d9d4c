package editor

import android.app.Application
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The background changer's photo strip: the newest photos of the device's gallery (at most 60). */
class BgRemovedViewModel(application: Application) : AndroidViewModel(application) {
    private val photoList = MutableLiveData<List<Uri>>()
    val photos: LiveData<List<Uri>> get() = photoList

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val uris = ArrayList<Uri>()
            val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            runCatching {
                getApplication<Application>().contentResolver.query(
                    collection, arrayOf(MediaStore.Images.Media._ID), null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                )?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    while (cursor.moveToNext() && uris.size < 60) {
                        uris.add(ContentUris.withAppendedId(collection, cursor.getLong(idColumn)))
                    }
                }
            }
            photoList.postValue(uris)
        }
    }
}
