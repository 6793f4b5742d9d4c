/*
 * Immutable pair of a bitmap and a MaskData value, stored in the field named point.
 */
package image.match;

import mask.MaskData;

import android.graphics.Bitmap;

public final class MatchResult {
    public final Bitmap bitmap;
    public final MaskData point;

    public MatchResult(Bitmap bitmap, MaskData maskData) {
        this.bitmap = bitmap;
        this.point = maskData;
    }
}
