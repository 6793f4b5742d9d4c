package app.gallery

import Jc.m_2
import Z4.a_2
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.camera3.EditorCallback
import app.camera3.MediaUriCallback
import app.makeup.ClickDispatcher
import d5.l_2
import diff.DiffCallback
import i5.f_2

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
        // Overlay and thumbnail are visible only for videos, and hidden otherwise.
        holder.overlay .visibility = if (dat2) View.VISIBLE else View.GONE
        holder.thumbnail.visibility = if (dat2) View.VISIBLE else View.GONE
        val loader = a_2.b(holder.thumbnail.context)
        val request = f_2(holder.thumbnail.context)
        request.c = item.uri
        request.b(holder.thumbnail)
        val adapter = holder.adapter
        if (dat2)
            request.i = m_2(l_2(holder.itemView.context), Uri::class.java)
        else
        {
            //  Images are also loaded into the editor view.
            val source = holder.editorView.source
            // Images get a second, separate request aimed at the editor's source view.
            val sourceLoader = a_2.b(source.context)
            val sourceRequest = f_2(source.context)
            sourceRequest.c = item.uri
            sourceRequest.b(source)
            sourceRequest.E = 2
            sourceRequest.s = true
            sourceLoader.b(sourceRequest.a())
            // Runs after the source request is submitted, once per image bind.
            adapter.onEditorBind(holder.editorView)
        }
        // These settings apply to the thumbnail request in both branches, before it is built.
        request.E = 2
        request.s = true
        loader.b(request.a())
        // The listener is replaced on every bind so a recycled holder reports its current item.
        holder.thumbnail.setOnClickListener(ClickDispatcher(21, adapter, item))
    }
}
