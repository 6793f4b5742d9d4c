package app.camera3

import app.picker.ValueListener

/** The brush sheet's palette: a picked colour becomes the brush colour and the sheet closes. */
class EffectItemListener(private val sheet: EffectSheet) : ValueListener {
    override fun showMessage(value: Int) {
        val fragment = sheet.fragment ?: return
        sheet.dismiss()
        fragment.editorState?.let { state ->
            state.withShapeColor(value)
            fragment.editor?.setShape(state)
        }
        fragment.titleText?.setText(com.solviren.hdphotoeditor.R.string.label_brush)
    }
}
