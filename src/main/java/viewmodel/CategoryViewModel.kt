/*
 * select enqueues an asynchronous Retrofit request for the category and, on either outcome, posts
 * a list to selectedCategory for its observers.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.network.ServerConfig
import app.viewmodel.MakeUpApi
import com.example.hairandbeardmodule.api.IxveNixObject
import com.example.makeupmodule.api.MakeUpObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The hair & beard category the user chose ("hair_m" or "beard") and its items from the catalogue
 * server. A failed load leaves an empty list.
 */
class CategoryViewModel(application: Application) : AndroidViewModel(application) {
    val selectedCategory = MutableLiveData<List<IxveNixObject>>()

    /**
     * Built once, on the first select, with Gson conversion and the base URL ServerConfig gives
     * for this application.
     */
    private val api: MakeUpApi by lazy {
        Retrofit.Builder().baseUrl(ServerConfig.baseUrl(application))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MakeUpApi::class.java)
    }

    fun select(category: String) {
        api.getMakeup(category).enqueue(object : Callback<List<MakeUpObject>> {
            override fun onResponse(call: Call<List<MakeUpObject>>, response: Response<List<MakeUpObject>>) {
                // A response that is not a success has a null body, so it also posts an empty
                // list; each MakeUpObject becomes an IxveNixObject with the same id, uri and
                // category.
                selectedCategory.postValue(response.body().orEmpty().map { IxveNixObject(it.id, it.uri, it.category) })
            }

            override fun onFailure(call: Call<List<MakeUpObject>>, t: Throwable) {
                selectedCategory.postValue(emptyList())
            }
        })
    }
}
