package blur

/** The blurred backdrop's settings (toon-me request): source size, downscale factor and blur radius. */
class BlurOptions {
    var width = 0
    var height = 0
    var sampling = 1
    var radius = 25
}
