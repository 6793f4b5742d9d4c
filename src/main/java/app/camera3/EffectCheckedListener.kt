package app.camera3

import android.widget.RadioGroup
import com.solviren.hdphotoeditor.R
import ja.burhanrashid52.photoeditor.shape.ShapeType

/** The brush sheet's shape choice: brush, line, oval or rectangle becomes the editor's shape. */
class EffectCheckedListener(private val sheet: EffectSheet) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val shape = when (checkedId) {
            R.id.lineRadioButton -> ShapeType.Line
            R.id.ovalRadioButton -> ShapeType.Oval
            R.id.rectRadioButton -> ShapeType.Rectangle
            else -> ShapeType.Brush
        }
        sheet.fragment?.setEditorState(shape)
    }
}
