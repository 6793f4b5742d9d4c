/*
 * Turns a URI string into a File by asking the content resolver for the media DATA column of the
 * URI. When the query returns no cursor, the URI path is used instead. The file field must be set
 * through setFileFromUri before it is read. Three properties delegate to lazy values from
 * CoroutineLauncher.lazyValue with LazyFactory indexes 0, 1 and 2. The companion suspends until
 * Firebase Messaging reports the FCM token.
 */
package app.mask

import ads.support.AdUtils
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.repository.RuleRepository
import galnovex.GalnoVexRepository as AppSettings
import app.network.GalbeRioStatusRepository
import app.util.CoroutineLauncher
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UriFileResolver(val context: Context) {
    val settingsLazy=CoroutineLauncher.lazyValue(LazyFactory(this,0))
    val clientLazy=CoroutineLauncher.lazyValue(LazyFactory(this,1))
    val helperLazy=CoroutineLauncher.lazyValue(LazyFactory(this,2))

    val client: RuleRepository by clientLazy
    val settings: AppSettings by settingsLazy
    val statusRepository: GalbeRioStatusRepository by helperLazy
    lateinit var file: File

    fun setFileFromUri(uriString: String) {
        val uri = Uri.parse(uriString)
        val context=context
        // Any stream from AdUtils.openUriStream is closed at once, and a failed result is dropped
        // by getOrNull, so resolution goes on either way.
        AdUtils.openUriStream(context,uri).getOrNull()?.close()
        val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        val path = (if (cursor == null) uri.path else cursor.use {
            it.moveToFirst()
            val path = it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
            path
        }) ?: throw Exception("Failed to convert path to uri")
        file = File(path)
    }

     companion object{
         suspend fun getFcmToken(): String?{
             // The coroutine resumes exactly once, from the completion listener of the token task.
             return suspendCoroutine { continuation ->
                 FirebaseMessaging.getInstance().token.addOnCompleteListener{
                     // A failed task resumes with null rather than throwing, so callers see a null
                     // token on failure.
                     val result = if (it.isSuccessful) it.result else null
                     continuation.resume(result)
                 }
             }
         }
     }
}
