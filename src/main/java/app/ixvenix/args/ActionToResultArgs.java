/*
 * A navigation direction whose single required argument, the image URI string, is kept in a map
 * under imageUri and handed over as a Bundle by getArguments. Two instances are equal only with
 * the same key presence and the same URI.
 */
package app.ixvenix.args;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import java.util.HashMap;

public final class ActionToResultArgs implements NavDirections {
    public final HashMap args;

    public ActionToResultArgs(String imageUri) {
        this.args = new HashMap();
        // Throwing here means getImageUri on an instance from this constructor never returns null.
        if (imageUri == null) {
            throw new IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.");
        }
        this.args.put("imageUri", imageUri);
    }

    @Override
    public final int getActionId() {
        return 2131361883;
    }

    public final String getImageUri() {
        return (String) this.args.get("imageUri");
    }

    @Override
    public final Bundle getArguments() {
        Bundle __result = new Bundle();
        // Only a present key is copied, so a missing one yields an empty Bundle rather than a null
        // entry.
        if (this.args.containsKey("imageUri")) {
            __result.putString("imageUri", (String) this.args.get("imageUri"));
        }
        return __result;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionToResultArgs that = (ActionToResultArgs) object;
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
        // Same formula as the preview direction, (31 + h) * 31 + action id, so equal URIs under
        // the two different action ids still hash apart.
        int result = 1 * 31;
        int result2 = getImageUri() != null ? getImageUri().hashCode() : 0;
        return ((result + result2) * 31) + getActionId();
    }

    @Override
    public final String toString() {
        return "ActionIxveNixPreviewFragmentToIxveNixResultFragment(actionId=" + getActionId() + "){imageUri=" + getImageUri() + "}";
    }
}
