/*
 * A comment input bar that switches between the soft keyboard and an emoji panel. Init inflates
 * and binds the layout, builds a pager of seven emoji fragments with a circle indicator, and wires
 * the listeners. The mkeyboard tag records the current mode, and ShowEmjion flips the mode, the
 * icon, the keyboard and the panel visibility together. The send button is enabled only while the
 * trimmed text is non-empty, and a tap on it hands the text to the registered listener. A pair of
 * ids set by setId travels with the input, and ClearInput resets the second one.
 */
package com.talvero.meco.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.emojicon.EmojiconEditText;
import com.emojicon.HaiooEmojiconFragment;
import com.emojicon.emoji.Emojicon;
import com.emojicon.emoji.People;
import com.talvero.meco.R;
import com.viewpagerindictor.CirclePageIndicator;

import java.util.Arrays;
import java.util.List;

public class MecoInputView extends LinearLayout {
    /**
     * Tag values for mkeyboard: Close means keyboard mode with the panel hidden, and Open means
     * the panel is shown.
     */
    private final String Close = "Close";
    private final String Open = "Open";
    @InjectView(R.id.face_keyword)
    ImageView mkeyboard;
    @InjectView(R.id.editEmojicon)
    EmojiconEditText mInput;
    @InjectView(R.id.btn_code)
    Button mBtnSend;
    @InjectView(R.id.emojinConainer)
    LinearLayout mContainer;
    @InjectView(R.id.viewpager)
    ViewPager emojiconViewPager;
    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;

    private EmojisPagerAdapter mEmojisAdapter;
    private Context ctx;
    /**
     * Index of the visible emoji page, used to reach its fragment when the click listener is
     * re-attached.
     */
    private int currentPage = 0;
    /**
     * The pid and cid passed to setId, in that order.
     */
    private int[] ids = new int[2];
    private onBtnClickListener listener;

    public MecoInputView(Context context) {
        super(context);
        Init(context);
    }

