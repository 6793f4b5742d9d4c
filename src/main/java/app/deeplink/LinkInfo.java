/*
 * Holds a link's kind, optional label and applink flag as immutable fields; only kind 1 gets
 * readable text from toString, and any other kind falls back to Object's default string.
 */
package app.deeplink;

public final class LinkInfo {
   public final boolean applink;
   public final String label;
   public final int kind;

   public LinkInfo(int kind, String label, boolean applink) {
      this.kind = kind;
      this.label = label;
      this.applink = applink;
   }

   public String toString() {
      if (this.kind == 1) {
         String text;
         if (this.applink) {
            text = "Applink";
         } else {
            text = "Unclassified";
         }

         String label;
         // A null label leaves the bare word, so applink true with label "x" gives "Applink(x)"
         // and applink false with no label gives "Unclassified".
         if ((label = this.label) != null) {
            text = text + "(" + label + ")";
         }

         return text;
      } else {
         return super.toString();
      }
   }

   public LinkInfo(String label, boolean applink) {
      this.kind = 1;
      this.label = label;
      this.applink = applink;
   }
}
