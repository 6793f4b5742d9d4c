/*
 * Runs one of two SQL selects on data_Queue_table against the connection it is given and maps
 * every returned row to a DataQueueEntity. As a Function1, a caller can hand it to code that
 * supplies the SQLiteConnection. The constructor used fixes queryKind, status and app, and invoke
 * reads only those three fields. Each branch prepares a statement, binds app and status into the
 * placeholders, looks up column positions by name, and steps through the rows. Status and
 * timestamp columns pass through AppHelpers in both directions. Every branch closes its statement
 * in a finally block, so the statement is released whether mapping returns or throws.
 */
package app.queue;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.utils.AppHelpers;
import dataqueue.DataQueueEntity;
import status.FaceSwapStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class QueueQuery implements Function1<SQLiteConnection, List<DataQueueEntity>> {
   // Selects which query invoke runs: 0 and 2 filter by status then app, 1 filters by app then status, newest first.
   public final int queryKind;
   public final QueueStore store;
   public final FaceSwapStatus status;
   public final String app;

   /**
    * Sets queryKind 2, which takes the default branch of invoke. That branch runs the same
    * unordered status-then-app query as kind 0, but with a status the caller chooses.
    */
   public QueueQuery(QueueStore store, FaceSwapStatus status, String app) {
      this.queryKind = 2;
      this.store = store;
      this.status = status;
      this.app = app;
   }

   // Looks up the entries of the given app that are still in progress.
   public QueueQuery(QueueStore store, String app) {
      this.queryKind = 0;
      FaceSwapStatus defaultStatus = FaceSwapStatus.IN_PROGRESS;
      this.store = store;
      this.status = defaultStatus;
      this.app = app;
   }

   /**
    * Sets queryKind 1. The arguments come in app-then-status order, matching the placeholder order
    * of that branch's SQL, whose results are sorted newest first.
    */
   public QueueQuery(QueueStore store, String app, FaceSwapStatus status) {
      this.queryKind = 1;
      this.store = store;
      this.app = app;
      this.status = status;
   }

   @Override
   public final List<DataQueueEntity> invoke(SQLiteConnection conn) {
      // Any queryKind other than 0 or 1 falls to the default branch. Only the three constructors
      // set it, to 0, 1 or 2.
      switch(this.queryKind) {
      case 0: {
         FaceSwapStatus queryStatus = this.status;
         SQLiteConnection connection = conn;
         // In SQL, a comparison with NULL is never true. So if either bound value is null, this
         // query returns no rows and invoke returns an empty list.
         SQLiteStatement statement = connection.prepare("Select * From data_Queue_table where status=? and app=?");
         try {
            // The enum is stored as text, so it is turned into its name before binding. It goes
            // into placeholder 1 because status comes first in this WHERE clause.
            String statusName = AppHelpers.toName(queryStatus);
            if (statusName == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, statusName);
            }

            String queryApp = this.app;
            if (queryApp == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, queryApp);
            }

            // Column positions are resolved once before stepping. If the result set lacks any of
            // these eight columns, the call throws before a single row is read.
            int outputIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "output_id");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int appIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "app");
            int sourceUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_uri");
            int destUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_url");
            int folderPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder_path");
            int dateRequestIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_request");
            int dateResponseIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_response");
            ArrayList<DataQueueEntity> result = new ArrayList<>();

            // step() moves to the next row and returns false once the rows run out, which ends the
            // loop.
            while(statement.step()) {
               // Reset for every row, so that a null date_response never carries over the previous
               // row's timestamp.
               Long responseTime = null;
               // Each text column is checked with isNull first, so a SQL NULL becomes a null field
               // rather than being read as text.
               String outputId = statement.isNull(outputIdIndex) ? null : statement.getText(outputIdIndex);
               FaceSwapStatus rowStatus = AppHelpers.fromString(statement.isNull(statusIndex) ? null : statement.getText(statusIndex));
               String rowApp = statement.isNull(appIndex) ? null : statement.getText(appIndex);
               String sourceUri = statement.isNull(sourceUriIndex) ? null : statement.getText(sourceUriIndex);
               String destUrl = statement.isNull(destUrlIndex) ? null : statement.getText(destUrlIndex);
               String folderPath = statement.isNull(folderPathIndex) ? null : statement.getText(folderPathIndex);
               // The epoch value is boxed, or left null when the column is NULL, before
               // AppHelpers.fromTimestamp turns it into a Date. date_response below takes the same
               // route, written as an if.
               Date dateRequest = AppHelpers.fromTimestamp(statement.isNull(dateRequestIndex) ? null : Long.valueOf(statement.getLong(dateRequestIndex)));
               if (!statement.isNull(dateResponseIndex)) {
                  responseTime = statement.getLong(dateResponseIndex);
               }

               Date dateResponse = AppHelpers.fromTimestamp(responseTime);
               // The arguments follow the column order output_id, status, app, source_uri,
               // dest_url, folder_path, date_request, date_response. Swapping two of the String
               // columns would still compile but would store values in the wrong fields.
               result.add(new DataQueueEntity(outputId, rowStatus, rowApp, sourceUri, destUrl, folderPath, dateRequest, dateResponse));
            }

            // The return sits inside try, so the finally block closes the statement before the
            // list reaches the caller.
            return result;
         } finally {
            statement.close();
         }
      }
      // In this branch app binds to placeholder 1 and status to placeholder 2. This is the reverse
      // of case 0, and it must stay in step with the SQL text below.
      case 1: {
         FaceSwapStatus queryStatus = this.status;
         SQLiteConnection connection = conn;
         // Rows come back newest first by date_request. SQLite sorts NULL lower than any value, so
         // rows with no date_request fall to the end in descending order.
         SQLiteStatement statement = connection.prepare("Select * From data_Queue_table where app=? and status=? order by date_request DESC");
         String queryApp = this.app;
         try {
            if (queryApp == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, queryApp);
            }

            // As in case 0, the status is bound by its text name. A null name binds NULL, which
            // matches no row.
            String statusName = AppHelpers.toName(queryStatus);
            if (statusName == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, statusName);
            }

            // The column lookup and row mapping that follow are identical to case 0. Only the bind
            // order and the ORDER BY differ.
            int outputIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "output_id");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int appIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "app");
            int sourceUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_uri");
            int destUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_url");
            int folderPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder_path");
            int dateRequestIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_request");
            int dateResponseIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_response");
            ArrayList<DataQueueEntity> result = new ArrayList<>();

            while(statement.step()) {
               Long responseTime = null;
               String outputId = statement.isNull(outputIdIndex) ? null : statement.getText(outputIdIndex);
               FaceSwapStatus rowStatus = AppHelpers.fromString(statement.isNull(statusIndex) ? null : statement.getText(statusIndex));
               String rowApp = statement.isNull(appIndex) ? null : statement.getText(appIndex);
               String sourceUri = statement.isNull(sourceUriIndex) ? null : statement.getText(sourceUriIndex);
               String destUrl = statement.isNull(destUrlIndex) ? null : statement.getText(destUrlIndex);
               String folderPath = statement.isNull(folderPathIndex) ? null : statement.getText(folderPathIndex);
               Date dateRequest = AppHelpers.fromTimestamp(statement.isNull(dateRequestIndex) ? null : Long.valueOf(statement.getLong(dateRequestIndex)));
               if (!statement.isNull(dateResponseIndex)) {
                  responseTime = statement.getLong(dateResponseIndex);
               }

               Date dateResponse = AppHelpers.fromTimestamp(responseTime);
               result.add(new DataQueueEntity(outputId, rowStatus, rowApp, sourceUri, destUrl, folderPath, dateRequest, dateResponse));
            }

            // The finally block still runs on this return and closes the statement.
            return result;
         } finally {
            statement.close();
         }
      }
      // Reached by queryKind 2. The SQL, bind order and mapping match case 0 exactly, so a change
      // to one copy has to be made in the other as well.
      default: {
         FaceSwapStatus queryStatus = this.status;
         SQLiteConnection connection = conn;
         SQLiteStatement statement = connection.prepare("Select * From data_Queue_table where status=? and app=?");
         try {
            // Placeholder 1 takes the caller-chosen status name and placeholder 2 takes app,
            // matching status=? and app=? in that order.
            String statusName = AppHelpers.toName(queryStatus);
            if (statusName == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, statusName);
            }

            String queryApp = this.app;
            if (queryApp == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, queryApp);
            }

            int outputIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "output_id");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int appIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "app");
            int sourceUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_uri");
            int destUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_url");
            int folderPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder_path");
            int dateRequestIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_request");
            int dateResponseIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_response");
            ArrayList<DataQueueEntity> result = new ArrayList<>();

            // An empty result skips the loop and returns an empty list.
            while(statement.step()) {
               Long responseTime = null;
               String outputId = statement.isNull(outputIdIndex) ? null : statement.getText(outputIdIndex);
               FaceSwapStatus rowStatus = AppHelpers.fromString(statement.isNull(statusIndex) ? null : statement.getText(statusIndex));
               String rowApp = statement.isNull(appIndex) ? null : statement.getText(appIndex);
               String sourceUri = statement.isNull(sourceUriIndex) ? null : statement.getText(sourceUriIndex);
               String destUrl = statement.isNull(destUrlIndex) ? null : statement.getText(destUrlIndex);
               String folderPath = statement.isNull(folderPathIndex) ? null : statement.getText(folderPathIndex);
               Date dateRequest = AppHelpers.fromTimestamp(statement.isNull(dateRequestIndex) ? null : Long.valueOf(statement.getLong(dateRequestIndex)));
               if (!statement.isNull(dateResponseIndex)) {
                  responseTime = statement.getLong(dateResponseIndex);
               }

               Date dateResponse = AppHelpers.fromTimestamp(responseTime);
               result.add(new DataQueueEntity(outputId, rowStatus, rowApp, sourceUri, destUrl, folderPath, dateRequest, dateResponse));
            }

            return result;
         } finally {
            // Closes the statement even if a column lookup or row conversion throws part way
            // through.
            statement.close();
         }
      }
      }
   }
}
