package app.cache;

import com.example.apibackend.data.local.DataQueueDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

import l4.F_2;

/**
 * Schema callback for the queue database at version 1, listing the same columns in a() and g().
 */
public final class QueueSchemaCallback extends F_2 {
    public final DataQueueDatabase_Impl database;

    public QueueSchemaCallback(DataQueueDatabase_Impl database) {
        // This identity hash must equal the one written into room_master_table in a(); a layout
        // change needs both updated together.
        super(1, "16777f87f73f755da3bdc6b6844f3417", "a6d6a646f3f52b4aa505f31c951c0198");
        this.database = database;
    }

    // Creates the queue table and records the schema identity hash.
    @Override
    public final void a(t4.a_2 db) {
        // output_id is the primary key, so two rows can never share an output_id.
        Z7.d_2.u(db, "CREATE TABLE IF NOT EXISTS `data_Queue_table` (`output_id` TEXT NOT NULL, `status` TEXT NOT NULL, `app` TEXT NOT NULL, `source_uri` TEXT NOT NULL, `dest_url` TEXT, `folder_path` TEXT, `date_request` INTEGER NOT NULL, `date_response` INTEGER, PRIMARY KEY(`output_id`))");
        Z7.d_2.u(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps a single identity row however often this runs.
        Z7.d_2.u(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '16777f87f73f755da3bdc6b6844f3417')");
    }

    @Override
    public final void e(t4.a_2 connection) {
    }

    @Override
    public final void f(t4.a_2 connection) {
        com.facebook.appevents.j_2.l(connection);
    }

    @Override
    public final void d(t4.a_2 db) {
        this.database.o(db);
    }

    @Override
    public final void b(t4.a_2 connection) {
        // Drops only the queue table; room_master_table stays.
        Z7.d_2.u(connection, "DROP TABLE IF EXISTS `data_Queue_table`");
    }

    @Override
    public final void c(t4.a_2 connection) {
    }

    // Compares the table found in the database with the expected layout.
    @Override
    public final E6.a_2 g(t4.a_2 connection) {
        // Keep these names, types and nullability in step with the CREATE TABLE in a(), or the
        // comparison below reports a mismatch.
        HashMap columns = new HashMap(8);
        columns.put("output_id", new r4.i_2(1, "output_id", "TEXT", null, true, 1));
        columns.put("status", new r4.i_2(0, "status", "TEXT", null, true, 1));
        columns.put("app", new r4.i_2(0, "app", "TEXT", null, true, 1));
        columns.put("source_uri", new r4.i_2(0, "source_uri", "TEXT", null, true, 1));
        columns.put("dest_url", new r4.i_2(0, "dest_url", "TEXT", null, false, 1));
        columns.put("folder_path", new r4.i_2(0, "folder_path", "TEXT", null, false, 1));
        columns.put("date_request", new r4.i_2(0, "date_request", "INTEGER", null, true, 1));
        columns.put("date_response", new r4.i_2(0, "date_response", "INTEGER", null, false, 1));
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(0);
        r4.l_2 expected = new r4.l_2("data_Queue_table", columns, foreignKeys, indices);
        r4.l_2 found = Ga.d_2.x(connection, "data_Queue_table");
        // On mismatch the message shows both layouts; a match carries no message.
        return !expected.equals(found) ? new E6.a_2(2, "data_Queue_table(com.example.apibackend.data.local.entity.DataQueueEntity).\n Expected:\n" + expected + "\n Found:\n" + found, false) : new E6.a_2(2, null, true);
    }
}
