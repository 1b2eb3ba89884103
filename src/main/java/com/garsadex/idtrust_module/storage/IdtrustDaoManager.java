package com.garsadex.idtrust_module.storage;

import android.content.Context;

import com.garsadex.idtrust_module.storage.dao.DaoMaster;
import com.garsadex.idtrust_module.storage.dao.DaoSession;

/**
 * Holds the one greenDAO session over the app's message database.
 */
public class IdtrustDaoManager {
    private static final String DB_NAME = "idtrust.db";

    private static DaoSession daoSession;

    /**
     * Opens the database, creating its tables on first use, and starts a new session over it.
     */
    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
