/*
 * Reads the preview screen's required image URI out of a navigation Bundle and exposes it with
 * value-based equality. fromBundle is the only shown path that fills the arguments map; an
 * instance made with the implicit no-argument constructor has no key, so getImageUri returns null
 * and toString prints imageUri=null.
 */
package makeup.handlers;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class MakeUpPreviewFragmentArgs implements NavArgs {
   public final HashMap arguments = new HashMap();

   @NonNull
   public static MakeUpPreviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
      MakeUpPreviewFragmentArgs args = new MakeUpPreviewFragmentArgs();
      // Setting this class's loader first means any unparcelling during the reads below uses it.
      bundle.setClassLoader(MakeUpPreviewFragmentArgs.class.getClassLoader());
      // A missing key and a key mapped to null fail with different messages, so the exception text
      // tells the two cases apart.
      if (bundle.containsKey("imageUri")) {
         String imageUri = bundle.getString("imageUri");
         if (imageUri != null) {
            args.arguments.put("imageUri", imageUri);
            return args;
         } else {
            throw new IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue");
      }
   }

   public String getImageUri() {
      return (String)this.arguments.get("imageUri");
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && MakeUpPreviewFragmentArgs.class == object.getClass()) {
         MakeUpPreviewFragmentArgs other = (MakeUpPreviewFragmentArgs)object;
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

   public final int hashCode() {
      int hash = 0;
      if (this.getImageUri() != null) {
         hash = this.getImageUri().hashCode();
      }

      // Unlike the action classes no action id is mixed in: a null URI hashes to 31, and URI "a"
      // (hash 97) gives 128.
      return hash + 31;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("MakeUpPreviewFragmentArgs{imageUri=");
      builder.append(this.getImageUri());
      builder.append("}");
      return builder.toString();
   }
}
