/*
 * A bottom sheet with two seek bars, a radio group and a horizontal palette list that edit the
 * shape held by the preview fragment's editor. A change on either slider writes into the
 * fragment's editorState, applies it again with setShape, then resets the title text. Radio
 * changes go to EffectCheckedListener and palette picks go to EffectItemListener, and each is
 * given this sheet. Whoever shows the sheet has to set fragment, or slider changes do nothing.
 */
package app.camera3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseSheetFragment
import com.solviren.hdphotoeditor.R
import com.velberel.module.hdcamerapro.PreviewFragment
import photoeditor.ui.adapters.PaletteAdapter

class EffectSheet : BaseSheetFragment(), SeekBar.OnSeekBarChangeListener {
    var fragment: PreviewFragment? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sheet_effect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val effectAdjustment = view.findViewById<RecyclerView>(R.id.effectAdjustment)
        val opacitySeek = view.findViewById<SeekBar>(R.id.opacitySeek)
        val sharpnessSeek = view.findViewById<SeekBar>(R.id.sharpnessSeek)
        val effectRadioGroup = view.findViewById<RadioGroup>(R.id.effectRadioGroup)

        effectRadioGroup.setOnCheckedChangeListener(EffectCheckedListener(this))
        opacitySeek.setOnSeekBarChangeListener(this)
        sharpnessSeek.setOnSeekBarChangeListener(this)

        // requireActivity throws IllegalStateException when the sheet is not attached, so past
        // this line the palette adapter always gets a real context.
        val requireActivity = requireActivity()
        effectAdjustment.layoutManager = LinearLayoutManager(requireActivity, LinearLayoutManager.HORIZONTAL, false)
        effectAdjustment.setHasFixedSize(true)
        val paletteAdapter = PaletteAdapter(requireActivity)
        paletteAdapter.owner = EffectItemListener(this)
        effectAdjustment.adapter = paletteAdapter
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.opacitySeek -> {
                fragment?.let { fragment ->
                    fragment.editorState?.let { editorState ->
                        editorState.withShapeOpacity(progress)
                        // The state is changed in place first and then handed back to the editor,
                        // so the editor redraws with the new opacity.
                        fragment.editor?.setShape(editorState)
                    }
                    fragment.titleText?.setText(R.string.camera3_ac17)
                }
            }
            R.id.sharpnessSeek -> {
                fragment?.let { fragment ->
                    fragment.editorState?.let { editorState ->
                        editorState.withShapeSize(progress.toFloat())
                        // The sharpness slider sets the shape size, so progress 25 becomes 25.0f.
                        fragment.editor?.setShape(editorState)
                    }
                    // The title is reset even when editorState is null and no shape was changed.
                    fragment.titleText?.setText(R.string.camera3_ac17)
                }
            }
        }
    }

    /**
     * Only progress changes matter, so touch start and stop are left empty.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
