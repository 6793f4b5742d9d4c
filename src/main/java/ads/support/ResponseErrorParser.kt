/*
 * Gets a readable error text from a JSON error body, preferring "message" over "error" and using a
 * fixed fallback text otherwise.
 */
package ads.support

import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject

object ResponseErrorParser {
    val gson = Gson()

    fun extractErrorMessage(body: ResponseBody?): String {
        return try {
            // A null body, an unreadable stream or text that is not JSON all throw here and end in
            // the fallback.
            val errorJson = body!!.string()
            val jsonObject = JSONObject(errorJson)
            if (jsonObject.has("message"))
                jsonObject.getString("message")
            else if (jsonObject.has("error"))
                jsonObject.getString("error")
            else
                "Something wrong"
        } catch (e: Exception) {
            "Something wrong"
        }
    }
}
