/*
 * Click handler for rows of an EditorOptionAdapter, with mode choosing the action. Mode 0 moves or
 * clears the adapter's highlighted row. For a real position it also fetches the make-up items of
 * the matching category through a Retrofit instance that is built on first use and kept in the
 * companion, and hands the reply to MakeUpCallback with the preview fragment's view model. Modes 3
 * and 4 run the same code: they store the position, pass it to the adapter's source as an (Int) ->
 * Any? function, and redraw the whole list. Any other mode does nothing.
 */
package app.makeup

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callbacks.MakeUpCallback
import com.example.makeupmodule.ui.MakeUpPreviewFragment
import com.google.gson.GsonBuilder
import app.network.ServerConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import app.viewmodel.MakeUpApi

/** Click listener shared by several adapters; [mode] picks the adapter type and the action. */
class ItemClickListener(
    @JvmField val adapter: RecyclerView.Adapter<*>,
    @JvmField val position: Int,
    @JvmField val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val adapter = this.adapter as EditorOptionAdapter
                // The old selection is read before it is overwritten so its row can be redrawn
                // without the highlight.
                val selectedPosition = adapter.selectedPosition
                // -1 clears the selection: only the old row is redrawn and no request is sent.
                if (position == -1) {
                    adapter.selectedPosition = -1
                    adapter.notifyItemChanged(selectedPosition)
                } else {
                    adapter.selectedPosition = position
                    adapter.notifyItemChanged(selectedPosition)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    val fragment = adapter.source as MakeUpPreviewFragment
                    // The position indexes this 15-entry list, so 2 gives "crown" and 14 gives
                    // "necklace"; 15 or more throws IndexOutOfBoundsException.
                    val category = listOf(
                        "anime_eyes", "blusher", "crown", "earring", "eyebrow",
                        "eyelash", "eyeline", "eyeshadow", "glass", "hair_band", "hair_w", "hat", "lip", "mask",
                        "necklace"
                    )[position]
                    val viewModel = fragment.viewModel
                    // the service is built once and shared
                    if (service == null) {
                        val clientBuilder = OkHttpClient.Builder()
                        val client = clientBuilder.build()
                        val gson = GsonBuilder().create()
                        val serviceBuilder = Retrofit.Builder()
                        serviceBuilder.client(client)
                        // The base URL comes from the context of the fragment that makes the first
                        // click, and the built service is reused for every later request.
                        serviceBuilder.baseUrl(ServerConfig.baseUrl(fragment.requireContext()))
                        serviceBuilder.addConverterFactory(GsonConverterFactory.create(gson))
                        service = serviceBuilder.build()
                    }
                    val service = service!!
                    (service.create(MakeUpApi::class.java) as MakeUpApi).getMakeup(category)
                        .enqueue(MakeUpCallback(viewModel, 9))
                }
            }
            3 -> {
                val adapter = this.adapter as EditorOptionAdapter
                adapter.selectedPosition = position
                (adapter.source as (Int) -> Any?).invoke(position)
                adapter.notifyDataSetChanged()
            }
            4 -> {
                val adapter = this.adapter as EditorOptionAdapter
                adapter.selectedPosition = position
                (adapter.source as (Int) -> Any?).invoke(position)
                adapter.notifyDataSetChanged()
            }
            else -> {}
        }
    }

    companion object {
        /** The make-up catalogue service, built on the first category click and shared. */
        var service: Retrofit? = null
    }
}
