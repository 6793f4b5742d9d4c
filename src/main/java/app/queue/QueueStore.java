package app.queue;

import api.ApiHelper;
import app.utils.AppHelpers;
import database.DatabaseHelper;
import worker.ItemWorker;

public final class QueueStore {
   public final ApiHelper listener;
   public final AppHelpers cache;
   public final ItemWorker executor;
   public final DatabaseHelper database;

   /**
    * The database is set before this is handed to the helpers, but the listener is still null
    * while the executor is being built.
    */
   public QueueStore(DatabaseHelper database) {
      this.database = database;
      this.cache = new AppHelpers(17);
      this.executor = new ItemWorker(this, 12);
      this.listener = new ApiHelper(this, 9);
   }
}
