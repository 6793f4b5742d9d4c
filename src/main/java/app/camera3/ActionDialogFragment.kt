/*
 * Shows a small dialog with one image and one text view, each wired to an ActionClickListener.
 * onCreateView inflates the layout, checks that both child views exist and keeps them in a
 * CardItem binding. onViewCreated then reads that binding to attach listeners: index 0 for the
 * text and 1 for the image. onStart sizes the window to its content and sets its background and
 * dim.
 */
package app.camera3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.R

class ActionDialogFragment : DialogFragment() {
    var binding: CardItem? = null
    var callback: Presenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        val inflate: View = inflater.inflate(R.layout.dialog_listactions, container, false)
        // Holds the ID being looked up, so a failed lookup reports the view that is actually
        // missing.
        var i: Int = R.id.imageView
        val imageView: ImageView? = ViewBindings.findChildViewById<View>(inflate, R.id.imageView) as ImageView?
        if (imageView != null) {
            i = R.id.textView
            val textView: TextView? = ViewBindings.findChildViewById<View>(inflate, R.id.textView) as TextView?
            if (textView != null) {
                val linearLayout: LinearLayout = inflate as LinearLayout
                binding = CardItem(linearLayout, imageView, textView, 6)
                return linearLayout
            }
        }
        // Reached only when a child view is absent; the exception names it by resource name.
        val resourceName: String = inflate.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val context: Context? = context
        if (context != null) {
            dialog?.window?.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.round_corner
                )
            )
        }
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.black)
        // A dim amount of 1.0 fully darkens whatever is behind the dialog.
        dialog?.window?.setDimAmount(1.0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.secondView as TextView).setOnClickListener(ActionClickListener(this, 0))
        (binding!!.firstView as ImageView).setOnClickListener(ActionClickListener(this, 1))
    }
}
