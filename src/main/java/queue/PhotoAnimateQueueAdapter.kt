package queue

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solviren.hdphotoeditor.R
import java.text.DateFormat
import status.FaceSwapStatus

/** The jobs of one status: the input photo, its style and request time; a tap hands the job to [onClick], its cancel button (shown with an [onCancel]) to [onCancel]. */
class PhotoAnimateQueueAdapter(private val onCancel: ((PhotoAnimateQueueData) -> Unit)? = null, private val onClick: (PhotoAnimateQueueData) -> Unit) :
    RecyclerView.Adapter<PhotoAnimateQueueAdapter.Holder>() {

    private var items: List<PhotoAnimateQueueData> = emptyList()

    /** Given, a tap on a failed or timed-out job hands it here to be sent again. */
    var onRetry: ((PhotoAnimateQueueData) -> Unit)? = null

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val image: ImageView = row.findViewById(R.id.queueImage)
        val text: TextView = row.findViewById(R.id.queueText)
        val cancel: View = row.findViewById(R.id.queueCancel)
    }

    fun submit(list: List<PhotoAnimateQueueData>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.photo_animate_queue_item, parent, false) as LinearLayout)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        Glide.with(holder.image).load(item.inputPath).into(holder.image)
        holder.text.text = listOfNotNull(item.payload, DateFormat.getDateTimeInstance().format(item.createdAt)).joinToString("\n")
        holder.row.setOnClickListener {
            if (onRetry != null && (item.status == FaceSwapStatus.FAILED || item.status == FaceSwapStatus.TIME_OUT)) onRetry?.invoke(item) else onClick(item)
        }
        // Only a job still in progress can be cancelled, where the screen handles it: its row is removed from the queue.
        holder.cancel.visibility = if (onCancel != null && item.status == FaceSwapStatus.IN_PROGRESS) View.VISIBLE else View.GONE
        holder.cancel.setOnClickListener { onCancel?.invoke(item) }
    }
}
