// Stands in for the framework's EGLContext under Robolectric (the CanHub cropper asks it for the GL texture size whenever it decodes a photo).
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * The framework's EGL (com.google.android.gles_jni.EGLImpl) needs a native library that does not load here (nor does EGL10's, whose constants build GL objects). Its EGL
 * offers no EGL10 calls, so a caller's use of it fails with an exception, as on a device without a display; the
 * CanHub cropper catches that and decodes a picked photo at its default texture size.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL.class}, (proxy, method, args) -> {
                throw new UnsupportedOperationException("no EGL display under Robolectric");
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
