package tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.solviren.hdphotoeditor.R
import com.velberel.module.hdcamerapro.VideoFragment

/**
 * The HD camera's mode tabs (0 photo, 1 video, 2 short clip). Kind 2, the video screen: a picked tab
 * becomes its capture mode, and the photo tab goes back to the photo screen. Kind 1, the photo screen:
 * the video and short tabs open the video screen with that tab as its "index".
 */
class ZoomListener(private val fragment: Fragment, private val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        when {
            kind == 1 -> if (tab.position > 0) {
                fragment.findNavController().navigate(R.id.video_fragment, Bundle().apply { putInt("index", tab.position) })
            }
            tab.position == 0 -> fragment.findNavController().popBackStack()
            else -> (fragment as VideoFragment).selectCamera(tab.position)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
