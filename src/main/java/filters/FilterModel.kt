package filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** A picked GPUImage filter of the collage filter screen (FilterCollageActivity.adapterListener). */
class FilterModel(val filter: GPUImageFilter)
