package com.example.haircolormoduletemp.utils

import app.segment2.HairColor
import java.nio.ByteBuffer

/**
 * One pixel per byte of the category mask: a hair byte (non-zero category) takes the colour's
 * tint, every other pixel stays transparent.
 */
fun fillPixels(pixels: IntArray, byteBuffer: ByteBuffer, hairColor: HairColor) {
    for (i in pixels.indices) {
        pixels[i] = if (byteBuffer.get(i).toInt() != 0) hairColor.color else 0
    }
}

/** Redraws the overlay with the bitmap the scale task has just set. */
fun updateOverlay(overlayView: OverlayView) {
    overlayView.invalidate()
}
