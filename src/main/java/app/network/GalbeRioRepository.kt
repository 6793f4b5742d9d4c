/*
 * Fetches template results from a remote API through Retrofit and turns them into a sorted list of
 * GalbeRioDataModel. getApi keeps one Retrofit service and one API per key in shared object fields
 * and rebuilds both when the key changes. The load runs the request on the IO dispatcher and folds
 * the response or the exception into a success or error result. It then maps that to a Kotlin
 * Result whose failure messages come from the activity's string resources.
 */
package app.network

import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ads.support.AdUtils
import ads.support.ErrorResult
import ads.support.ErrorType
import ads.support.ResponseErrorParser
import ads.support.SuccessResult2
import ads.support.SuccessWithoutBody
import app.galberio.model.GalbeRioDataModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.solviren.hdphotoeditor.R
import lib.module.galberio.presentation.GalbeRioOperationActivity
import java.io.IOException
import java.net.SocketTimeoutException

object GalbeRioRepository {

    var service: Retrofit? = null
    var api: GalbeRioApi? = null
    private var apiKeyInUse: String? = null

    /**
     * The API and the service are each built once per key. When apiKey differs from the key of
     * the cached service, both are built again with the new key.
     */
    fun getApi(apiKey: String): GalbeRioApi {
        // Only a change from a key used before clears the cache; the first call just records the
        // key.
        if (apiKeyInUse != null && apiKeyInUse != apiKey) {
            api = null
            service = null
        }
        apiKeyInUse = apiKey
        if (api == null) {
            if (service == null) {
                val builder = Retrofit.Builder()
                builder.addConverterFactory(GsonConverterFactory.create(Gson()))
                builder.baseUrl(AdUtils.decryptConstant())
                // The interceptor is bound to the key when the service is built, which is why a
                // key change rebuilds the service.
                val interceptor = ApiKeyInterceptor(apiKey)
                builder.client(OkHttpClient.Builder().addInterceptor(interceptor).build())
                service = builder.build()
            }
            api = service!!.create(GalbeRioApi::class.java)
        }
        return api!!
    }

    suspend fun loadGalbeRioResults(
        activity: GalbeRioOperationActivity, key: String?
    ): Result<List<GalbeRioDataModel>> = when (val result = withContext(Dispatchers.IO) {
        try {
            // A null key falls back to a fixed key, which also replaces the cached API when a
            // different key was used before.
            val response = key?.let { getApi(it).fetchResults() }
                ?: getApi("YOUR_API_KEY_PLACEHOLDER").fetchResults() // fallback call
            val body = response!!.body()
            val rawResponse = response.raw()
            when {
                rawResponse.isSuccessful -> {
                    val code = rawResponse.code
                    // A successful status with no body is kept separate so that it can be reported
                    // as a failure below.
                    if (body == null) SuccessWithoutBody(code) else SuccessResult2(code, body)
                }
                else -> ErrorResult(ErrorType.HTTP, rawResponse.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // SocketTimeoutException is checked before IOException because it is a subclass of
            // IOException.
            when (e) {
                is HttpException -> {
                    val errorBody = e.response()?.errorBody()
                    ErrorResult(ErrorType.HTTP, ResponseErrorParser.extractErrorMessage(errorBody))
                }

                is SocketTimeoutException -> ErrorResult(ErrorType.TIMEOUT)
                is IOException -> ErrorResult(ErrorType.NETWORK)
                else -> ErrorResult(ErrorType.UNKNOWN)
            }
        }
    }) {
        is ErrorResult -> Result.failure(Exception(activity.getString(result.errorType.msgResId)))
        is SuccessWithoutBody -> Result.failure(Exception(activity.getString(R.string.there_is_some_error)))
        else -> {
            result as SuccessResult2
            // Items are copied into GalbeRioDataModel and ordered by SortIndexComparator. An empty
            // list still succeeds.
            Result.success(
                (result.data as List<GalbeRioTemplate>).map { item ->
                    GalbeRioDataModel(
                        item.modelId(), item.sortIndex(), item.name(), item.previewUrl(),
                        item.imgUrl(), item.type()
                    )
                }.sortedWith(SortIndexComparator())
            )
        }
    }
}
