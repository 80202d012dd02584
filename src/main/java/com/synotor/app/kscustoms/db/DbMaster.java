/*
 * Holds a single greenDAO DaoSession for the database file kscustoms.db. init builds it, and
 * getDaoSession hands it out to callers.
 */
package com.synotor.app.kscustoms.db;

import android.content.Context;

import com.synotor.app.kscustoms.db.gen.DaoMaster;
import com.synotor.app.kscustoms.db.gen.DaoSession;

/**
 * greenDAO 数据库入口，在 MyApplication.onCreate 中初始化
 */
public class DbMaster {
    private static final String DB_NAME = "kscustoms.db";

    private static DaoSession daoSession;

    public static void init(Context context) {
        // Uses the application context, so no Activity is held for the life of the process.
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        // Returns null until init has run.
        return daoSession;
    }
}
