/*
 * Stands in for LitePal's LitePalApplication (org.litepal, which no registry serves): the application
 * class that keeps the application context where the database code and the app can reach it statically.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
