package com.garsadex.idtrust_module.storage.service;

import android.app.Application;

import com.garsadex.idtrust_module.storage.IdtrustDaoManager;

/**
 * Started from Application.onCreate: keeps the application for the modules and opens the local
 * message store.
 */
public class IdtrustModuleService {
    public static Application application;

    public static void init(Application application) {
        IdtrustModuleService.application = application;
        IdtrustDaoManager.init(application);
    }
}
