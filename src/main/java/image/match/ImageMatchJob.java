/*
 * Coroutine job that template-matches two bitmaps with OpenCV on whatever dispatcher runs it.
 * invoke builds a fresh copy through create and runs invokeSuspend once with Unit. That body
 * converts both bitmaps into Mats, runs the OpenCV calls on them in a fixed order, reads maxLoc
 * from the result, and doubles its coordinates. It also logs the elapsed time.
 */
package image.match;

import lang.Unit;

import intrinsics.CoroutineSingletons;

import app.common.utils.UiUtils;

import app.coroutines.ArityContinuation;

import geometry.MatTypes;
import app.geometry.Point2;

import makeup.MakeUpCallback;

import android.graphics.Bitmap;
import android.util.Log;

import coroutine.Continuation2;

import scope.CoroutineScope;

import kotlin.jvm.functions.Function2;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import time.Clock;
import time.TimeFormatter;
import time.ValueTimeMark;

/**
 * Locates the second bitmap inside the first and returns the best match point scaled by 2.
 */
public final class ImageMatchJob extends ArityContinuation implements Function2 {
    public final Bitmap image1;
    public final Bitmap image2;

    public ImageMatchJob(Bitmap bitmap, Bitmap bitmap2, Continuation2 continuation) {
        // The arity of 2 matches the two arguments Function2.invoke takes.
        super(2, continuation);
        this.image1 = bitmap;
        this.image2 = bitmap2;
    }

    @Override // app.coroutines.ArityContinuation
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ImageMatchJob(this.image1, this.image2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The job runs straight through without suspending, so this returns the scaled point, not
        // a suspension marker.
        return ((ImageMatchJob) create((CoroutineScope) obj, (Continuation2) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override // app.coroutines.ArityContinuation
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwFailure(obj);
        // The start mark is taken before any conversion, so the logged time covers all the
        // matching work, including the b() calls on the Mats.
        long now = Clock.now();
        Mat imageMat = new Mat();
        Mat templateMat = new Mat();
        Utils.a(this.image1, imageMat);
        Utils.a(this.image2, templateMat);
        Imgproc.a(imageMat, imageMat, 6);
        Imgproc.a(templateMat, templateMat, 6);
        Imgproc.c(imageMat, imageMat);
        Imgproc.c(templateMat, templateMat);
        // Each dimension is the image size minus the template size plus one; an image value of 100
        // and a template value of 20 give 81.
        Mat resultMat = new Mat(
                (imageMat.c() - templateMat.c()) + 1,
                (imageMat.a() - templateMat.a()) + 1,
                MatTypes.RESULT);
        Imgproc.b(imageMat, templateMat, resultMat);
        MakeUpCallback minMax = Core.a(resultMat);
        double d = 2;
        Point2 maxLoc = (Point2) minMax.maxLoc;
        // A maxLoc of (10, 15) becomes (20.0, 30.0).
        Point2 scaled = new Point2(maxLoc.x * d, maxLoc.y * d);
        imageMat.b();
        templateMat.b();
        resultMat.b();
        // The log line is written only after all three Mats get their b() call.
        Log.d(
                "OpenCVHelper",
                "new Time " + TimeFormatter.format(ValueTimeMark.elapsedSince(now)));
        return scaled;
    }
}
