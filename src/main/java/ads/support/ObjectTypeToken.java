/*
 * Gson TypeToken subclass whose captured type argument is plain Object.
 */
package ads.support;

public final class ObjectTypeToken extends com.google.gson.reflect.TypeToken<Object> {
}
