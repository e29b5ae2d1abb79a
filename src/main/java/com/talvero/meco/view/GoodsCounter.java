/*
 * A quantity stepper: it inflates a layout with minus and plus image buttons and a count label,
 * and keeps the count as an int. Callers first call one of the inItState overloads to set the
 * count, the per-user limit and the stock. After any change, the buttons are re-enabled or
 * disabled and the count is written to the label. A click on either button changes the count by
 * one and reports the new value, with its direction, to an optional NumChange listener.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.meco.R;

public class GoodsCounter extends RelativeLayout implements View.OnClickListener,
        TextWatcher {
    private ImageView mDecrease;
    private ImageView mIncrease;
    private TextView mInput;
    /**
     * Current count. It starts at 1, and the two-argument inItState keeps it because that overload
     * sets only the limits.
     */
    private int mTotalNum = 1;
    /**
     * Direction of the latest click, passed to the listener. A click with neither button id keeps
     * the value from the earlier click.
     */
    private boolean isAdd;
    private NumChange onChange;
    /**
     * The first two inItState overloads set this to 1 and the four-argument one sets the caller's
     * value, so one shared NumChange listener can tell counters apart through getGoodsCounterId.
     */
    private int goodsCounterId;

    /**
     * The upper bound of the count is the smaller of these two; both start at 0 until an inItState
     * call sets them.
     */
    private int userMax, stock;

    public GoodsCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }



    public GoodsCounter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        View mview = LayoutInflater.from(context).inflate(
                R.layout.view_goods_counter, this, true);
        mDecrease = (ImageView) mview.findViewById(R.id.ivBagSub);
        mIncrease = (ImageView) mview.findViewById(R.id.ivBagPlus);
        mInput = (TextView) mview.findViewById(R.id.tvBagNum);
        setListener();
    }

    public void inItState(int num , int Usermax , int stock) {
        this.goodsCounterId = 1;
        this.mTotalNum = num;
        this.stock = stock;
        this.userMax = Usermax;
        //系统设置值
        setButtonEnabled();
        mInput.setText(String.valueOf(mTotalNum));
    }

    public void inItState(int Usermax , int stock) {
        this.goodsCounterId = 1;
        this.stock = stock;
        this.userMax = Usermax;
        //系统设置值
        setButtonEnabled();
        mInput.setText(String.valueOf(mTotalNum));
    }


    public void inItState(int totalNum, int userMax, int stock,int goodsCounterId) {
        this.goodsCounterId = goodsCounterId;
        this.mTotalNum = totalNum;
        this.stock = stock;
        this.userMax = userMax;
        //系统设置值
        setButtonEnabled();
        mInput.setText(String.valueOf(mTotalNum));
    }

    private void setListener() {
        mDecrease.setOnClickListener(this);
        mIncrease.setOnClickListener(this);
    }

    private void setButtonEnabled() {
        // Increase is checked first because it may clamp mTotalNum, so the decrease check sees the
        // clamped value.
        setIncreaseButtonEnabled();
        setDecreaseButtonEnabled();
    }

    private void setIncreaseButtonEnabled() {
        if (increaseButtonEnabled())
            mIncrease.setEnabled(true);
        else
            mIncrease.setEnabled(false);
    }

    private void setDecreaseButtonEnabled() {
        if (decreaseButtonEnabled())
            mDecrease.setEnabled(true);
        else
            mDecrease.setEnabled(false);
    }

    private boolean decreaseButtonEnabled() {
        // A count of 1 or less disables minus, so clicks cannot take the count below 1 unless it
        // was already set lower.
        if (mTotalNum <= 1) {
            return false;
        }
        return true;
    }

    private boolean increaseButtonEnabled() {
        boolean ishigh = true;
        // With userMax 5 and stock 3, a count of 4 is pulled down to 3 and plus is disabled. With
        // stock 0 the count becomes 0, which then disables minus as well.
        if (mTotalNum < Math.min(userMax , stock))
            return ishigh;
        else {
            mTotalNum = Math.min(userMax , stock);
            ishigh = false;
            return ishigh;
        }
    }

    @Override
    public void onClick(View v) {

        // The count changes before the buttons are refreshed, so reaching the limit disables plus
        // within the same click.
        switch (v.getId()) {
            case R.id.ivBagSub:
                //...减法
                mTotalNum--;
                isAdd = false;
                break;
            case R.id.ivBagPlus:
                //..加法
                mTotalNum++;
                isAdd = true;
                break;

            default:
                break;
        }
        //如果到达最大值的话。加法被禁止
        setButtonEnabled();
        // The label is written after the refresh so it shows any clamped value, and the listener
        // receives that same value.
        mInput.setText(String.valueOf(mTotalNum));
        if (onChange != null)
            onChange.OnNumChange(this, isAdd, mTotalNum);

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public interface NumChange {
        void OnNumChange(View mview, boolean isAdd, int value);
    }

    public void setNumChangeListenter(NumChange change) {
        onChange = change;
    }

    public int getNum() {
        return mTotalNum;
    }

    /**
     * Refreshes both the plus and the minus button for the new count.
     */
    public void SetNum(int Num) {
        // A value above min(userMax, stock) is clamped by the refresh before it is shown.
        this.mTotalNum = Num;
        //更新加法和减法按钮是否可用
        setButtonEnabled();
        mInput.setText(String.valueOf(mTotalNum));
    }

    public int getGoodsCounterId() {
        return goodsCounterId;
    }
}
