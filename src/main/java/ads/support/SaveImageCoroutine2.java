/*
 * Writes the bytes of an input stream into a new PNG entry in MediaStore's external images
 * collection, under Pictures plus a folder named by a string resource. The row is inserted with
 * is_pending set and the stream is copied into it. The row is then published if any byte arrived,
 * and deleted if none did. invokeSuspend reports the outcome as a SuccessResult with the new Uri
 * or a FailedResult with a message, and invoke returns that value directly from a fresh copy.
 */
package ads.support;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveImageCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String displayName;
    public final Context context;

    /**
     * String resource id whose text becomes the folder name under Pictures.
     */
    public final int resId;

    /**
     * The copy reads this stream to its end, and this class never closes it.
     */
    public final InputStream input;

    public SaveImageCoroutine2(int resId, Continuation continuation, Context context, InputStream inputStream, String displayName) {
        super(2, continuation);
        this.displayName = displayName;
        this.context = context;
        this.resId = resId;
        this.input = inputStream;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveImageCoroutine2(this.resId, continuation, this.context, this.input, this.displayName);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveImageCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean written;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", this.displayName);
        contentValues.put("title", this.displayName);
        contentValues.put("mime_type", "image/png");
        contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        // Example: if resId resolves to Screens, relative_path becomes Pictures/Screens, with
        // File.separator as the slash.
        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + this.context.getString(this.resId));
        // While is_pending is true, the entry stays hidden from other apps until the flag is
        // cleared after a copy that wrote bytes.
        contentValues.put("is_pending", Boolean.TRUE);
        ContentResolver contentResolver = this.context.getContentResolver();
        // insert returns null when the provider refuses the row, and the run ends before any
        // stream is opened.
        Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (insert == null) {
            return new FailedResult(new Exception("insert fail"));
        }
        try {
            OutputStream openOutputStream = contentResolver.openOutputStream(insert);
            if (openOutputStream == null) {
                return new FailedResult(new Exception("Outputstream could not opened"));
            }
            try {
                // Copies in 8192-byte chunks and returns the total count. An empty input gives 0
                // and takes the delete path.
                if (ByteStreamsKt.copyTo(this.input, openOutputStream, 8192) > 0) {
                    written = true;
                } else {
                    written = false;
                }
                // Publish the entry when something was written, otherwise drop it
                if (written) {
                    contentValues.put("is_pending", Boolean.FALSE);
                    // The whole contentValues set is sent again, now with is_pending false, which
                    // makes the image visible.
                    this.context.getContentResolver().update(insert, contentValues, null, null);
                } else {
                    this.context.getContentResolver().delete(insert, null, null);
                }
            } catch (Throwable th) {
                // The stream is closed with the original throwable before the rethrow. An
                // IOException then reaches the outer catch, and anything else propagates.
                try {
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(openOutputStream, th);
                    throw th2;
                }
            }
            // On the normal path, output is closed with no pending cause before the result is
            // chosen.
            CloseableKt.closeFinally(openOutputStream, null);
            if (!written) {
                return new FailedResult(new Exception("Nothing was written"));
            }
            return new SuccessResult(insert);
        } catch (IOException unused) {
            return new FailedResult(new Exception("Outputstream IOException"));
        }
    }
}
