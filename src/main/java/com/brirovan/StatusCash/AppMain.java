/*
 * Installs `MultiDex` as soon as the base context is attached, before any other application code
 * runs.
 */
package com.brirovan.StatusCash;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class AppMain extends Application {

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }
}
