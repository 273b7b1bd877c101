/*
 * Builds the title, text, progress bar and a row of OK, info and retry buttons once, in the
 * constructor. showLoading, showRetry and showPlanning switch states only by toggling visibility
 * through showOnly. OK and info clicks go to the single OnPlanningClickListener, while the retry
 * button gets its listener on each showRetry call. Until one of the show methods runs, every part
 * is visible at once.
 */
package com.qihoo.gamecenter.sdk.support.planning.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The activity (huodong) overlay: title, text, an OK and an info button; or a loading state, or
 * a retry state.
 */
public class PlanningView extends LinearLayout {
    public interface OnPlanningClickListener {
        void onOkClick();

        void onInfoClick();
    }

    private OnPlanningClickListener listener;
    private final TextView titleView;
    private final TextView textView;
    private final ProgressBar progressBar;
    private final Button okButton;
    private final Button infoButton;
    private final Button retryButton;

    public PlanningView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // These are raw pixels, not dip, so the padding looks smaller on denser screens.
        setPadding(30, 30, 30, 30);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        // setTextSize with one argument takes scaled pixels, so this follows the user's font
        // scale.
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        progressBar = new ProgressBar(context);
        okButton = new Button(context);
        okButton.setText("知道了");
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnPlanningClickListener must run before the user can click; the click calls
                // the listener without a null check.
                listener.onOkClick();
            }
        });
        infoButton = new Button(context);
        infoButton.setText("查看详情");
        infoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInfoClick();
            }
        });
        retryButton = new Button(context);
        retryButton.setText("重试");
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(okButton);
        buttons.addView(infoButton);
        buttons.addView(retryButton);
        addView(titleView);
        addView(progressBar);
        addView(textView);
        addView(buttons);
    }

    public void setOnPlanningClickListener(OnPlanningClickListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        textView.setText("正在加载…");
        // Loading hides the title and both listener buttons, so no click can reach the listener
        // while it loads.
        showOnly(progressBar);
    }

    public void showRetry(View.OnClickListener retryListener) {
        textView.setText("加载失败，请检查网络后重试");
        // Each call replaces the retry listener, and only the retry button and the text line stay
        // visible.
        retryButton.setOnClickListener(retryListener);
        showOnly(retryButton);
    }

    public void showPlanning(String title, String description, String url) {
        titleView.setText(title);
        textView.setText(description);
        // The title, OK and info buttons show; the progress bar and retry button are hidden.
        showOnly(titleView, okButton, infoButton);
    }

    // The text line is part of every state; the given views are shown and the other parts hidden.
    private void showOnly(View... shown) {
        // All five toggled parts are hidden first, so each state starts from the same base;
        // textView is not in this list, so it stays visible.
        for (View view : new View[] {titleView, progressBar, okButton, infoButton, retryButton}) {
            view.setVisibility(GONE);
        }
        for (View view : shown) {
            view.setVisibility(VISIBLE);
        }
    }
}
