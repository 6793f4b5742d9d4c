/*
 * Keeps an index array with the count that ClickTarget.countIndices returns for it, plus a
 * zero-filled float array of that same length.
 */
package app.mesh;

public final class IndexBuffer {
   public int[] indices;
   public int count;
   public float[] values;

   public IndexBuffer(int[] indices) {
      this.indices = indices;
      int size = ClickTarget.countIndices(indices);
      this.count = size;
      this.values = new float[size];
   }
}
