/*
 * Copies each picked Uri to a cached path in parallel. If the hosting CollageMainActivity is still
 * alive, it then opens a CollageFragment with those paths.
 */
package app.collage2

import ads.support.AdUtils
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import com.solviren.hdphotoeditor.R
import lib.module.collagemodule.CollageMainActivity

class LoadCollageImages(
    private val uris: List<Uri>,
    private val fragment: ImagePickerFragment,
    private val context: Context
) {
    suspend fun run(scope: CoroutineScope) {
        // awaitAll keeps the paths in Uri order, and a null from load() throws, which fails the
        // whole batch.
        val paths = uris.mapIndexed { i, uri -> scope.async { CachePathLoader(uri, context, i).load()!! } }.awaitAll()
        val activity = fragment.activity
        if (AdUtils.isActivityAlive(activity) && activity is CollageMainActivity) {
            val paths = paths.toCollection(ArrayList())
            // photoCount follows the list size, so 3 Uris give a photoCount of 3.
            val collageFragment = CollageFragment().apply {
                imagePaths = ArrayList(paths)
                photoCount = paths.size
            }
            val manager = activity.supportFragmentManager
            // Committing after state is saved would throw IllegalStateException, so the fragment
            // swap is skipped instead.
            if (!manager.isStateSaved) {
                manager.beginTransaction().replace(R.id.fragmentContainer, collageFragment, null).commit()
            }
        }
    }
}
