package com.talvero.meco.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talvero.meco.R;

/**
 * A dialog that shows the given view; a touch outside it closes it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View contentView) {
        super(context, R.style.DialogTheme);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }
}
