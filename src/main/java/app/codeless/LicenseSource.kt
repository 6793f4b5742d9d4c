package app.codeless

import android.content.Context
import api.ApiHelper
import app.cache.EventStore
import app.network.ServerConfig
import app.queue.QueueStore
import com.example.apibackend.data.local.DataQueueDatabase
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the queue database, its DAO and repository once built (see app.cache.ProviderFactory),
 * and builds the backend API.
 */
object LicenseSource {
    var database: DataQueueDatabase? = null
    var dao: QueueStore? = null
    var eventStore: EventStore? = null

    fun provide(context: Context): ApiHelper = ApiHelper(
        Retrofit.Builder().baseUrl(ServerConfig.baseUrl(context))
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(ApiHelper.Service::class.java)
    )
}
