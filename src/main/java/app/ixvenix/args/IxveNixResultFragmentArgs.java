/*
 * Turns a navigation Bundle into a typed holder for one required imageUri string. fromBundle is
 * the method here that fills the map, and each accessor reads from it.
 */
package app.ixvenix.args;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class IxveNixResultFragmentArgs implements NavArgs {
    public final HashMap args = new HashMap();

    @NonNull
    public static IxveNixResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
        IxveNixResultFragmentArgs __result = new IxveNixResultFragmentArgs();
        // Setting the loader first lets the later Bundle reads unparcel with this class's loader.
        bundle.setClassLoader(IxveNixResultFragmentArgs.class.getClassLoader());
        // If the key is absent, or present but holding null, construction fails with
        // IllegalArgumentException; no default is substituted.
        if (bundle.containsKey("imageUri")) {
            String imageUri = bundle.getString("imageUri");
            if (imageUri == null) {
                throw new IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.");
            }
            __result.args.put("imageUri", imageUri);
            return __result;
        }
        throw new IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue");
    }

    public final String getImageUri() {
        return (String) this.args.get("imageUri");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        IxveNixResultFragmentArgs that = (IxveNixResultFragmentArgs) object;
        // Key presence is compared first, so an instance from the implicit constructor never
        // equals one returned by fromBundle.
        if (this.args.containsKey("imageUri") != that.args.containsKey("imageUri")) {
            return false;
        }
        if (getImageUri() == null ? that.getImageUri() != null : !getImageUri().equals(that.getImageUri())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike the NavDirections classes, the hash adds no action id: it is 31 plus the URI
        // hash, or 31 for a null URI.
        int result = 1 * 31;
        int result2 = getImageUri() != null ? getImageUri().hashCode() : 0;
        return result + result2;
    }

    @Override
    public final String toString() {
        return "IxveNixResultFragmentArgs{imageUri=" + getImageUri() + "}";
    }
}
