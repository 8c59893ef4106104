/*
 * Mutable float width and height pair that defaults to 1 by 1 and prints as width x height, e.g.
 * 2.0x3.0.
 */
package unnamed;

public final class Size2F {
   public float width;
   public float height;

   public Size2F() {
      this.width = 1.0F;
      this.height = 1.0F;
   }

   public Size2F(float width, float height) {
      this.width = width;
      this.height = height;
   }

   @Override
   public final String toString() {
      return this.width + "x" + this.height;
   }
}
