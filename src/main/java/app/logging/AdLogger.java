/*
 * Forwards debug and warning messages, with their arguments, to the logger held by the shared
 * instance; while that field is null, both calls silently do nothing.
 */
package app.logging;

import com.fyber.inneractive.sdk.ignite.k;

public final class AdLogger {

   public static final AdLogger instance = new AdLogger();
   public k logger;

   public static void debug(String message, Object... args) {
      k current = instance.logger;
      if (current != null) {
         current.d(message, args);
      }
   }

   public static void warn(String message, Object... args) {
      k current = instance.logger;
      if (current != null) {
         current.w(message, args);
      }
   }
}
