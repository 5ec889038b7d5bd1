package com.welrinor.application;

import android.app.Application;

/**
 * The app's Application: keeps itself for the helpers that need a context, such as ToastUtils.
 */
public class WelrinorApplication extends Application {
    private static WelrinorApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static WelrinorApplication getInstance() {
        return instance;
    }
}
