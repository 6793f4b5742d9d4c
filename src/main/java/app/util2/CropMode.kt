package app.util2

/** Frame shapes of the photo editor's crop view (EventCallback kind 4, the crop-ratio list). */
enum class CropMode {
    FIT_IMAGE,
    FREE,
    RATIO_3_4,
    RATIO_4_3,
    RATIO_9_16,
    RATIO_16_9,
}
