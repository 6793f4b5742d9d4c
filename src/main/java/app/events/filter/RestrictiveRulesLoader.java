/*
 * Rebuilds the static rules map from a JSONArray held in the settings object that p_2.k returns.
 * Each array entry that has both a "key" string and a "value" array becomes a map entry, from the
 * key to the set that Cb.b_2.j builds from that array. Nothing changes when the settings object is
 * null.
 */
package app.events.filter;

import com.facebook.internal.m_2;
import com.facebook.internal.p_2;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RestrictiveRulesLoader {
    public static final RestrictiveRulesLoader INSTANCE = new RestrictiveRulesLoader();
    public static boolean enabled;
    public static HashMap<String, HashSet<String>> rules = new HashMap<>();

    public final void loadRules() {
        if (i8.a_2.b(this)) {
            return;
        }
        try {
            m_2 settings = p_2.k(com.facebook.i_2.b(), false);
            if (settings != null) {
                try {
                    // The map is replaced before the array is checked, so a missing or empty array
                    // leaves rules empty.
                    rules = new HashMap<>();
                    JSONArray ruleArray = settings.q;
                    if (ruleArray == null || ruleArray.length() == 0) {
                        return;
                    }
                    int length = ruleArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject rule = ruleArray.getJSONObject(i);
                        boolean hasKey = rule.has("key");
                        boolean hasValue = rule.has("value");
                        // Entries that lack either field are skipped. A repeated key ends up
                        // holding the set from the later entry, because put overwrites.
                        if (hasKey && hasValue) {
                            String key = rule.getString("key");
                            JSONArray values = rule.getJSONArray("value");
                            if (key != null) {
                                HashSet<String> valueSet = Cb.b_2.j(values);
                                if (valueSet != null) {
                                    rules.put(key, valueSet);
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable throwable) {
            i8.a_2.a(this, throwable);
        }
    }

}
