/*
 * Wraps ApiHelper calls in Kotlin Result values for five jobs: downloading and extracting a zip,
 * listing photo animations, pre-upload, the animate request and file upload. Each network call
 * runs on Dispatchers.IO through safeApiCall, which turns the Response or thrown exception into
 * SuccessResult2, SuccessWithoutBody or ErrorResult. Each public method then maps those cases,
 * turning ErrorResult into a failure whose message is the string resource of its error type.
 * downloadAndUnzip writes the downloaded body to a timestamped zip under a per-model folder in
 * filesDir, then calls unzip to extract it into a sibling folder and delete the zip.
 */
package galnovex

import api.ApiHelper
import android.content.Context
import com.google.gson.reflect.TypeToken
import dto.PhotoUploadRequest
import dto.PhotoUploadResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.upload.GalnoVexData
import photo.upload.PreUploadResponse
import photo.upload.UploadIdResult
import retrofit2.HttpException
import retrofit2.Response
import ads.support.AdUtils
import ads.support.ErrorResult
import ads.support.ErrorType
import ads.support.ResponseErrorParser
import ads.support.SuccessResult2
import com.example.apibackend.data.remote.model.PhotoAnimationerDataBO
import com.example.apibackend.data.remote.model.PreUploadBO
import ads.support.SuccessWithoutBody
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.util.Collections
import java.util.zip.ZipFile

/**
 * Holds no mutable state, so each call depends only on the injected context and apiHelper.
 */
