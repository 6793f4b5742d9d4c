/*
 * Describes one navigation action: a fixed action id plus a Bundle that holds three string
 * arguments under fixed keys.
 */
package galberio.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

data class GalbeRioActionAdjustmentToLoading(
    @get:JvmName("getUri")
    val uri: String?,
    @get:JvmName("getDestUrl")
    val destUrl: String,
    @get:JvmName("getDestType")
    val destType: String
) : NavDirections {
    override val actionId: Int = R.id.galbeRio_action_adjustment_to_loading

    override val arguments: Bundle
        get() {
            // Built fresh on each access. Because uri is nullable, a null uri is stored as a null
            // entry under "uri" rather than left out.
            val result: Bundle = Bundle()
            result.putString("uri", this.uri)
            result.putString("dest_url", this.destUrl)
            result.putString("dest_type", this.destType)
            return result
        }
}
