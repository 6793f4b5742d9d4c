package bgremover

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** The background changer's photo strip; a tap hands the photo to onClick. */
class BgPhotoAdapter(
    @JvmField val items: MutableList<Uri>,
    private val onClick: (Uri) -> Unit
) : RecyclerView.Adapter<BgPhotoAdapter.PhotoHolder>() {

    class PhotoHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val size = (72 * parent.resources.displayMetrics.density).toInt()
        val image = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setPadding(4, 4, 4, 4)
        }
        return PhotoHolder(image)
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val uri = items[position]
        Glide.with(holder.image).load(uri).into(holder.image)
        holder.image.setOnClickListener { onClick(uri) }
    }

    override fun getItemCount(): Int = items.size
}
