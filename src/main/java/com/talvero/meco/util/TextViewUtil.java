/*
 * Small view helpers: one attaches a text badge to a view, the other colours a single range of a
 * TextView's text.
 */
package com.talvero.meco.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

public class TextViewUtil {
	
	/**
	 * 设置view右上角的提示数字，小红点就是特别的
	 * @param context
	 * @param view
	 * @param txt
	 * @param font_size
	 */
	public static void setBadgeText(Context context,View view,String txt,int font_size){
		// A new BadgeView is built on every call, and the font size is passed unchanged to
		// setTextSize.
		BadgeView badge = new BadgeView(context, view);
        badge.setText(txt);
        badge.setTextSize(font_size);
        badge.show();
	}
	
	/**
	 * fstart is inclusive and fend exclusive, and both must lie within txt with fstart <= fend, or
	 * setSpan throws; for example, "Total: 5" with fstart 7 and fend 8 colours only "5", and
	 * SPAN_EXCLUSIVE_INCLUSIVE lets text later inserted at fend take the colour too.
	 */
	public static void setTextViewColor(String txt,TextView textView,int fstart,int fend,int COLOR){
		SpannableStringBuilder style = new SpannableStringBuilder(txt);
		style.setSpan(new ForegroundColorSpan(COLOR), fstart, fend,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textView.setText(style);
	}
}
