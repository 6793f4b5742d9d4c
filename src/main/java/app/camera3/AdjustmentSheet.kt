/*
 * A bottom sheet that edits the preview fragment's current shape through two seek bars and a
 * horizontal palette list. The host must set fragment before the user moves a slider; while it is
 * null, every slider change is ignored. Each change writes its progress into the fragment's
 * editorState, passes that state back to the editor with setShape and resets the title text, so
 * both sliders change the same state object.
 */
package app.camera3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera2.CameraCallbackAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseSheetFragment
import com.solviren.hdphotoeditor.R
import com.velberel.module.hdcamerapro.PreviewFragment
import photoeditor.ui.adapters.PaletteAdapter

class AdjustmentSheet : BaseSheetFragment(), SeekBar.OnSeekBarChangeListener {
    var fragment: PreviewFragment? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sheet_adjustment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.colorAdjustmentView)
        val seekBar1 = view.findViewById<SeekBar>(R.id.seek1)
        val seekBar2 = view.findViewById<SeekBar>(R.id.seek2)
        seekBar1.setOnSeekBarChangeListener(this)
        seekBar2.setOnSeekBarChangeListener(this)

        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setHasFixedSize(true)

        // The palette adapter is built only while the sheet is attached to an activity. Otherwise
        // the list gets a null adapter and shows nothing.
        val paletteAdapter = activity?.let { PaletteAdapter(it) }?.apply {
            this.owner = CameraCallbackAdapter(this@AdjustmentSheet, 12)
        }
        recyclerView.adapter = paletteAdapter
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.seek1 -> {
                fragment?.let { fragment ->
                    fragment.editorState?.let { editorState ->
                        editorState.withShapeOpacity(progress)
                        // The state is changed in place before setShape, so the editor receives
                        // the new opacity. When editorState is null the editor is left as it is,
                        // but the title is still reset.
                        fragment.editor?.setShape(editorState)
                    }
                    fragment.titleText?.setText(R.string.camera3_ac17)
                }
            }
            R.id.seek2 -> {
                fragment?.let { fragment ->
                    fragment.editorState?.let { editorState ->
                        editorState.withShapeSize(progress.toFloat())
                        // The slider's integer progress becomes the shape size as a float, so
                        // progress 40 gives 40.0f.
                        fragment.editor?.setShape(editorState)
                    }
                    fragment.titleText?.setText(R.string.camera3_ac17)
                }
            }
        }
    }

    /**
     * Only progress changes act here, so touch start and stop are left empty.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
