/*
 * Bundles a mesh part's name, key, type, index and transform, which are fixed at construction,
 * with a callback, file and completion task that stay null until a caller assigns them.
 */
package app.mesh;

import java.io.File;

public final class MeshPart {
   public final float[] transform;
   public final String name;
   public final String key;
   public final String type;
   public final int index;
   public ModelSet callback;
   public File file;
   public Runnable completion;

   public MeshPart(String name, String key, String type, int index, float[] transform) {
      this.name = name;
      this.key = key;
      this.type = type;
      this.index = index;
      this.transform = transform;
   }
}
