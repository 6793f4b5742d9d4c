package app.segment2

/**
 * The hair colours the palette offers; color is the ARGB tint laid over the hair pixels of the
 * segmentation mask (half transparent, so the hair's own shading shows through).
 */
enum class HairColor(val color: Int) {
    BLUE(0x802962FF.toInt()),
    BROWN(0x806D3B1E.toInt()),
    EMERALD(0x80009B77.toInt()),
    GREY(0x80909090.toInt()),
    GREEN(0x8033A532.toInt()),
    YELLOW(0x80FFD600.toInt()),
    LIGHT_BLUE(0x8040C4FF.toInt()),
    ORANGE(0x80FF6D00.toInt()),
    PINK(0x80FF4081.toInt()),
    PURPLE(0x807B1FA2.toInt()),
    RED(0x80D50000.toInt()),
}
