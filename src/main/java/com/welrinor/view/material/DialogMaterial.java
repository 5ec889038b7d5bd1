package com.welrinor.view.material;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A material dialog with a title, an optional message, a body view and up to two buttons. The
 * cancel button closes it; the accept button only runs its listener.
 */
public class DialogMaterial {
    private final AlertDialog dialog;
    private View.OnClickListener acceptListener;

    public DialogMaterial(Context context, String title, String message) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
    }

    public void setBodyView(View view) {
        dialog.setView(view);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void addCancelButton(String text) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void addAcceptButton(String text, View.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
        acceptListener = listener;
    }

    public void show() {
        dialog.show();
        // Set after show, when the button exists; it replaces the close-on-click of the dialog.
        if (acceptListener != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(acceptListener);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
