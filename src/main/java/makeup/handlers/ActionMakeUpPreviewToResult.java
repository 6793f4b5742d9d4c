/*
 * Describes the navigation action from the make-up preview screen to the result screen, carrying
 * one required image URI string. The URI sits in the arguments map under "imageUri", is copied
 * into a Bundle by getArguments, and drives equality, hashing and the toString text, so two
 * instances with the same URI are interchangeable.
 */
package makeup.handlers;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import java.util.HashMap;

public final class ActionMakeUpPreviewToResult implements NavDirections {
   public final HashMap arguments = new HashMap();

   /**
    * Null is rejected here, so the key is always present with a non-null value for instances built
    * this way.
    */
   public ActionMakeUpPreviewToResult(String imageUri) {
      if (imageUri != null) {
         this.arguments.put("imageUri", imageUri);
      } else {
         throw new IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.");
      }
   }

   @Override
   public int getActionId() {
      return 2131361888;
   }

   public String getImageUri() {
      return (String)this.arguments.get("imageUri");
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && ActionMakeUpPreviewToResult.class == object.getClass()) {
         ActionMakeUpPreviewToResult other = (ActionMakeUpPreviewToResult)object;
         if (this.arguments.containsKey("imageUri") != other.arguments.containsKey("imageUri")) {
            return false;
         } else {
            if (this.getImageUri() != null) {
               if (!this.getImageUri().equals(other.getImageUri())) {
                  return false;
               }
            } else if (other.getImageUri() != null) {
               return false;
            }

            return true;
         }
      } else {
         return false;
      }
   }

   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      HashMap arguments = this.arguments;
      // Copies only when the key exists, so an empty map yields an empty Bundle rather than a null
      // string entry.
      if (arguments.containsKey("imageUri")) {
         bundle.putString("imageUri", (String)arguments.get("imageUri"));
      }

      return bundle;
   }

   public final int hashCode() {
      // Same scheme as the other action, with this action's id: a null URI would give 2131361888 +
      // 961 = 2131362849.
      return 2131361888 + ((this.getImageUri() != null ? this.getImageUri().hashCode() : 0) + 31) * 31;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("ActionMakeUpPreviewFragmentToMakeUpResultFragment(actionId=");
      builder.append(2131361888);
      builder.append("){imageUri=");
      builder.append(this.getImageUri());
      builder.append("}");
      return builder.toString();
   }
}
