package testsupport;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Robolectric gives every test a new data directory and Application, but androidx keeps two of
 * them in static caches: FileProvider each authority's roots, and the default AndroidViewModel
 * factory the first Application; the ad library's double-tap guard keeps the wall-clock time of the
 * last tap; the queue's database, DAO and EventStore are kept in LicenseSource; the ad units
 * (NativeAdLoader's controllers, the SDK's rewarded instances) keep their loaded ads and one show
 * blocks all others. This clears them after each test, as Robolectric resets the framework's own static state.
 */
public final class StaticStateReset implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        try {
            Field cache = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field factory = Class.forName("androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory")
                    .getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
            Field lastClick = Class.forName("ads.support.AdUtils").getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
            for (String name : new String[] {"controllers", "natives"}) clear("app.ads.NativeAdLoader", name);
            clear("com.applovin.mediation.ads.MaxRewardedAd", "instances");
            Field showing = Class.forName("ads.core2.SplashAdController").getDeclaredField("isShowing");
            showing.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) showing.get(null)).set(false);
            Class<?> queue = Class.forName("app.codeless.LicenseSource");
            for (String name : new String[] {"database", "dao", "eventStore"}) {
                Field field = queue.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(null);
                if (value != null && name.equals("database")) value.getClass().getMethod("close").invoke(value);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(String className, String mapName) throws ReflectiveOperationException {
        Field map = Class.forName(className).getDeclaredField(mapName);
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
