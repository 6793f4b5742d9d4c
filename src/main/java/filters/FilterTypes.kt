package filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** The editor's preview filters by index; index 0, the editor's start value, is the plain (identity) filter. */
object FilterTypes {
    @JvmField
    val filterClasses: Array<Class<out GPUImageFilter>> = arrayOf(GPUImageFilter::class.java)
}
