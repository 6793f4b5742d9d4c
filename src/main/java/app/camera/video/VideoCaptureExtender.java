/*
 * Wraps an options object as a video-capture configuration. j() returns that same object
 * unchanged, and k() always returns the constant 34. The two static keys name the video output and
 * encoder-info finder entries that callers look up in those options.
 */
package app.camera.video;

import E.C0_2;
import E.H_2;
import E.U_2;
import E.c_2;
import E.g0_2;

import K.j_2;

import T.T_2;

public final class VideoCaptureExtender implements C0_2, U_2, j_2 {
    public final g0_2 options;
    /**
     * Each key is built from a string name, a value class and null.
     */
    public static final c_2 VIDEO_OUTPUT_OPTION = new c_2("camerax.video.VideoCapture.videoOutput", T_2.class, null);
    public static final c_2 VIDEO_ENCODER_INFO_FINDER_OPTION = new c_2("camerax.video.VideoCapture.videoEncoderInfoFinder", s.a_2.class, null);

    public VideoCaptureExtender(g0_2 options) {
        this.options = options;
    }

    @Override
    public final H_2 j() {
        return options;
    }

    @Override
    public final int k() {
        return 34;
    }
}
