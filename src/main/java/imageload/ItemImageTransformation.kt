package imageload

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Glide transformation of the template item thumbnails: the image is centre-cropped into its card. */
class ItemImageTransformation : CenterCrop()
