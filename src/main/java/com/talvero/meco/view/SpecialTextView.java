package com.talvero.meco.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talvero.meco.bean.SunShareImageTagBean;

import java.util.List;

/**
 * A TextView for comments and posts: member names are coloured, "回复" marks a reply, and a
 * post's tag names in its text are links that report the tag.
 */
public class SpecialTextView extends TextView {

    private static final int NAME_COLOR = Color.rgb(0x4A, 0x7B, 0xB7);
    private static final int LABEL_COLOR = Color.rgb(0xFF, 0x8A, 0x00);

    public SpecialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A cos topic's name after a "COS" label.
     */
    public void setCosLabelDispaly(String name) {
        SpannableStringBuilder text = new SpannableStringBuilder(" COS ");
        text.setSpan(new BackgroundColorSpan(LABEL_COLOR), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(' ').append(name == null ? "" : name);
        setText(text);
    }

    /**
     * A comment in a comment list: "回复 name：content" when it answers someone, else the content.
     */
    public void setContent_fromComentlist(String replayMember, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(replayMember)) {
            text.append("回复 ");
            appendName(text, replayMember);
            text.append("：");
        }
        text.append(content == null ? "" : content);
        setText(text);
    }

    /**
     * A comment under a post: "member 回复 replayMember：content", or "member：content".
     */
    public void setContent_fromSNS(String memberName, String replayMember, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, memberName);
        if (!TextUtils.isEmpty(replayMember)) {
            text.append(" 回复 ");
            appendName(text, replayMember);
        }
        text.append("：").append(content == null ? "" : content);
        setText(text);
    }

    /**
     * A post's text, where each occurrence of a tag's name is a link that hands that tag to the
     * listener.
     */
    public void setContentDisplay(String content, List<SunShareImageTagBean> tags, final onContentClickListener listener) {
        content = content == null ? "" : content;
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        if (tags != null) {
            for (final SunShareImageTagBean tag : tags) {
                String name = tag.getTagname();
                if (TextUtils.isEmpty(name))
                    continue;
                for (int start = content.indexOf(name); start >= 0; start = content.indexOf(name, start + name.length())) {
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null)
                                listener.onContentClick(tag);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(NAME_COLOR);
                            ds.setUnderlineText(false);
                        }
                    }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendName(SpannableStringBuilder text, String name) {
        int start = text.length();
        text.append(name == null ? "" : name);
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface onContentClickListener {
        void onContentClick(SunShareImageTagBean data);
    }
}
