/*
 * Holds a Room database together with an AppHelpers instance built with 17 and one insert adapter
 * and one update adapter, all created once in the constructor.
 */
package app.queue;

import androidx.room.RoomDatabase;
import app.utils.AppHelpers;

public final class QueueStore {
   public final QueueInsertAdapter listener;
   public final AppHelpers cache;
   public final QueueUpdateAdapter executor;
   public final RoomDatabase database;

   public QueueStore(RoomDatabase database) {
      this.database = database;
      this.cache = new AppHelpers(17);
      this.executor = new QueueUpdateAdapter();
      this.listener = new QueueInsertAdapter();
   }
}
