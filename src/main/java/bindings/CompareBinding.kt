package bindings

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** Binding of layout aging_compare (the make-me-old before and after, with back and next). */
class CompareBinding(
    val bitmapImage: View,
    val finalImage: ImageView,
    val primaryAction: View,
    val secondaryAction: View,
    val root: ConstraintLayout,
)
