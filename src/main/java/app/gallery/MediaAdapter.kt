/*
 * Binds Media items to EditorHolder rows and diffs list updates with DiffCallback. Video rows show
 * the thumbnail and overlay, loaded with a frame that Coil fetches from the video. Image rows hide
 * both but still load into the thumbnail, also load into the editor's source, and then run the
 * editor callback. Each bind sets a new thumbnail click dispatcher that carries the item.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.camera3.EditorCallback
import app.camera3.MediaUriCallback
import app.makeup.ClickDispatcher
import coil.Coil
import coil.fetch.VideoFrameUriFetcher
import coil.request.ImageRequest
import coil.size.Precision
import com.solviren.hdphotoeditor.R
import diff.DiffCallback

class MediaAdapter (
    val onItemSelected : MediaUriCallback,
                listener2 : MediaUriCallback,
    val onEditorBind   : EditorCallback) : ListAdapter<Media, EditorHolder>(DiffCallback(4))
{
    var onItemClick : ((Int, Media) -> Unit)? = null
    
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) =
        EditorHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.ms, parent, false))
    
    override fun onBindViewHolder(holder : EditorHolder, position : Int)
    {
        val item = getItem(position)
        val dat2 = item.isVideo
        // Visibility is set on every bind because recycled holders keep the previous item's state.
        holder.overlay .visibility = if (dat2) View.VISIBLE else View.GONE
        holder.thumbnail.visibility = if (dat2) View.VISIBLE else View.GONE
        val loader = Coil.imageLoader(holder.thumbnail.context)
        val request = ImageRequest.Builder(holder.thumbnail.context)
        request.data(item.uri)
        request.target(holder.thumbnail)
        val adapter = holder.adapter
        if (dat2)
            // Lets Coil decode a still frame from the video URI instead of reading it as an image.
            request.fetcher(VideoFrameUriFetcher(holder.itemView.context))
        else
        {
            //  Images are also loaded into the editor view.
            val source = holder.editorView.source
            val sourceLoader = Coil.imageLoader(source.context)
            val sourceRequest = ImageRequest.Builder(source.context)
            sourceRequest.data(item.uri)
            sourceRequest.target(source)
            // INEXACT lets Coil return an image that is not exactly the target size, and hardware
            // bitmaps cannot have their pixels read directly.
            sourceRequest.precision(Precision.INEXACT)
            sourceRequest.allowHardware(true)
            sourceLoader.enqueue(sourceRequest.build())
            // Runs right after enqueueing, so the editor's source may not have its image yet when
            // the callback gets it.
            adapter.onEditorBind(holder.editorView)
        }
        request.precision(Precision.INEXACT)
        request.allowHardware(true)
        loader.enqueue(request.build())
        // A new dispatcher is made on each bind so a recycled holder reports the item it currently
        // shows.
        holder.thumbnail.setOnClickListener(ClickDispatcher(21, adapter, item))
    }
}
