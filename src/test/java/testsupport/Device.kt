package testsupport

import android.content.ContentValues
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.media.MediaStoreStandIn
import java.io.File

/** Whether the device's active network reaches the internet, as the modules check (online: it has the INTERNET capability). */
fun setOnline(context: Context, online: Boolean) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { if (online) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

/**
 * Registers the device's media provider (stubs' MediaStoreStandIn, authority "media") and puts [gallery] into it
 * as photos the device's camera took (DCIM/Camera), through the resolver as any app would. The shared storage's
 * root holds the public folders, as on a device (Robolectric gives them two directories).
 */
fun installMediaStore(context: Context, gallery: List<File> = emptyList()) {
    ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
    Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    for (photo in gallery) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, photo.name)
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}/Camera")
            put(MediaStore.Images.Media.MIME_TYPE, if (photo.extension.equals("png", true)) "image/png" else "image/jpeg")
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        context.contentResolver.openOutputStream(uri)!!.use { out -> photo.inputStream().use { it.copyTo(out) } }
    }
}

/** The catalogue server (stubs' StandInServer) for each test, with the app pointed at it (ServerConfig.PROPERTY). */
class CatalogueServer : org.junit.rules.ExternalResource() {
    lateinit var server: standin.StandInServer

    override fun before() {
        server = standin.StandInServer.start(0)
        System.setProperty(app.network.ServerConfig.PROPERTY, server.baseUrl())
    }

    override fun after() {
        System.clearProperty(app.network.ServerConfig.PROPERTY)
        server.stop()
    }
}
