package app.network

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the project's API key with every request of the face-swap server. */
class ApiKeyInterceptor(private val apiKey: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("x-api-key", apiKey).build())
}
