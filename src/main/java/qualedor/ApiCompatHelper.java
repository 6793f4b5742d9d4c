/*
 * Gathers one-line static forwards to platform calls from newer API levels: marking a job
 * expedited, filling track-change event fields, reading the top rounded corners from window
 * insets, building and applying a blur render effect, and building view translation requests. None
 * of the methods checks Build.VERSION, so each caller has to guard by SDK level before calling in.
 * The translation helpers read and write the same "android:text" key, which pairs a request value
 * with its response value.
 */
package qualedor;

import android.app.job.JobInfo;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Thin wrappers around platform APIs that only exist on newer Android versions.
 */
public abstract class ApiCompatHelper {

    /** No-op placeholder. */
    public static void noOp() {}

    // --- JobInfo expedited flag (API 31+) ---

    public static void applyExpedited(JobInfo.Builder jobInfoBuilder) {
        // Only sets the expedited flag; every other job setting stays as the caller left the
        // builder.
        jobInfoBuilder.setExpedited(true);
    }

    // --- TrackChangeEvent builder tweaks (API 31+) ---

    public static void applyTrackStateAvailable(TrackChangeEvent.Builder trackChangeEventBuilder) {
        // TRACK_STATE_ON records that the track is now active; this class has no helper for the
        // off state.
        trackChangeEventBuilder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
    }

    public static void applyTrackChangeReason(TrackChangeEvent.Builder trackChangeEventBuilder, int reason) {
        trackChangeEventBuilder.setTrackChangeReason(reason);
    }

    public static void applySampleMimeType(TrackChangeEvent.Builder trackChangeEventBuilder, String mimeType) {
        trackChangeEventBuilder.setSampleMimeType(mimeType);
    }

    public static void applyContainerMimeType(TrackChangeEvent.Builder trackChangeEventBuilder, String mimeType) {
        trackChangeEventBuilder.setContainerMimeType(mimeType);
    }

    public static void applyCodecName(TrackChangeEvent.Builder trackChangeEventBuilder, String codecName) {
        trackChangeEventBuilder.setCodecName(codecName);
    }

    // --- Rounded corner insets (API 31+) ---

    public static RoundedCorner topLeftCorner(WindowInsets windowInsets) {
        // getRoundedCorner returns null when the display has no rounded corner at that position,
        // so callers must handle null.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static RoundedCorner topRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    // --- RenderEffect blur (API 31+) ---

    /** Creates a blur effect with a radius of 20 on both axes. */
    public static RenderEffect createBlurRenderEffect(Shader.TileMode tileMode) {
        // The tile mode decides how pixels past the edges are sampled while blurring.
        return RenderEffect.createBlurEffect(20.0f, 20.0f, tileMode);
    }

    public static void applyRenderEffect(RenderNode renderNode, RenderEffect effect) {
        renderNode.setRenderEffect(effect);
    }

    public static void clearRenderEffect(ConstraintLayout view) {
        // Passing null removes whatever render effect the view had, such as a blur applied
        // earlier.
        view.setRenderEffect(null);
    }

    // --- Translation ---

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse viewTranslationResponse) {
        return viewTranslationResponse.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder createTranslationRequest(AutofillId autofillId, long autofillVirtualId) {
        return new ViewTranslationRequest.Builder(autofillId, autofillVirtualId);
    }

    public static void applyTranslationValue(ViewTranslationRequest.Builder translationRequestBuilder, TranslationRequestValue value) {
        translationRequestBuilder.setValue("android:text", value);
    }
}
