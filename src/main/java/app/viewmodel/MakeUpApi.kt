package app.viewmodel

import com.example.makeupmodule.api.MakeUpObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The item catalogue of the make-up (and hair & beard) module: the items of one category. */
interface MakeUpApi {
    @GET("items")
    fun getMakeup(@Query("category") category: String): Call<List<MakeUpObject>>
}
