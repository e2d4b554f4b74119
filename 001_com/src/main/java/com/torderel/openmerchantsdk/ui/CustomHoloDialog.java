/*
 * An AlertDialog that keeps its Context so the message and button labels can be given as string
 * resource ids. The one-argument button setters label the negative and positive buttons with
 * R.string.cancel and R.string.ok. The other setters take an explicit resource id, and all of them
 * go through AlertDialog.setButton.
 */
package com.torderel.openmerchantsdk.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.torderel.openmerchantsdk.R;

/**
 * Holo Light风格 对话框 ok/cancel
 */
public class CustomHoloDialog extends AlertDialog {

    /**
     * Used only to resolve string resource ids in the message and button setters.
     */
    private Context context;

    public CustomHoloDialog(Context context, boolean cancelable, final OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public CustomHoloDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomHoloDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setDialogIcon(int icon) {
        super.setIcon(icon);
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
    }

    /**
     * Resolves the id through the stored context before passing the text on.
     */
    public void setMessage(final int resId) {
        super.setMessage(this.context.getString(resId));
    }


    /**
     * Uses the shared cancel label; the overload below takes any label id.
     */
    public void setNegativeButton(final DialogInterface.OnClickListener listener) {
        super.setButton(AlertDialog.BUTTON_NEGATIVE, this.context.getString(R.string.cancel), listener);
    }

    public void setNegativeButton(final int resId, final DialogInterface.OnClickListener listener) {
        super.setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(resId), listener);
    }


    public void setPositiveButton(final int resId, final DialogInterface.OnClickListener listener) {
        super.setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(resId), listener);
    }

    public void setPositiveButton(final DialogInterface.OnClickListener listener) {
        super.setButton(AlertDialog.BUTTON_POSITIVE, this.context.getString(R.string.ok), listener);
    }


    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