class GalnoVexRepository(private val context: Context,
    private val apiHelper: ApiHelper) {

    // Maps a call's response or exception to a success, body-less success or error result
    private inline fun <T> safeApiCall(call: () -> Response<T>) = try {
        // call() runs inside the try, so exceptions thrown by the Retrofit call itself reach the
        // catch below.
        val response = call()
        val body = response.body()
        // Success is tested before the body because Retrofit's body() is null for an unsuccessful
        // response; message() is the HTTP status text.
        if (!response.isSuccessful) {
            ErrorResult(ErrorType.HTTP, response.message())
        } else if (body == null) {
            // A 204 with no body, for example, yields SuccessWithoutBody(204).
            SuccessWithoutBody(response.code())
        } else {
            SuccessResult2(response.code(), body)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // SocketTimeoutException extends IOException, so it must be matched first or timeouts
        // would be reported as NETWORK.
        when (e) {
            is HttpException -> ErrorResult(ErrorType.HTTP, ResponseErrorParser.extractErrorMessage(e.response()?.errorBody()))
            is SocketTimeoutException -> ErrorResult(ErrorType.TIMEOUT)
            is IOException -> ErrorResult(ErrorType.NETWORK)
            else -> ErrorResult(ErrorType.UNKNOWN)
        }
    }

    /**
     * Both arguments must be non-null or the !! operators throw NullPointerException; the zip is
     * deleted only after every entry is extracted.
     */
    fun unzip(zipFile: File?, destDir: File?) {
        val dir = File(destDir!!.path)
        if (!dir.exists()) dir.mkdirs()
        // Canonical paths resolve ".." segments and symlinks, so the prefix test below compares
        // real locations.
        val dirCanonicalPath = dir.canonicalPath
        ZipFile(zipFile).use { zip ->
            for (entry in Collections.list(zip.entries())) {
                zip.getInputStream(entry).use { `in` ->
                    val entryDestination = destDir!!.path + File.separator + entry.name
                    val entryCanonicalPath = File(entryDestination).canonicalPath
                    // An entry named "../x" resolves outside dir and aborts with IOException;
                    // files already written remain and the zip is not deleted.
                    if (entryCanonicalPath != dirCanonicalPath &&
                        !entryCanonicalPath.startsWith(dirCanonicalPath + File.separator)) {
                        throw IOException("Zip entry is outside of the target directory: " + entry.name)
                    }
                    if (entry.isDirectory) File(entryDestination).mkdir() else {
                        // Parent folders are created per file, so file entries extract even when
                        // their directory entry is missing or comes later.
                        File(entryDestination).parentFile?.mkdirs()
                        BufferedOutputStream(FileOutputStream(entryDestination)).use { out ->
                            val buffer = ByteArray(4096)
                            var len: Int
                            // Copies 4096-byte chunks until read returns -1 at the end of the
                            // entry.
                            while (`in`.read(buffer).also { len = it } != -1) out.write(buffer, 0,len)
                        }
                    }
                }
            }
        }
        zipFile!!.delete()
    }

    suspend fun downloadAndUnzip(url: String, model: String?): Result<String> {
        val response = withContext(Dispatchers.IO) { safeApiCall { apiHelper.downloadFile(url) } }
        // SuccessWithoutBody falls to the else branch, so a download with no body is reported as a
        // failure.
        val body = when (response) {
            is SuccessResult2 -> response.data as okhttp3.ResponseBody
            is ErrorResult -> return Result.failure(Exception(context.getString(response.errorType.msgResId)))
            // 2132018397: generic "unknown error" string resource
            else -> return Result.failure(Exception(context.getString(2132018397)))
        }
        // A null model puts the download under an "Unknown" folder.
        val rootDir = AdUtils.getOrCreateDirectory(context.filesDir, model ?: "Unknown")
        val inputStream = body.byteStream()
        return withContext(Dispatchers.IO) { try {
            val zipFileName = "data_" + System.currentTimeMillis() + ".zip"
            // Folder name: the zip file name without its extension
            var fileName = zipFileName
            val indexToKeep = fileName.lastIndexOf(".")
            // For "data_42.zip", replaceRange keeps text up to and including the dot, giving
            // "data_42.", and the next line drops the dot, giving "data_42".
            if (indexToKeep != -1) { fileName=fileName.replaceRange(indexToKeep+1, fileName.length, "") }
            fileName = fileName.take(maxOf(fileName.length - 1, 0))
            val file = File(rootDir, zipFileName)
            val fileU = File(rootDir, fileName)
            if (!fileU.exists()) fileU.mkdir()
            val fileOutputStream = FileOutputStream(file)
            fileOutputStream.use {
                inputStream.copyTo(fileOutputStream)
                // Flushing before unzip ensures every byte is on disk before ZipFile opens the
                // same file, since the stream is still open here.
                fileOutputStream.flush()
                unzip(file,fileU)
                Result.success(fileU.absolutePath)
            }
        }catch (e:Exception){
            e.printStackTrace()
            // The failure carries the exception's cause, or the exception itself when there is none.
            Result.failure(e.cause?: e)
        } finally {
            // Runs on success and failure alike, releasing the response body whose stream was read
            // above.
            body.close()
        } }
    }

    suspend fun getPhotoAnimations(): Result<List<GalnoVexData>> {
        val response = withContext(Dispatchers.IO) { safeApiCall { apiHelper.getPhotoAnimations() } }
        return when (response) {
            is SuccessResult2 -> Result.success((response.data as List<PhotoAnimationerDataBO>).map { it ->
                GalnoVexData().apply { id = it.id; url = it.url; thumbnail = it.thumbnail; thumbnailVideo = it.thumbnailVideo; isSelected = false }
            })
            is ErrorResult -> Result.failure(Exception(context.getString(response.errorType.msgResId)))
            else -> Result.failure(Exception(context.getString(2132018397)))
        }
    }

    suspend fun preUpload(): Result<PreUploadResponse> {
        val apiResultWithData = withContext(Dispatchers.IO) { safeApiCall { apiHelper.preUpload() } }
        return when (apiResultWithData) {
            is SuccessResult2 -> Result.success((apiResultWithData.data as PreUploadBO).let { PreUploadResponse(it.url, it.inputId) })
            is ErrorResult -> Result.failure(Exception(context.getString(apiResultWithData.errorType.msgResId)))
            else -> Result.failure(Exception(context.getString(2132018397)))
        }
    }

    suspend fun fetchAndParse(apiRequest: PhotoUploadRequest, typeOfT: Type?): Result<PhotoUploadResponse>{
        val apiResult = withContext(Dispatchers.IO) { safeApiCall { apiHelper.animatePhoto(apiRequest) } }
        return when (apiResult) {
            is SuccessResult2 -> {
                // Serializing the data and parsing it again re-reads it as the requested type,
                // whatever type the API call returned it as.
                val rawContent = ResponseErrorParser.gson.toJson(apiResult.data)
                // A null typeOfT falls back to the PhotoUploadResponse type token.
                val responseType = typeOfT ?: object : TypeToken<PhotoUploadResponse>() {}.type
                Result.success(ResponseErrorParser.gson.fromJson<PhotoUploadResponse>(rawContent, responseType))
            }
            is ErrorResult -> Result.failure(Exception(context.getString(apiResult.errorType.msgResId)))
            else -> Result.failure(Exception(context.getString(2132018397)))
        }
    }

    suspend fun uploadFile(dataFile: File, prompt: String): Result<UploadIdResult> {
        val apiResultWithData = withContext(Dispatchers.IO) { safeApiCall { apiHelper.uploadFile(prompt, dataFile) } }
        return when (apiResultWithData) {
            is SuccessResult2 -> Result.success(UploadIdResult(apiResultWithData.code.toString().startsWith("2")))
            is ErrorResult -> Result.failure(Exception(context.getString(apiResultWithData.errorType.msgResId)))
            else -> Result.success(UploadIdResult((apiResultWithData as SuccessWithoutBody).code.toString().startsWith("2")))
        }
    }


}
