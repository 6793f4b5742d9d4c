package app.onboarding

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Keeps an onboarding screen's system bars hidden: insets that show them again hide them (kind
 * names the screen: 0 Snapcraft, 1 the base onboarding).
 */
class InsetsListener(private val controller: WindowInsetsControllerCompat, val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (insets.isVisible(WindowInsetsCompat.Type.systemBars())) {
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        return ViewCompat.onApplyWindowInsets(v, insets)
    }
}
