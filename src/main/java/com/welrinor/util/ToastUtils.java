/*
 * Shows short toasts with the application instance as context, so callers need no Context of their
 * own; the resource overload resolves the string and delegates.
 */
package com.welrinor.util;

import android.widget.Toast;

import com.welrinor.application.WelrinorApplication;

/**
 * Short toasts shown through the application's context.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(WelrinorApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(WelrinorApplication.getInstance().getString(resId));
    }
}
