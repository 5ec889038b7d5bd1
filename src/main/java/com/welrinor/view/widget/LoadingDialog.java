package com.welrinor.view.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A wait dialog with a message, kept up until close() while the gateway is searched for.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void show(int messageId) {
        setMessage(getContext().getString(messageId));
        show();
    }

    public void close() {
        dismiss();
    }
}
