package app.network

import android.content.Context
import com.solviren.hdphotoeditor.R

/**
 * Base URL of the app's backend. The system property wins; otherwise the string resource
 * server_url is used. Both point at a server on this machine.
 */
object ServerConfig {
    const val PROPERTY = "app.server.url"

    fun baseUrl(context: Context): String = System.getProperty(PROPERTY) ?: context.getString(R.string.server_url)
}
