package tabs

import com.google.android.material.tabs.TabLayout
import com.velberel.module.hdcamerapro.VideoFragment

/** The video screen's mode tabs (kind 2): a picked tab becomes the fragment's capture mode. */
class ZoomListener(private val fragment: VideoFragment, private val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.selectCamera(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
