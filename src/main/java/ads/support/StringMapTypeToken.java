package ads.support;

import java.util.Map;

/**
 * The type argument Map<String, ? extends String> is kept and is readable through
 * getGenericSuperclass.
 */
public final class StringMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, ? extends String>> {
}
