/*
 * Dialog presenting a tag with a title, a description and an image loaded from a URL. Pressing the
 * use button reports true to the caller's listener and then closes the dialog. Tapping the delete
 * image closes it without calling the listener.
 */
package com.talvero.meco.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class addTagDialog extends Dialog {
    private ImageView tag_top_img, tag_del_img;
    private TextView tag_title_txt, tag_context_txt;
    private String name, content, url;
    private Button tag_use_btn;
    private OnCustomDialogListener customDialogListener;

    public addTagDialog(Context context, String name, String content,
                        String url, OnCustomDialogListener customDialogListener) {
        super(context, R.style.clean_black_dialog);
        this.name = name;
        this.content = content;
        this.url = url;
        this.customDialogListener = customDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_tag_select_layout);
        tag_top_img = (ImageView) findViewById(R.id.tag_top_img);
        tag_title_txt = (TextView) findViewById(R.id.tag_title_txt);
        tag_context_txt = (TextView) findViewById(R.id.tag_context_txt);
        tag_use_btn = (Button) findViewById(R.id.tag_use_btn);
        tag_del_img = (ImageView) findViewById(R.id.tag_del_img);
        tag_del_img.setOnClickListener(clickListener);
        tag_title_txt.setText(name);
        tag_context_txt.setText(content);
        // Universal Image Loader loads the image asynchronously, using display options that
        // DisplayUtil builds around the ocean_cycle drawable.
        ImageLoader.getInstance().displayImage(url, tag_top_img,
                DisplayUtil.getDisplayImageOptions(R.drawable.ocean_cycle));
        tag_use_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is called before dismiss and is not null-checked. So the
                // constructor's listener argument must be non-null whenever this button can be
                // pressed.
                customDialogListener.back(true);
                dismiss();
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * onCreate attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * back receives true only from the use button, and no other path calls it.
     */
    public interface OnCustomDialogListener {
        public void back(boolean b);
    }
}
