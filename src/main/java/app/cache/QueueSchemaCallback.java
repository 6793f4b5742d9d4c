/*
 * Room open delegate for the queue database at schema version 1. Room calls createAllTables for a
 * new file and onValidateSchema to check the layout of an existing one. It calls onPreMigrate and
 * dropAllTables around migrations, and onOpen once the connection is ready. The first hash passed
 * to the superclass is the same value written into room_master_table, and Room compares the two on
 * open to detect a changed schema.
 */
package app.cache;

import com.example.apibackend.data.local.DataQueueDatabase_Impl;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;

public final class QueueSchemaCallback extends RoomOpenDelegate {
    public final DataQueueDatabase_Impl database;

    public QueueSchemaCallback(DataQueueDatabase_Impl database) {
        // Any change to the table layout needs new hash values here, and the first one must also
        // be updated in createAllTables.
        super(1, "16777f87f73f755da3bdc6b6844f3417", "a6d8e60c67315d624074af1abf911714");
        this.database = database;
    }

    // Creates the queue table and records the schema identity hash.
    @Override
    public final void createAllTables(SQLiteConnection db) {
        // output_id is the primary key, so a row with an existing id conflicts. dest_url,
        // folder_path and date_response may be null; every other column is NOT NULL.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `data_Queue_table` (`output_id` TEXT NOT NULL, `status` TEXT NOT NULL, `app` TEXT NOT NULL, `source_uri` TEXT NOT NULL, `dest_url` TEXT, `folder_path` TEXT, `date_request` INTEGER NOT NULL, `date_response` INTEGER, PRIMARY KEY(`output_id`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with this id instead of failing if createAllTables
        // runs against an existing master table.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '16777f87f73f755da3bdc6b6844f3417')");
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        // Removes full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public final void onOpen(SQLiteConnection db) {
        // Hands the open connection to the database so that its invalidation tracker can follow
        // changes to the table.
        this.database.initInvalidationTracker(db);
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // Only the queue table is dropped. Room's own master table is left alone, and
        // createAllTables rebuilds the schema afterwards.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `data_Queue_table`");
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    // Compares the table found in the database with the expected layout.
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        HashMap<String, TableInfo.Column> columns = new HashMap(8);
        // Each Column gives the name, the SQL type, the not-null flag, the primary-key position (1
        // for output_id, 0 for the others), no default value, and a created-from value.
        columns.put("output_id", new TableInfo.Column("output_id", "TEXT", true, 1, null, 1));
        columns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        columns.put("app", new TableInfo.Column("app", "TEXT", true, 0, null, 1));
        columns.put("source_uri", new TableInfo.Column("source_uri", "TEXT", true, 0, null, 1));
        columns.put("dest_url", new TableInfo.Column("dest_url", "TEXT", false, 0, null, 1));
        columns.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, 1));
        columns.put("date_request", new TableInfo.Column("date_request", "INTEGER", true, 0, null, 1));
        columns.put("date_response", new TableInfo.Column("date_response", "INTEGER", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet(0);
        HashSet<TableInfo.Index> indices = new HashSet(0);
        TableInfo expected = new TableInfo("data_Queue_table", columns, foreignKeys, indices);
        // Reads the live layout from SQLite. equals compares columns, foreign keys and indices, so
        // an extra column, a changed type or a changed nullability fails validation.
        TableInfo found = TableInfo.read(connection, "data_Queue_table");
        // On a mismatch the message holds both layouts, so the difference is visible in the
        // failure Room reports.
        return !expected.equals(found) ? new RoomOpenDelegate.ValidationResult(false, "data_Queue_table(com.example.apibackend.data.local.entity.DataQueueEntity).\n Expected:\n" + expected + "\n Found:\n" + found) : new RoomOpenDelegate.ValidationResult(true, null);
    }
}
