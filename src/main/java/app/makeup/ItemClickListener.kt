/*
 * Handles a row click for one of several adapter types, chosen by the mode fixed at construction:
 * each branch casts the adapter, updates its selection and then calls back to the adapter's owner.
 * Each casts succeeds only when the mode matches the adapter class. Mode 0 also builds the shared
 * HTTP service on first use and requests makeup for the chosen category.
 */
package app.makeup

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network2.ServiceBuilder
import callbacks.MakeUpCallback
import com.example.makeupmodule.ui.MakeUpPreviewFragment
import com.facebook.appevents.g_2
import com.google.gson.GsonBuilder
import config.ServerConfig
import converter.JsonConverters
import handlers.PositionHandler
import http.Client
import http.ClientBuilder
import listing.ListItemAdapter
import app.viewmodel.MakeUpApi
import makeup.api.MakeUpViewModel
import makeup.api.RequestInterceptor
import options.OptionAdapter
import options.OptionDialogController
import selection.SelectableItemAdapter

/** Click listener shared by several adapters; [mode] picks the adapter type and the action. */
class ItemClickListener(
    @JvmField val adapter: RecyclerView.Adapter<*>,
    @JvmField val position: Int,
    @JvmField val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val adapter = this.adapter as CategoryAdapter
                // The old selection is read before it is overwritten, so both the previous and the
                // new row can be redrawn.
                val selectedPosition = adapter.selectedPosition
                // A position of -1 clears the selection and refreshes only the row that was
                // selected.
                if (position == -1) {
                    adapter.selectedPosition = -1
                    adapter.notifyItemChanged(selectedPosition)
                } else {
                    adapter.selectedPosition = position
                    adapter.notifyItemChanged(selectedPosition)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    val fragment = adapter.source as MakeUpPreviewFragment
                    // The position indexes this fixed list of 15 names, so it must lie in 0 to 14;
                    // position 0 asks for "anime_eyes".
                    val category = listOf(
                        "anime_eyes", "blusher", "crown", "earring", "eyebrow",
                        "eyelash", "eyeline", "eyeshadow", "glass", "hair_band", "hair_w", "hat", "lip", "mask",
                        "necklace"
                    )[position]
                    val viewModel = fragment.viewModel.value as MakeUpViewModel
                    // the service is built once and shared
                    if (g_2.a == null) {
                        // The client carries RequestInterceptor(0), and responses are parsed by a
                        // default Gson against the base URL from ServerConfig.
                        val clientBuilder = ClientBuilder()
                        clientBuilder.addInterceptor(RequestInterceptor(0))
                        val client = Client(clientBuilder)
                        val gson = GsonBuilder().create()
                        val serviceBuilder = ServiceBuilder(9)
                        serviceBuilder.client = client
                        serviceBuilder.baseUrl(ServerConfig.getBaseUrl())
                        serviceBuilder.addConverterFactory(JsonConverters.create(gson))
                        g_2.a = serviceBuilder.build()
                    }
                    val service = g_2.a!!
                    (service.create(MakeUpApi::class.java) as MakeUpApi).getMakeup(category)
                        .enqueue(MakeUpCallback(viewModel, 9))
                }
            }
            1 -> {
                val adapter = this.adapter as OptionAdapter
                val selectedIndex = adapter.selectedIndex
                val controller = adapter.controller as OptionDialogController
                // Clicking the value already selected applies nothing, but the dialog still
                // closes; with selectedIndex 1, a click on position 2 applies values[2] first.
                if (position != selectedIndex) {
                    OptionDialogController.applyValue(controller, (adapter.values as FloatArray)[position])
                }
                controller.dialog.dismiss()
            }
            2 -> {
                val adapter = this.adapter as SelectableItemAdapter
                // The selection is stored before the callback runs, so the callback already sees
                // the new position.
                adapter.selectedPosition = position
                adapter.onSelected.invoke(position, adapter)
                adapter.notifyDataSetChanged()
            }
            3 -> {
                val adapter = this.adapter as CategoryAdapter
                // Modes 3 and 4 both pass the position to the adapter's source as a
                // PositionHandler and redraw every row.
                adapter.selectedPosition = position
                (adapter.source as PositionHandler).invoke(position)
                adapter.notifyDataSetChanged()
            }
            4 -> {
                val adapter = this.adapter as CategoryAdapter
                adapter.selectedPosition = position
                (adapter.source as PositionHandler).invoke(position)
                adapter.notifyDataSetChanged()
            }
            else -> {
                // Any other mode hands the clicked item and its position to the ListItemAdapter's
                // handler.
                val adapter = this.adapter as ListItemAdapter
                adapter.onItemClick.invoke(adapter.items[position], position)
            }
        }
    }
}
