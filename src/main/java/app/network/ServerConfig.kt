package app.network

import android.content.Context
import com.solviren.hdphotoeditor.R

/**
 * Base URL of the app's backend. The system property wins; otherwise the string resource
 * server_url is used. Both point at a server on this machine.
 */
object ServerConfig {
    const val PROPERTY = "app.server.url"

    /**
     * Set by a run that hands the server's pushes to FCMService itself (the local server): the
     * jobs then ask FCM for no registration token, which only addresses pushes sent through FCM.
     */
    const val LOCAL_PUSH_PROPERTY = "app.push.local"

    val pushesAreLocal: Boolean get() = System.getProperty(LOCAL_PUSH_PROPERTY) != null

    fun baseUrl(context: Context): String = System.getProperty(PROPERTY) ?: context.getString(R.string.server_url)
}
