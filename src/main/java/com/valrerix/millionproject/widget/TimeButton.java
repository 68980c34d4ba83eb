/*
 * Counts down with a CountDownTimer that startRun creates and that is cancelled when the view
 * leaves the window, so the ticks stop once the button is detached.
 */
package com.valrerix.millionproject.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Verification-code button: startRun disables it and counts 60 seconds down on its face, then
 * restores the text and enables it again.
 */
public class TimeButton extends AppCompatButton {
    private CountDownTimer mTimer;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRun() {
        // Captured before the countdown overwrites it, so onFinish can put it back.
        final CharSequence text = getText();
        setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down: 42,300 ms shows 42.
                setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mTimer stays null until startRun has run once.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
