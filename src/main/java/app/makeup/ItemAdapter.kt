/*
 * Shows four kinds of list, one fixed per adapter instance, with a mode number from 0 to 3 chosen
 * by which public constructor is used. Each constructor puts its arguments into the two untyped
 * fields `data` and `items`, and every method casts them back according to the mode.
 * onCreateViewHolder builds the matching holder and binding, and onBindViewHolder fills it with
 * Glide images, text and click listeners. In the hair color mode, select keeps at most one item
 * marked and reports the newly chosen one through `data`.
 */
package app.makeup

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TemplateViewHolder
import app.binding.CardItemData
import app.binding.CreationItemBinding
import app.collage2.CollageTemplateCallback
import app.colorlist.ColorViewHolder
import app.creation.FileModel
import app.creation.GridItemHolder
import app.creation.ThumbnailClickListener
import app.valronia.ui.SegmentationCallback
import app.preview.ItemBinding
import app.segment2.HairColorData
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.example.makeupmodule.api.MakeUpObject
import com.example.makeupmodule.ui.MakeUpPreviewFragment
import java.io.File
import lib.module.photocore.MyCreationActivity
import lib.module.photocore.model.TemplateItem

// One adapter for four lists: 0 makeup items, 1 saved creations, 2 templates, 3 hair colors.
class ItemAdapter private constructor(val viewType_: Int,val data :  Any, var items: Any) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Makeup mode starts with an empty list, so the count is 0 until `items` is replaced with a
     * list of MakeUpObject.
     */
    constructor(listener: MakeUpPreviewFragment):this(0, listener, emptyList<MakeUpObject>())
    /**
     * Hair color mode keeps the fragment in `data`, which select later invokes as a one-argument
     * function, and starts `items` as an empty HairColorData list.
     */
    constructor(fragment: SegmentationCallback):this(3, fragment, arrayListOf<HairColorData>())
    /**
     * Template mode stores the template list in `data` and the callback in `items`, the reverse of
     * the makeup and hair color modes.
     */
    constructor(mImages: ArrayList<TemplateItem>,callback: CollageTemplateCallback):this(2, mImages,callback)
    /**
     * Creation mode also stores the file list in `data` and the activity in `items`;
     * onBindViewHolder reads the activity back through the holder's adapter.
     */
    constructor(activity: MyCreationActivity,j1: ArrayList<FileModel>):this(1,j1,activity)
    /**
     * Changes the selection by clearing the old item and marking the new one, refreshing only the
     * affected rows. For example, with items [A, B, C] and B selected, select(C) clears B,
     * refreshes rows 1 and 2, and passes C to the callback. Selecting the item that is already
     * selected does nothing.
     */
    fun  select(item: HairColorData){
        val selectedItem = (items as List<HairColorData>).firstOrNull {  it.isSelected }
        // When nothing is selected yet, only the new row is marked and refreshed, the callback is
        // called, and the method returns at once.
        selectedItem?: let { item.isSelected = true
            notifyItemChanged((items as List<HairColorData>).indexOf(item)); (data as Function1<HairColorData,Unit>)(item) ; return  }
        if(selectedItem== item){
            return
        }else{
            if(selectedItem!=null){
                selectedItem.isSelected = false
                notifyItemChanged((items as List<HairColorData>).indexOf(selectedItem));
        }
            item.isSelected = true
            notifyItemChanged((items as List<HairColorData>).indexOf(item));
            (data as Function1<HairColorData,Unit>)(item);
        }
    }
    /**
     * The creation and template modes count `data`, while the makeup and hair color modes count
     * `items`. Any mode number other than 0, 1 or 2 is treated as hair color.
     */
    override fun getItemCount(): Int {

        when (viewType_) {
            0 -> {
                return (items as List<MakeUpObject>).size
            }
            1 -> {
                return (data as ArrayList<FileModel>).size
            }
            2 -> {
                return (data as ArrayList<TemplateItem>).size
            }
            else -> {
                return   (items as List<HairColorData>).size
            }
        }
    }

    /**
     * The holder is cast to the type that onCreateViewHolder makes for the same mode, so both
     * methods must branch on `viewType_` in the same way.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapterData: Any =  data
        when (this.viewType_) {
            0 -> {
                val viewHolder = holder as ViewHolderRef
                val makeUpObject = (items as List<MakeUpObject>)[position]
                val binding: ItemBinding = viewHolder.binding
                Glide.with(binding.root).load(makeUpObject.uri).into(binding.imageView)
                // The click listener is given the holder, not a fixed item, and is set again on
                // every bind.
                val clickListener = ClickDispatcher(0,viewHolder.adapter,viewHolder)
                binding.root.setOnClickListener(clickListener)
                return
            }

            1 -> {
                val gridHolder = holder as GridItemHolder
                val element = (adapterData as ArrayList<FileModel>)[position]
                val fileModel  =  element
                val binding: CreationItemBinding = gridHolder.binding
                val requestBuilder =
                    Glide.with(binding.root.context).load(fileModel.filePath).transform(CenterCrop(), RoundedCorners(5))
                val thumbnail = binding.thumbnailView
                requestBuilder.into(thumbnail)
                val title = fileModel.fileTitle
                binding.titleView.setText(title)
                val adapter = gridHolder.adapter
                // In creation mode the adapter's `items` holds the MyCreationActivity (see the
                // constructor above), so this cast depends on that constructor order.
                val activity = adapter.items  as MyCreationActivity
                // The action icon gets both the position and the file model. The thumbnail tap
                // below gets only the activity and the file model.
                val actionClickListener = ThumbnailClickListener(activity, fileModel, adapter, position)
                binding.actionView.setOnClickListener(actionClickListener)
                thumbnail.setOnClickListener(ClickDispatcher(10,adapter.items as MyCreationActivity,fileModel))
                return
            }

            2 -> {
                val templateHolder = holder as TemplateViewHolder
                val element = (adapterData as ArrayList<TemplateItem>)[position]
                val item = element
                // This resource id is read as a dimension and truncated to whole pixels to give
                // the corner radius for the template previews.
                val dimenId = 2131165402
                val binding: CardItemData = templateHolder.binding
                val context = (binding.rootView as FrameLayout).context
                val frameImage = binding.imageView as ImageView
                val imagePath: String? = item.preview
                val transformation = RoundedCorners(context.resources.getDimension(dimenId).toInt())
                // A null path, or one of length 0 or 1, loads nothing, so a recycled view is
                // cleared first and stays empty.
                Glide.with(context).clear(frameImage)
                if (imagePath != null && imagePath.length > 1) {
                    // Web URLs are checked first. Every other path is then checked for the
                    // drawable scheme, then the assets scheme, and anything left over is treated
                    // as a local file path.
                    if (!imagePath.startsWith("http://") && !imagePath.startsWith("https://")) {
                        if (imagePath.startsWith("drawable://")) {
                            try {
                                val resourceText = imagePath.substring(11)
                                // A suffix that is not a number throws here. The exception is
                                // printed and the image is left empty.
                                val parseInt = resourceText.toInt()
                                val requestManager = Glide.with(context)
                                val resourceId = parseInt
                                val requestBuilder  = requestManager.`as`(Drawable::class.java )
                                requestBuilder.load(resourceId).transform(transformation).into(frameImage)
                            }catch (error : Exception){error.printStackTrace()}
                        } else if (imagePath.startsWith("assets://")) {
                            val assetPath = imagePath.substring(9)
                            // A fresh signature on every bind keeps the asset from being served from cache
                            Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).transform(transformation).signature(
                                ObjectKey(System.currentTimeMillis().toString() )
                            ).into(frameImage)
                        } else {
                            val requestManager = Glide.with(context)
                            val file = File(imagePath)
                            requestManager.`as`(Drawable::class.java).load(file).transform(transformation).into(frameImage)
                        }
                    } else {
                        // Remote previews use DiskCacheStrategy.RESOURCE, which keeps only the
                        // decoded and transformed result on disk, not the downloaded source.
                        Glide.with(context).load(imagePath).transform(transformation).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(frameImage)
                    }
                }
                val tick: View = binding.indicatorView as ImageView
                // The tick is hidden with 8 (View.GONE) when the template is not selected, and
                // shown with 0 (View.VISIBLE) when it is.
                tick.setVisibility(if (!item.isSelected) 8 else 0)
                // The template click passes the item itself, so the listener acts on the template
                // that was bound, not on a position.
                frameImage.setOnClickListener(ClickDispatcher(11,templateHolder.adapter,item))
                return
            }
            else -> {
                val colorHolder = holder as ColorViewHolder
                val colorItem = (items as List<HairColorData>)[position]
                val binding: CardItemData = colorHolder.binding
                (binding.indicatorView as FrameLayout).isSelected = colorItem.isSelected
                // The label color resource depends on the selected state, and the frame's
                // isSelected flag is set to match, so one refresh updates both.
                val colorRes = if (colorItem.isSelected) 2131100720 else 2131099694
                val  rootView: View =   binding.rootView as LinearLayout
                val color = ContextCompat.getColor(rootView.context, colorRes)
                val label = binding.labelView as  TextView
                label.setTextColor(color)
                // nameResId is passed as a string resource id, not as text.
                label.setText(colorItem.nameResId)
                val requestManager = Glide.with(rootView)
                val imageResId = colorItem.imgResId
                val requestBuilder  = requestManager.`as`(Drawable::class.java )
                val drawable = requestBuilder.load(imageResId)
                drawable.into(binding.imageView as ImageView)
                // The whole row is clickable, and the listener receives the color item together
                // with the adapter.
                rootView.setOnClickListener(ClickDispatcher(22,colorHolder.adapter,colorItem))
                return
            }

        }
    }

    /**
     * The holder type comes from the adapter's fixed mode. The viewType argument is ignored
     * because every row in one instance has the same layout.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType_) {
            0 -> {
                val view = LayoutInflater.from(group.context).inflate(2131558617, null, false)
                // missingId always holds the id currently being looked up, so the exception names
                // the first required child that was not found.
                var missingId = 2131362054
                if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131362054) != null) {
                    missingId = 2131362755
                    val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362755)
                    if (imageView != null) {
                        val layout = view as RelativeLayout
                        val binding = ItemBinding(layout, imageView, 0 )
                        return ViewHolderRef(this,binding)
                    }
                }
                // Reached when either child is absent. The message gives the resource name of the
                // missing id.
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }

            1 -> {
                // Inflated against the parent without attaching it, since RecyclerView attaches
                // the row itself.
                val view = LayoutInflater.from(group.context).inflate(2131558774, group, false)
                var missingId = 2131362604
                val thumbnailView = ViewBindings.findChildViewById<ImageView>(view, 2131362604)
                if (thumbnailView != null) {
                    missingId = 2131362607
                    val actionView = ViewBindings.findChildViewById<ImageView>(view, 2131362607)
                    if (actionView != null) {
                        missingId = 2131363551
                        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131363551)
                        if (titleView != null) {
                            val layout = view as ConstraintLayout
                            val binding = CreationItemBinding(layout, thumbnailView, actionView, titleView, 1)
                            val gridHolder = GridItemHolder(this,binding)
                            // Sets a static flag on MyCreationActivity each time a creation row
                            // holder is created.
                            MyCreationActivity.openedFromList = true
                            return gridHolder
                        }
                    }
                }
                // Thrown when the thumbnail, action or title view is missing, naming the first one
                // not found.
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }

            2 -> {
                // The template binding does its own inflation and child lookups, so this branch
                // has no missing-view check.
                val binding: CardItemData =  CardItemData.inflate(LayoutInflater.from(group.context),group)
                return  TemplateViewHolder(this,binding)
            }

            else -> {
                val view =
                    LayoutInflater.from(group.context).inflate(2131558574, group, false)
                var missingId = 2131362061
                // The frame, image and label are looked up in this order, and any missing one ends
                // the checks at that point.
                val frame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362061)
                if (frame != null) {

                    missingId = 2131362573
                    val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362573)
                    if (imageView != null) {
                        missingId = 2131363435
                        val labelView = ViewBindings.findChildViewById<TextView>(view, 2131363435)
                        if (labelView != null) {
                            val layout = view as LinearLayout
                            val binding: CardItemData = CardItemData(
                                layout,
                                frame,
                                imageView,
                                labelView
                            )
                            return ColorViewHolder(this,binding)
                        }
                    }

                }
                // missingId is the frame, image or label id, whichever lookup failed first.
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
        }
    }


}
