package com.wjsm.jump.service;

import android.app.Application;
import android.content.Context;

/**
 * A module's start hook, run by its application.
 */
public interface IAppComponent {

    void initialize(Application application);

    Context getAppContext();
}
