/*
 * Runs one of six operations on the value, chosen by kind. Kind 0 puts a bullet prefix before a
 * string, 2 steps a SQLiteStatement once, and 3 collects column 0 of every remaining row. Kinds 1
 * and 4 and any other kind read a static field of an activity class and return Unit. A value of
 * the wrong type fails the cast.
 */
package ads.support

import androidx.sqlite.SQLiteStatement
import com.velberel.module.zalvono.SelectionActivity
import com.example.hairandbeardmodule.HairAndBeardMainActivity
import com.lib.module.transformationaging.AgingMainActivity

class DispatchFunction(private val kind: Int) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> "| * ${value as String}"
            1 -> {
                // The value is read but not used
                HairAndBeardMainActivity.defaultValue
                Unit
            }
            // Returns the Boolean from step(), boxed as Any.
            2 -> (value as SQLiteStatement).step()
            3 -> {
                val handle = value as SQLiteStatement
                // Reads index 0 as a Long, truncated to Int, on every step while step() returns
                // true.
                buildList {
                    while (handle.step()) {
                        add(handle.getLong(0).toInt())
                    }
                }
            }
            4 -> {
                SelectionActivity.DEFAULT_ID
                Unit
            }
            else -> {
                AgingMainActivity.DEFAULT_STYLE_RES
                Unit
            }
        }
    }
}
