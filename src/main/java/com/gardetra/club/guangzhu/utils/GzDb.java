/*
 * Holds one xUtils database manager for the whole app behind a lazily created singleton. init must
 * run first: until then db() returns null and drop does nothing.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class GzDb {
    private Context context;
    private static final String TAG = "GzDb";
    private static GzDb db;
    private DbManager dm;

    public static GzDb instance() {
        // Double-checked locking, so concurrent first calls create only one instance.
        if (db == null)
            synchronized (GzDb.class) {
                if (db == null)
                    db = new GzDb();
            }
        return db;
    }

    public void init(Context context) {
        this.context = context;

        // The database file lives in the app's internal files directory, at schema version 1.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("sunpig_data.db")
                .setDbDir(context.getApplicationContext().getFilesDir())
                .setDbVersion(1);
        dm = x.getDb(daoConfig);
    }

    public DbManager db() {
        return dm;
    }

    public Context context() {
        return context;
    }

    public void drop(Class<?> cls) {
        try {
            if (dm != null) {
                dm.dropTable(cls);
                GzLog.e(TAG, "drop: 删除表\n" + cls.getSimpleName());
            }
        } catch (DbException e) {
            // Failures are logged and swallowed, so the caller cannot tell whether the table was
            // dropped.
            GzLog.e(TAG, "drop: 删除表失败\n" + e.getMessage());
        }
    }
}
