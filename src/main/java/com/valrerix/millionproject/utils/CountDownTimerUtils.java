/*
 * Runs a countdown on a verification-code button: the CountDownTimer base calls onTick at each
 * interval and onFinish when the time runs out. Each tick disables the button, writes the
 * remaining whole seconds into the chosen style's waiting caption, switches to the disabled
 * background with grey text, and then colours part of the caption red. onFinish makes the button
 * clickable again and restores the white text plus a background and caption specific to the style.
 */
package com.valrerix.millionproject.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.valrerix.millionproject.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView textView;
    //1 为重新获取验证码样式，其他值为获取验证码样式
    private int style;
    /**
     *
     * @param textView 要使用该方法的控件
     * @param millisInFuture 计时的总时间
     * @param countDownInterval 间隔时间
     * @param style 显示样式
     */
    public CountDownTimerUtils(Button textView, long millisInFuture, long countDownInterval, int style) {
        // Both durations are in milliseconds, as CountDownTimer expects; nothing runs until
        // start() is called.
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.style=style;
        this.textView = textView;
    }

    /**
     * 计时时间间隔中要做什么
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if(style==1){
            //对界面的UI修改
            textView.setClickable(false);
            // Integer division floors the remaining time, e.g. 59999 ms shows "59".
            textView.setText(millisUntilFinished / 1000 + "秒后可重新发送"); //参数是剩下的时间
            textView.setBackgroundResource(R.drawable.btn_get_code_unable);
            textView.setTextColor(Color.parseColor("#9C9C9C"));
        }else{
            textView.setClickable(false);
            textView.setText("请等待" + millisUntilFinished / 1000 + "秒"); //参数是剩下的时间
            textView.setBackgroundResource(R.drawable.btn_get_code_unable);
            textView.setTextColor(Color.parseColor("#9C9C9C"));
        }
        SpannableString spannableString = new SpannableString(textView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        /**
         * public void setSpan(Object what, int start, int end, int flags)
         * 主要是起到一个标记的作用,对激活文字在显示的时候按照这个标记来显示,中间的参数是起始位置,可以设置颜色
         */
        if(style==1){
            // In style 1, indices 0–2 cover the leading seconds, e.g. "59" in "59秒后可重新发送"; once a
            // single digit is left, they cover that digit and 秒.
            spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }else{
            // The prefix 请等待 occupies indices 0–2, so 3–5 covers the seconds, e.g. "45" in
            // "请等待45秒".
            spannableString.setSpan(span, 3, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }

    }
    /**
     * 计时结束要做什么
     */
    @Override
    public void onFinish() {
        // If the timer is cancelled instead of running out, onFinish is not called and the button
        // keeps its disabled look.
        if(style==1){
            textView.setText("重新获取验证码");
            textView.setClickable(true);
            textView.setBackgroundResource(R.drawable.btn_get_code);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            textView.setText("获取验证码");
            textView.setClickable(true);
            textView.setBackgroundResource(R.drawable.bg_whell2);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }

    }
}
