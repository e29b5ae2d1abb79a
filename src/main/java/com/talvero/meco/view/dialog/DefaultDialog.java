/*
 * Shows a two-button question from the dialog_default layout. The setters fill in the title,
 * description and button labels, and one click handler serves both buttons.
 */
package com.talvero.meco.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvero.meco.R;

/**
 * A question with a cancel button (btn_cancle) and an OK button (btn_ok). A tap on either closes
 * the dialog and is handed to the DialogSelectListener.
 */
public class DefaultDialog extends Dialog implements View.OnClickListener {

    private TextView title;
    private TextView description;
    private Button btnOk;
    private Button btnCancle;
    private DialogSelectListener listener;

    /**
     * Views are found right after setContentView, so every setter works as soon as the dialog is
     * constructed. Both buttons send their taps to this dialog's onClick.
     */
    public DefaultDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_default);
        title = (TextView) findViewById(R.id.dialog_title);
        description = (TextView) findViewById(R.id.dialog_description);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnCancle = (Button) findViewById(R.id.btn_cancle);
        btnOk.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
    }

    /**
     * Also makes the title visible, whatever visibility the layout gave it.
     */
    public void setDialogTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void setBtnOk(String text) {
        btnOk.setText(text);
    }

    public void setBtnCancle(String text) {
        btnCancle.setText(text);
    }

    /**
     * May stay null; a tap then only closes the dialog.
     */
    public void setDialogListener(DialogSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs. The listener receives the tapped
        // button view itself, so it can compare the view's id with btn_ok or btn_cancle.
        dismiss();
        if (listener != null)
            listener.onChlidViewClick(v);
    }
}