    public MecoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public MecoInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        ctx = context;
        LayoutInflater.from(context).inflate(R.layout.haioo_intput_view, this, true);
        ButterKnife.inject(this);
        // Starting in Close makes the first tap on mkeyboard open the emoji panel.
        mkeyboard.setTag(Close);
        mContainer.setVisibility(GONE);//...默认显示键盘输入模式
        // The context must be a FragmentActivity. Each of the seven pages gets its own
        // EmojiconClicked, which writes into mInput.
        mEmojisAdapter = new EmojisPagerAdapter(
                ((FragmentActivity) ctx).getSupportFragmentManager(),
                Arrays.asList(
                        HaiooEmojiconFragment.newInstance(People.DATA1,new EmojiconClicked()),
                        HaiooEmojiconFragment.newInstance(People.DATA2,new EmojiconClicked()),
                        HaiooEmojiconFragment.newInstance(People.DATA3,new EmojiconClicked()),
                        HaiooEmojiconFragment.newInstance(People.DATA4,new EmojiconClicked()),
                        HaiooEmojiconFragment.newInstance(People.DATA5,new EmojiconClicked()),
                        HaiooEmojiconFragment.newInstance(People.DATA6,new EmojiconClicked()),
                        HaiooEmojiconFragment.newInstance(People.DATA7,new EmojiconClicked())));
        emojiconViewPager.setAdapter(mEmojisAdapter);
        emojiconViewPager.setCurrentItem(0);
        mIndicator.setViewPager(emojiconViewPager);
        mIndicator.setCurrentItem(0);
        InitListener();
    }

    private void ShowEmjion(boolean show) {
        if (show) {
            // The icon switches to the keyboard image, showing what the next tap returns to, and
            // the soft keyboard is hidden before the panel becomes visible.
            mkeyboard.setTag(Open);
            mkeyboard.setImageResource(R.drawable.icon_keyboard);
            HideKeyBoard();
            mContainer.setVisibility(VISIBLE);
            // getItem returns the instance held in the list, so the listener is set on the
            // fragment for the page currently shown.
            HaiooEmojiconFragment temp=(HaiooEmojiconFragment)mEmojisAdapter.getItem(currentPage);
            temp.setListener(new EmojiconClicked());
        } else {
            mkeyboard.setTag(Close);
            mkeyboard.setImageResource(R.drawable.icon_emoji);
            ShowKeyBoard();
            mContainer.setVisibility(GONE);
            if (emojiconViewPager != null) {
                // Leaving emoji mode sends the pager back to its first page.
                emojiconViewPager.setCurrentItem(0, true);
            }
        }
    }
    public boolean emojinIsVisable(){
        return mContainer.getVisibility() == View.VISIBLE;
    }
    private void InitListener() {
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Tracks the selected page and re-attaches the listener to that page's fragment.
                currentPage = i;
                HaiooEmojiconFragment temp=(HaiooEmojiconFragment)mEmojisAdapter.getItem(currentPage);
                temp.setListener(new EmojiconClicked());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mkeyboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set in Init, so it is never null here.
                if (v.getTag().toString().equals(Close)) {
                    ShowEmjion(true);
                } else {
                    ShowEmjion(false);
                }
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                // Whitespace-only text counts as empty and keeps send disabled.
                if(TextUtils.isEmpty(s.toString().trim())){
                    mBtnSend.setEnabled(false);
                }else{
                    mBtnSend.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the untrimmed text and leaves the input unchanged; callers clear it with
                // ClearInput.
                if(listener!=null)
                    listener.onBtnSend(mInput.getText().toString());
            }
        });
    }

    /**
     * 清除方法，清除输入框内容，并且收起键盘
     */
    public void ClearInput() {
        mInput.setText("");
        // Closing the panel brings the keyboard up, so HideKeyBoard runs afterwards to leave the
        // keyboard hidden in either case.
        if (mkeyboard.getTag().toString().equals(Open)) {
            ShowEmjion(false);
        }
        HideKeyBoard();
        ids[1] = 0;
    }

    /**
     * 执行接口关闭操作的键盘
     */
    private void HideKeyBoard() {
        try {
            // ctx must be an Activity. When nothing has focus, getCurrentFocus returns null, and
            // the resulting exception is caught and printed, leaving the keyboard as it was.
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {//...如果键盘处于开启状态
                imm.hideSoftInputFromWindow(((Activity) ctx).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行强制弹起键盘操作
     */
    private void ShowKeyBoard() {
        // mInput is made focusable and given focus first so the input method targets it.
        // toggleSoftInput then flips the keyboard's state rather than forcing it open, and only
        // when mInput is the active view.
        mInput.setFocusable(true);
        mInput.setFocusableInTouchMode(true);
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(mInput)) {
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 控制输入控件日常展开操作
     */
    public void ShowForceView() {
        // Clearing the text also disables send through the text watcher.
        mInput.setText("");
        ShowKeyBoard();
    }

    /**
     * 设置控件输入框输入提示文字
     */
    public void sethint(String nickName){
        // A null nickName yields the hint "@null".
        mInput.setHint("@" + nickName);
    }
    public void setId(int pid, int cid) {
        ids[0] = pid;
        ids[1] = cid;
    }

    public boolean isContainerVisable() {
        return mContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isHaveInputContent() {
        // Returns true when the input holds no text at all; here whitespace counts as text, unlike
        // in the send-button check.
        return TextUtils.isEmpty(mInput.getText().toString());
    }

    public int[] getids() {
        // Returns the live array, so any change the caller makes also changes this view's ids.
        return ids;
    }

    /**
     * Serves a fixed list of fragments, and getItem returns the stored instance rather than
     * creating one. This lets the page listener and ShowEmjion reach a page's fragment by index.
     */
    private class EmojisPagerAdapter extends FragmentStatePagerAdapter {
        private List<HaiooEmojiconFragment> fragments;

        public EmojisPagerAdapter(FragmentManager fm, List<HaiooEmojiconFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Routes emoji picks and backspace taps from the panel into mInput through the fragment's
     * static helpers.
     */
    private class EmojiconClicked implements HaiooEmojiconFragment.OnEmojiconClickedListener{
        @Override
        public void onEmojiconClicked(Emojicon emojicon) {
            HaiooEmojiconFragment.input(mInput,emojicon);
        }

        @Override
        public void onEmojiconBackspaceClicked(View view) {
            HaiooEmojiconFragment.backspace(mInput);
        }
    }
    public interface onBtnClickListener{
        void onBtnSend(String content);
    }
    /**
     * Holds a single listener: a later call replaces it, and passing null stops send events.
     */
    public void setOnCliksListener(onBtnClickListener listener){
        this.listener=listener;
    }
}
