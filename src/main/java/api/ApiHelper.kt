/*
 * Forwards each backend call to the Retrofit Service and returns its raw Response, leaving status
 * checks to the caller. postRequest alone checks the status itself and hands back a Kotlin Result
 * whose value is the JSON body parsed by Gson into a type the caller gives. File bodies are sent
 * as application/octet-stream.
 */
package api

import com.example.apibackend.data.remote.model.PhotoAnimationerDataBO
import com.example.apibackend.data.remote.model.PreUploadBO
import com.google.gson.JsonObject
import dto.PhotoUploadRequest
import com.google.gson.Gson
import galnorio.InpaintRequest
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.io.File

/**
 * The app backend's calls (job submission, upload, result download) over its Retrofit [Service].
 */
class ApiHelper(private val service: Service) {

    interface Service {
        @GET("photo-animations")
        suspend fun getPhotoAnimations(): Response<List<PhotoAnimationerDataBO>>

        @POST("pre-upload")
        suspend fun preUpload(): Response<PreUploadBO>

        @PUT
        suspend fun uploadFile(@Url url: String, @Body file: okhttp3.RequestBody): Response<ResponseBody>

        @POST("animate")
        suspend fun animatePhoto(@Body request: PhotoUploadRequest): Response<JsonObject>

        @POST("remove-object")
        suspend fun postRequest(@Body request: InpaintRequest): Response<JsonObject>

        @Streaming
        @GET
        suspend fun downloadFile(@Url url: String): Response<ResponseBody>
    }

    suspend fun getPhotoAnimations() = service.getPhotoAnimations()

    suspend fun preUpload() = service.preUpload()

    /** Sends the file's bytes to the upload target that preUpload returned. */
    suspend fun uploadFile(url: String, file: File) =
        service.uploadFile(url, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))

    suspend fun animatePhoto(request: PhotoUploadRequest) = service.animatePhoto(request)

    suspend fun downloadFile(url: String) = service.downloadFile(url)

    /** Submits the object remover's inpaint job; a 2xx answer is parsed as [type]. */
    suspend fun postRequest(request: InpaintRequest, type: Type): Result<Any> = runCatching {
        val response = service.postRequest(request)
        // A non-2xx code throws IllegalStateException carrying the HTTP message, which runCatching
        // turns into a failed Result.
        check(response.isSuccessful) { response.message() }
        Gson().fromJson<Any>(response.body(), type)
    }
}
