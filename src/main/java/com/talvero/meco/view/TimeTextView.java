/*
 * Shows a countdown as text and hides itself when time runs out. SetTime starts the inner
 * Handler-driven timer with a count of seconds. On each tick the remaining milliseconds become an
 * optional day count plus HH:MM:SS, and the whole remaining seconds are stored for getLeftTime.
 * When the timer ends, or SetTime gets zero or less, the view is set GONE and the stored time goes
 * back to 0. Only the natural finish also calls the listener's TimeOut.
 */
package com.talvero.meco.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talvero.meco.base.MyApplication;

/**
 * 倒计时time textview
 */
public class TimeTextView extends TextView {

    private long Time = 0;
    private MyApplication app;
    private countDown down;
    private onLeftTimeListenter onLeftTimeListenter;

    public interface onLeftTimeListenter {
        void TimeOut();
    }

    public TimeTextView(Context context) {
        super(context);
        Init(context);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    private void Init(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        app = (MyApplication) ((Activity) context).getApplication();
        down = new countDown();
    }

    /**
     * 设置倒计时的总时间
     *
     * @param LeftTime 秒数
     */
    public synchronized void SetTime(long LeftTime) {
        if (LeftTime > 0) {
            this.setVisibility(View.VISIBLE);
            // Seconds become milliseconds with a one-second tick, so 90 gives 90000 ms. setTime
            // removes any pending tick before restarting, so repeated calls do not run two tick
            // chains.
            down.setTime(LeftTime * 1000, 1000);
        } else {
            // Only pending messages are removed here. onFinish is not called, so the listener
            // hears nothing on this path.
            down.cancel();//取消倒计时
            Time = 0;
            this.setVisibility(View.GONE);
        }

    }

    /**
     * 此處為秒做进制转换
     * （ms  转换成时:分:秒）
     *
     * @param duration 剩余毫秒数
     */
    private synchronized void ChangeToHHMMSS(long duration) {

        long remainTime = duration / 1000;
        // This is the ratio of seconds to one day, and a day prefix is used only when it is
        // strictly above 1. For example, 90061 s gives about 1.04, so one day (86400 s) is taken
        // off. That leaves 3661 s, shown as "1天  01:01:01".
        double beishu = remainTime * 1.0 / (60 * 60 * 24) * 1.0;
        if (beishu > 1) {
            int day = (int) beishu;
            remainTime = remainTime - day * 24 * 3600;
        }
        int h = (int) (remainTime / (60 * 60));
        int m = (int) (remainTime - h * 60 * 60) / (60);
        int s = (int) (remainTime - h * 60 * 60 - m * 60);
        String str = "";
        if (beishu > 1) {
            int day = (int) beishu;
            str += day + "天  ";
        }
        if (h < 10) {
            str += "0" + h;
        } else {
            str += h;
        }
        str += ":";
        if (m < 10) {
            str += "0" + m;
        } else {
            str += m;
        }
        str += ":";
        if (s < 10) {
            str += "0" + s;
        } else {
            str += s;
        }

        this.setText(str);
    }

    /**
     * Countdown timer whose duration and tick interval are set through
     * {@link #setTime(long, long)}; delivers {@link #onTick(long)} callbacks.
     */
    public abstract class CountDownTimer {

        private long mMillisInFuture;

        private long mCountdownInterval;

        private long mStopTimeInFuture;

        private static final int MSG = 1;

        public void setTime(long millisInFuture, long countDownInterval) {
            cancel();
            mMillisInFuture = millisInFuture;
            mCountdownInterval = countDownInterval;
            start();
        }

        public final void cancel() {
            mHandler.removeMessages(MSG);
        }

        public final synchronized CountDownTimer start() {
            if (mMillisInFuture <= 0) {
                onFinish();
            } else {
                // The deadline uses elapsedRealtime, which keeps counting through deep sleep. The
                // first message is sent at once, so the first tick reports the full duration.
                mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
                mHandler.sendMessage(mHandler.obtainMessage(MSG));
            }
            return this;
        }

        public abstract void onTick(long millisUntilFinished);

        public abstract void onFinish();

        /**
         * The no-argument Handler constructor binds it to the Looper of the thread that builds the
         * timer, which is the thread constructing the view.
         */
        private Handler mHandler = new Handler() {

            public void handleMessage(Message msg) {

                synchronized (CountDownTimer.this) {
                    final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        onFinish();
                    } else if (millisLeft < mCountdownInterval) {
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        final long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // The time spent in onTick is subtracted, and whole intervals are added if
                        // onTick overran. For example, an interval of 1000 and a tick taking 1300
                        // ms give -300, which becomes 700.
                        long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                        while (delay < 0) delay += mCountdownInterval;

                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        };
    }


    private class countDown extends CountDownTimer {
        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated, so 59999 ms reads as 59.
            Time = millisUntilFinished / 1000;
            ChangeToHHMMSS(millisUntilFinished);//转换时间格式
        }

        @Override
        public void onFinish() {
            Time = 0;
            TimeTextView.this.setVisibility(View.GONE);//隐藏掉
            if (onLeftTimeListenter != null) {
                onLeftTimeListenter.TimeOut();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing pending ticks here stops text updates and TimeOut once the view leaves the
        // window.
        super.onDetachedFromWindow();
        //先给他关闭
        down.cancel();
    }

    public void setOnLeftTimeListener(onLeftTimeListenter onLeftTimeListener) {
        this.onLeftTimeListenter = onLeftTimeListener;
    }

    //获取
    public synchronized long getLeftTime() {
        return Time;
    }
}
