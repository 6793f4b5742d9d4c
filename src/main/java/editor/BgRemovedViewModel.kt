/*
 * Gives the background changer a list of the device's newest gallery photos. The view model's init
 * starts one IO coroutine. It queries MediaStore for image ids, newest first, and turns each id
 * into a content uri string wrapped in an ImageData. It then posts the list to photos. Observers
 * receive the list once the query ends; any failure leaves whatever was gathered so far.
 */
package editor

import android.app.Application
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velberel.module.zalvono.utils.ImageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The background changer's wallpaper list: the newest photos of the device's gallery (at most 60),
 * each an ImageData whose resourceId is the photo's address (no wallpaper catalogue is in the project).
 */
class BgRemovedViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * This backing list can be changed only here. Callers see it only through the read-only
     * photos.
     */
    private val photoList = MutableLiveData<List<ImageData>>()
    val photos: LiveData<List<ImageData>> get() = photoList

    init {
        // The query runs off the main thread, so the result has to be handed over with postValue
        // rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val uris = ArrayList<ImageData>()
            val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // runCatching swallows query failures, such as a missing read permission. The list
            // posted afterwards is then empty or holds only the photos added before the failure.
            runCatching {
                getApplication<Application>().contentResolver.query(
                    collection, arrayOf(MediaStore.Images.Media._ID), null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                )?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    // The loop stops at 60 entries even if more rows remain. A null cursor skips
                    // the loop, and an empty list is posted.
                    while (cursor.moveToNext() && uris.size < 60) {
                        // The photo's address is the collection uri with its row id appended, for
                        // example id 42 gives the images collection's uri followed by "/42".
                        uris.add(ImageData(resourceId = ContentUris.withAppendedId(collection, cursor.getLong(idColumn)).toString()))
                    }
                }
            }
            photoList.postValue(uris)
        }
    }
}
