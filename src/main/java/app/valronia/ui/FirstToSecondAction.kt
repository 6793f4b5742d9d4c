/*
 * Describes navigation from the first fragment to the second, carrying the gender flag and the
 * image uri string as Bundle arguments under fixed keys.
 */
package app.valronia.ui

import androidx.navigation.NavDirections
import android.os.Bundle
import com.solviren.hdphotoeditor.R

class FirstToSecondAction(
    val genderBool: Boolean,
    val uri: String
) : NavDirections {
    override val actionId: Int get() = R.id.action__first_fragment_to_second_fragment

    /**
     * @return this object as a Bundle to be used as Fragment arguments
     */
    override val arguments: Bundle get() {
        // A new Bundle is built on every read, and the receiver must use the keys gender_bool and
        // uri to read the values back.
        val result = Bundle()
        result.putBoolean("gender_bool", this.genderBool)
        result.putString("uri", this.uri)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirstToSecondAction) return false

        if (genderBool != other.genderBool) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields with the usual 31 multiplier, in line with equals, so equal actions
        // hash alike.
        var result = genderBool.hashCode()
        result = 31 * result + uri.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionFirstFragmentToSecondFragment(genderBool=$genderBool, uri=$uri)"
    }


}
