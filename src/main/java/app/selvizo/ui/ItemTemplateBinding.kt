package app.selvizo.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** View binding of a template row (face-swap and animation item layouts): card, image and label. */
class ItemTemplateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val card: MaterialCardView,
    @JvmField val image: ImageView,
    @JvmField val label: TextView,
    @JvmField val kind: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
