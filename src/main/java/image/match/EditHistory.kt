package image.match

import android.graphics.Bitmap
import mask.MaskData
import java.util.Stack

/**
 * The object remover's undo/redo history: each entry is an image with its selection. The bottom
 * entry (the first image) always stays on the undo stack.
 */
class EditHistory {
    @JvmField
    val undoStack = Stack<MatchResult>()

    @JvmField
    val redoStack = Stack<MatchResult>()

    val allMaskBeans: List<MatchResult> get() = undoStack
    val allRedoMaskBeans: List<MatchResult> get() = redoStack

    /** Adds a new state; a new state clears what could be redone. */
    fun record(bitmap: Bitmap, maskData: MaskData?) {
        undoStack.push(MatchResult(bitmap, maskData))
        redoStack.clear()
    }

    /** Starts over from [bitmap]: both stacks are emptied and it becomes the only state. */
    fun reset(bitmap: Bitmap, maskData: MaskData?) {
        undoStack.clear()
        redoStack.clear()
        undoStack.push(MatchResult(bitmap, maskData))
    }

    /** The state shown now, or null when nothing was recorded. */
    fun currentItem(): MatchResult? = if (undoStack.isEmpty()) null else undoStack.peek()

    /** The newest state (Java: getLatest()), or null. */
    val latest: MatchResult? get() = currentItem()

    /** The state whose image is written as the result: the current one. */
    fun getLastMaskBitmap(): MatchResult? = currentItem()

    /** The state a reset compares against: the current one. */
    fun resetPath(): MatchResult? = currentItem()
}
