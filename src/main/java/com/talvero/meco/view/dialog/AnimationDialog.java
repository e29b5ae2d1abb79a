/*
 * Dialog showing a caption under a frame animation. The animation starts just after the dialog is
 * shown and stops when it is dismissed.
 */
package com.talvero.meco.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;

public class AnimationDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    ImageView animationIV;
    TextView content;
    private String description;
    private AnimationDrawable animationDrawable;


    public AnimationDialog(Context context, String des) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.description = des;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.animation_layout);
        animationIV = (ImageView) findViewById(R.id.animationIV);
        content = (TextView) findViewById(R.id.content);
        content.setText(description);
        // This drawable must be an AnimationDrawable, because show and dismiss cast getDrawable()
        // to that type.
        animationIV.setImageResource(R.drawable.animation01);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        super.show();
        // The start is posted 10 ms later through a Handler on the calling thread's Looper. It
        // runs after show returns, by which time onCreate has set the image.
        new Handler() {}.postDelayed(new Runnable() {

            @Override
            public void run() {
                animationDrawable = (AnimationDrawable) animationIV.getDrawable();
                animationDrawable.start();
            }
        }, 10);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // animationIV stays null until onCreate runs, so dismissing a dialog that was never shown
        // skips the stop.
        if (animationIV != null) {
            animationDrawable = (AnimationDrawable) animationIV.getDrawable();
            animationDrawable.stop();
        }

    }
}
