package callbacks

import app.viewmodel.AppViewModel
import com.example.makeupmodule.api.MakeUpObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The make-up catalogue's answer for one category: its items are posted to the screen's view model
 * (an empty list when the request fails or has no body).
 */
class MakeUpCallback(private val viewModel: AppViewModel, private val kind: Int) : Callback<List<MakeUpObject>> {
    override fun onResponse(call: Call<List<MakeUpObject>>, response: Response<List<MakeUpObject>>) {
        viewModel.liveData.postValue(response.body().orEmpty())
    }

    override fun onFailure(call: Call<List<MakeUpObject>>, t: Throwable) {
        viewModel.liveData.postValue(emptyList<MakeUpObject>())
    }
}
