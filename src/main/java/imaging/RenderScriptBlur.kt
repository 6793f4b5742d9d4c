package imaging

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/** Blurs a bitmap in place with RenderScript; a device without it reports RSRuntimeException (the caller's stack-blur fallback). */
object RenderScriptBlur {
    @JvmStatic
    fun blur(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        val rs = try { RenderScript.create(context) } catch (e: Throwable) { throw RSRuntimeException(e.toString()) }
        try {
            val input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            val output = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setInput(input)
            // RenderScript's blur takes a radius of at most 25.
            script.setRadius(radius.coerceAtMost(25).toFloat())
            script.forEach(output)
            output.copyTo(bitmap)
            script.destroy(); output.destroy(); input.destroy()
        } finally {
            rs.destroy()
        }
        return bitmap
    }
}
