/*
 * Holds two ints and one target object whose meaning depends on the constructor used, and serves
 * three unrelated interfaces from them. As a sample-size table it holds a fixed size and a count,
 * and reads each size from the same buffer when sizes vary. As an insets listener it sets a view's
 * height and top padding from base values plus the top inset. As a duration-based spec it reports
 * duration and delay and delegates value and velocity to a wrapped tween. Interface methods cast
 * target to the type their matching constructor stored, so using a holder built for another
 * purpose throws ClassCastException.
 */
package app.media.io;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import animation.AnimationVector;
import animation.DurationBasedSpec;
import animation.Easing;
import animation.TweenSpec;

import constraint.ConstraintSet;
import constraint.StyleableAttrs;

import extractor.LeafBox;
import extractor.SampleSizeBox;

import insets.OnApplyWindowInsetsListener;
import insets.WindowInsetsCompat;

import spec.SpecWrapper;

import util.MediaLog;
import util.MediaUtil;
import util.ParsableByteArray;

import java.util.ArrayList;

public final class MultiPurposeHolder implements SampleSizeBox, OnApplyWindowInsetsListener, DurationBasedSpec {
    public int primary;
    public int secondary;
    public final Object target;

    public MultiPurposeHolder(byte[] bArr, int i, int i2) {
        this.target = bArr;
        this.primary = i;
        this.secondary = i2;
    }

    public MultiPurposeHolder(int i, int i2) {
        this.target = null;
        this.primary = i;
        // Only the low three bits of i2 are kept, and 0 becomes 8, so secondary lies in 1..8; e.g.
        // 13 gives 5 and 16 gives 8.
        int i3 = i2 & 7;
        this.secondary = i3 == 0 ? 8 : i3;
    }

    public MultiPurposeHolder(Context context, XmlResourceParser xmlResourceParser) {
        this.target = new ArrayList();
        // -1 marks that no second resource id was read; primary stays 0 when attribute index 0 is
        // absent.
        this.secondary = -1;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.state);
        int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArrayObtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.primary = typedArrayObtainStyledAttributes.getResourceId(index, this.primary);
            } else if (index == 1) {
                int resourceId = typedArrayObtainStyledAttributes.getResourceId(index, this.secondary);
                this.secondary = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(resourceId);
                // A layout resource is inflated with no parent and cloned into a ConstraintSet;
                // its root must be a ConstraintLayout, or the cast throws.
                if ("layout".equals(resourceTypeName)) {
                    new ConstraintSet().clone((ConstraintLayout) LayoutInflater.from(context).inflate(resourceId, null));
                }
            }
        }
        // recycle hands the TypedArray back once every index has been read; it must not be used
        // afterwards.
        typedArrayObtainStyledAttributes.recycle();
    }

    /**
     * primary is the base height, where a negative value leaves the height alone, and secondary is
     * the base top padding; onApplyWindowInsets applies both.
     */
    public MultiPurposeHolder(View scrollView, int i, int i2) {
        this.primary = i;
        this.target = scrollView;
        this.secondary = i2;
    }

    public MultiPurposeHolder(int i, int i2, Easing easing) {
        this.primary = i;
        this.secondary = i2;
        // getDurationMillis and getDelayMillis return primary and secondary, the same two values
        // given in that order to the wrapped TweenSpec.
        this.target = new SpecWrapper(new TweenSpec(i, i2, easing));
    }

    public MultiPurposeHolder(LeafBox leafBox, androidx.media3.common.b_2 format) {
        this.target = leafBox.data;
        ((ParsableByteArray) target).setPosition(12);
        int sampleSize = ((ParsableByteArray) target).readInt();
        if ("audio/raw".equals(format.n)) {
            int frameSize = MediaUtil.getPcmFrameSize(format.D, format.B);
            // For raw audio the fixed size must be a non-zero multiple of the PCM frame size; e.g.
            // frame size 4 with stsz size 6 logs a warning and uses 4.
            if (sampleSize == 0 || sampleSize % frameSize != 0) {
                MediaLog.warn("AtomParsers", "Audio sample size mismatch. stsd sample size: " + frameSize + ", stsz sample size: " + sampleSize);
                sampleSize = frameSize;
            }
        }
        // A size of 0 means sizes vary per sample; it is stored as -1, which tells
        // readNextSampleSize to read each size from the buffer.
        this.primary = sampleSize == 0 ? -1 : sampleSize;
        this.secondary = ((ParsableByteArray) target).readInt();
    }

    @Override
    public int getFixedSampleSize() {
        return this.primary;
    }

    @Override // extractor.SampleSizeBox
    public int getSampleCount() {
        return this.secondary;
    }

    @Override // insets.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The top inset for type mask 7 is added to the stored base values, so repeated calls set
        // the same result and do not accumulate; e.g. primary 56, secondary 8 and inset 24 give
        // height 80 and top padding 32.
        int i = windowInsetsCompat.impl.getInsets(7).top;
        int i2 = this.primary;
        View view2 = (View) this.target;
        if (i2 >= 0) {
            view2.getLayoutParams().height = this.primary + i;
            // Passing the changed params back through setLayoutParams makes the view lay out again
            // with the new height.
            view2.setLayoutParams(view2.getLayoutParams());
        }
        view2.setPadding(view2.getPaddingLeft(), this.secondary + i, view2.getPaddingRight(), view2.getPaddingBottom());
        return windowInsetsCompat;
    }

    @Override // animation.DurationBasedSpec
    public AnimationVector getValueFromNanos(long j, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return ((SpecWrapper) this.target).getValueFromNanos(j, initialValue, targetValue, initialVelocity);
    }

    @Override
    public int getDelayMillis() {
        return this.secondary;
    }

    @Override // extractor.SampleSizeBox
    public int readNextSampleSize() {
        // A fixed size is returned without touching the buffer; with -1 each call consumes the
        // next int, so calls must follow sample order.
        int i = this.primary;
        return i == -1 ? ((ParsableByteArray) this.target).readInt() : i;
    }

    @Override
    public int getDurationMillis() {
        return this.primary;
    }

    @Override // animation.DurationBasedSpec
    public AnimationVector getVelocityFromNanos(long j, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return ((SpecWrapper) this.target).getVelocityFromNanos(j, initialValue, targetValue, initialVelocity);
    }

    public MultiPurposeHolder() {
        // Creates a 256-slot array of holders whose slots start null, with both ints zero.
        this.target = new MultiPurposeHolder[256];
        this.primary = 0;
        this.secondary = 0;
    }
}
