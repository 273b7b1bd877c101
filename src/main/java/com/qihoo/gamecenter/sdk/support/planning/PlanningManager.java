/*
 * Fetches a promotional activity for a qid with PlanningTask and, when a per-day limit allows,
 * shows it as an overlay window through WindowManager. loadPlanning reads data.hd from the reply,
 * stores display_perday, then calls isHuodongDisplay, which checks and updates a display record in
 * the huodong_dispay_perday preferences and registers a broadcast receiver. The overlay shows
 * either the content or a retry view and is attached at most once, tracked by planningViewAdded.
 * The OK and info buttons detach the overlay and unregister the receiver. Message 100 on the
 * handler shows SystemMessageManager; it is posted after OK and when the reply has no activity.
 */
package com.qihoo.gamecenter.sdk.support.planning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.qihoo.gamecenter.sdk.common.task.TaskCallback;
import com.qihoo.gamecenter.sdk.common.utils.LogUtil;
import com.qihoo.gamecenter.sdk.common.utils.SdkUtils;
import com.qihoo.gamecenter.sdk.support.bbs.BbsLauncher;
import com.qihoo.gamecenter.sdk.support.planning.task.PlanningTask;
import com.qihoo.gamecenter.sdk.support.planning.view.PlanningView;
import com.qihoo.gamecenter.sdk.support.systemmessage.SystemMessageManager;
import com.qihoo.stat.QHStatDo;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class PlanningManager {
    private static final String TAG = "PlanningManager";
    private static PlanningManager instance = null;
    private Context context;
    private PlanningHandler handler;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Created once in the constructor and reused for every load, so each showing replaces the
     * content of this same view.
     */
    PlanningView planningView;
    /**
     * True while the overlay is attached; the retry click also sets it so that the reload skips
     * both counting and a second addView.
     */
    boolean planningViewAdded = false;
    /**
     * Taken from the latest reply's direct_url and opened by the info button.
     */
    private String directUrl;

    private PlanningManager(Context ctx) {
        this.context = ctx;
        this.handler = new PlanningHandler(this);
        // Held for adding and removing the overlay; the view is added with layoutParams and
        // removed only when it has a parent.
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        // A system overlay window above the app, centred and translucent.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.layoutParams.gravity = Gravity.CENTER;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.planningView = new PlanningView(this.context);
        this.planningView.setOnPlanningClickListener(
                new PlanningView.OnPlanningClickListener() {
                    @Override
                    public final void onOkClick() {
                        LogUtil.debug("SupportModule.", TAG, " --> hidePlanningView()");
                        if (PlanningManager.this.planningView != null) {
                            // Removing only when a parent exists keeps removeView from being
                            // called on a view that is not attached.
                            if (PlanningManager.this.planningView.getParent() != null) {
                                PlanningManager.this.windowManager
                                        .removeView(PlanningManager.this.planningView);
                                PlanningManager.this.planningViewAdded = false;
                            }
                        }
                        // With the overlay gone, the foreground and background broadcasts have
                        // nothing to toggle, so the receiver is dropped; isHuodongDisplay
                        // registers it again on the next showing.
                        PlanningManager.this.unregisterReceiver();
                        QHStatDo.event("360sdk_huodong_ok_btn_style2", null);
                        // Shows system messages once the overlay is closed, after a 100 ms delay,
                        // through message 100 on the handler.
                        PlanningManager.this.handler.sendEmptyMessageDelayed(100, 100L);
                    }

                    @Override
                    public final void onInfoClick() {
                        LogUtil.debug("SupportModule.", TAG, " --> hidePlanningView()");
                        if (PlanningManager.this.planningView != null) {
                            if (PlanningManager.this.planningView.getParent() != null) {
                                PlanningManager.this.windowManager
                                        .removeView(PlanningManager.this.planningView);
                                PlanningManager.this.planningViewAdded = false;
                            }
                        }
                        PlanningManager.this.unregisterReceiver();
                        // Opens directUrl from the last reply with the huodong tag; unlike OK,
                        // this path does not post message 100.
                        BbsLauncher.openUrl(
                            PlanningManager.this.context,
                            new Intent(),
                            PlanningManager.this.directUrl,
                            "huodong");
                        QHStatDo.event("360sdk_huodong_info_btn_style2", null);
                    }
                });
    }

    private BroadcastReceiver receiver;
    /**
     * Last qid passed to loadPlanning; isHuodongDisplay compares it with the stored qid, and the
     * retry reloads with it.
     */
    String qid;

    /**
     * The first Context creates the single instance; Contexts passed later are ignored.
     */
    public static PlanningManager getInstance(Context ctx) {
        if (instance == null) instance = new PlanningManager(ctx);
        return instance;
    }

    private void registerIntentReceivers() {
        // Registration happens only while receiver is null, so repeated display checks do not
        // register twice; unregisterReceiver resets it to null.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context ctx, Intent intent) {
                    LogUtil.debug("SupportModule.", TAG, "registerIntentReceivers = " + intent.getAction());
                    if (planningView != null) {
                        if ("action_app_on_top".equals(intent.getAction())) {
                            // The overlay is hidden while the app is in the background and shown
                            // again when it returns to the top.
                            if (planningView.getVisibility() == View.GONE) {
                                planningView.setVisibility(View.VISIBLE);
                            }
                        } else if ("action_app_on_background".equals(intent.getAction())) {
                            if (planningView.getVisibility() == View.VISIBLE) {
                                planningView.setVisibility(View.GONE);
                            }
                        } else if ("action_matrix_destroyed".equals(intent.getAction())) {
                            // Drops the receiver on this action without removing the overlay.
                            unregisterReceiver();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_app_on_top");
            filter.addAction("action_app_on_background");
            filter.addAction("action_matrix_destroyed");
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Starts a new display window: the qid, app key and current time are stored, and the time is
     * set only here, so the 24 hour window runs from the first showing, not the latest.
     */
    private void saveDisplayRecord() {
        SharedPreferences sp =
                context.getSharedPreferences(
                        "huodong_dispay_perday", Context.MODE_PRIVATE);
        sp.edit().putString("huodong_display_qid", qid).commit();
        sp.edit()
                .putString(
                        "huodong_display_appkey",
                        SdkUtils.getAppKey(context))
                .commit();
        sp.edit()
                .putLong(
                        "huodong_display_time",
                        System.currentTimeMillis())
                .commit();
    }

    /**
     * Overwrites the count of showings in the current window.
     */
    private void saveDisplayCount(int count) {
        SharedPreferences sp =
                context.getSharedPreferences(
                        "huodong_dispay_perday", Context.MODE_PRIVATE);
        sp.edit().putInt("huodong_dispay_count", count).commit();
    }

    /**
     * Platform exceptions from unregistering are logged instead of thrown; receiver is set to null
     * only when the call succeeds.
     */
    final void unregisterReceiver() {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            LogUtil.error("SupportModule.", TAG, e.toString());
        }
    }

    public final void loadPlanning(String qid) {
        String title = "";
        String description = "";
        String url = "";
        this.qid = qid;
        Intent intent = new Intent();
        // The qid extra is added only when the qid is non-empty.
        if (!TextUtils.isEmpty(qid)) {
            intent.putExtra("qid", qid);
        }
        PlanningTask planningTask =
                new PlanningTask(context, intent);
        planningTask.execute(
                new TaskCallback() {
                    @Override
                    public final void onFinished(int localErrCode, String localErrMsg,
                            JSONObject remoteContent) {
                        LogUtil.debug("SupportModule.", TAG,
                            " --> PlanningTask.callBack(Context ctx) -- > localErrCode = ",
                                    localErrCode, "> localErrMsg =", localErrMsg);
                        LogUtil.debug("SupportModule.", TAG,
                            " --> PlanningTask.callBack(Context ctx) -- > remoteContent = ",
                                    remoteContent);
                        // The reply counts as a success only with error code 0 and a non-null
                        // body; otherwise the failure branch below runs.
                        if (localErrCode == 0 && remoteContent != null) {
                            JSONObject data = remoteContent.optJSONObject("data");
                            if (data != null) {
                                if (data.optBoolean("has_hd")) {
                                    JSONObject hd = data.optJSONObject("hd");
                                    String title = hd.optString("title");
                                    String description = hd.optString("description");
                                    directUrl = hd.optString("direct_url");
                                    // Stored before isHuodongDisplay runs, because that check
                                    // reads the per-day limit back from the same preferences.
                                    int displayPerday = hd.optInt("display_perday");
                                    context.getSharedPreferences(
                                        "huodong_dispay_perday",
                                        Context.MODE_PRIVATE).edit()
                                            .putInt(
                                                    "huodong_dispay_perday",
                                                    displayPerday)
                                            .commit();

                                    // The check also registers the receiver and updates the stored
                                    // record and count, so each allowed showing is counted here.
                                    boolean display = isHuodongDisplay();
                                    if (display) {
                                        // Empty title or description, or no network, turns the
                                        // overlay into a retry view instead of showing the
                                        // content.
                                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description) || !SdkUtils.isNetworkAvailable(context)) {
                                            // Without content to show, offer a retry that reloads the activity
                                            planningView.showRetry(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    planningView.showLoading();
                                                    loadPlanning(PlanningManager.this.qid);
                                                    // Marks the overlay as attached so the reload's
                                                    // isHuodongDisplay returns true at once, without
                                                    // counting again.
                                                    planningViewAdded = true;
                                                }
                                            });
                                        } else {
                                            planningView.showPlanning(title, description, directUrl);
                                        }

                                        // The view is attached only once; later loads only change
                                        // its content.
                                        if (!planningViewAdded) {
                                            windowManager.addView(planningView, layoutParams);
                                            planningViewAdded = true;
                                        }
                                    }
                                } else {
                                    // No activity in the reply: go straight to showing system
                                    // messages after 100 ms.
                                    handler.sendEmptyMessageDelayed(100, 100L);
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(100, 100L);
                            }
                        } else {
                            // In this branch title and description are still the empty strings set
                            // at the start of loadPlanning, so when display is allowed the retry
                            // view is shown; the per-day limit comes from the last value stored by
                            // a successful reply.
                            if (isHuodongDisplay()) {
                                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description) || !SdkUtils.isNetworkAvailable(context)) {
                                    planningView.showRetry(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            planningView.showLoading();
                                            loadPlanning(PlanningManager.this.qid);
                                            planningViewAdded = true;
                                        }
                                    });
                                } else {
                                    planningView.showPlanning(title, description, url);
                                }

                                if (!planningViewAdded) {
                                    windowManager.addView(planningView, layoutParams);
                                    planningViewAdded = true;
                                }
                            }
                        }
                    }

                    @Override
                    public final void onMessage(String message, Context ctx) {
                        super.onMessage(message, ctx);
                    }
                });
    }

    // Allows showing the activity up to display_perday times within 24 hours for the same qid and app key
    private boolean isHuodongDisplay() {
        boolean flag = false;
        registerIntentReceivers();
        LogUtil.debug("SupportModule.", TAG, "isHuodongDisplay");
        // A reload into the attached overlay (retry) is the same showing and is not counted again.
        if (planningViewAdded) {
            // Early return also skips reading and updating the stored record.
            return true;
        }

        SharedPreferences sp = context.getSharedPreferences("huodong_dispay_perday", Context.MODE_PRIVATE);
        String sp_qid = sp.getString("huodong_display_qid", "");
        String sp_appkey = sp.getString("huodong_display_appkey", "");
        Long the_time = sp.getLong("huodong_display_time", 0L);
        int display_count = sp.getInt("huodong_dispay_count", 0);
        // Defaults to 0 when never stored, in which case the counting branch never allows a
        // showing.
        int per_day = context.getSharedPreferences("huodong_dispay_perday", Context.MODE_PRIVATE).getInt("huodong_dispay_perday", 0);

        LogUtil.debug("SupportModule.", TAG, "sp_qid+sp_appkey = " + sp_qid + " " + sp_appkey);
        LogUtil.debug("SupportModule.", TAG, "sp_count = " + display_count);

        Long now_time = System.currentTimeMillis();
        // No stored qid or app key means no record yet, so the first showing starts a window with
        // count 1.
        if (TextUtils.isEmpty(sp_qid) || TextUtils.isEmpty(sp_appkey)) {
            saveDisplayRecord();
            saveDisplayCount(1);
            flag = true;
        } else {
            // Elapsed time in seconds; 24 * 60 * 60 below is 86400 seconds.
            Long far_time = (now_time - the_time) / 1000;
            LogUtil.debug("SupportModule.", TAG, "farTime = " + far_time);

            if (sp_qid.equals(qid) && sp_appkey.equals(SdkUtils.getAppKey(context))
                && far_time < 24 * 60 * 60 && display_count < per_day) {
                // Re-reads the stored count, which matches display_count, and saves it plus one.
                saveDisplayCount(context.getSharedPreferences("huodong_dispay_perday", Context.MODE_PRIVATE).getInt("huodong_dispay_count", 0) + 1);
                flag = true;
            } else if (sp_qid.equals(qid) && sp_appkey.equals(SdkUtils.getAppKey(context))) {
                // Same qid and app key but limit reached: only an expired window resets the
                // record; within 24 hours flag stays false.
                if (far_time >= 24 * 60 * 60) {
                    saveDisplayRecord();
                    saveDisplayCount(1);
                    flag = true;
                }
            } else {
                // A different qid or app key discards the old record and starts a new window with
                // count 1.
                saveDisplayRecord();
                saveDisplayCount(1);
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Holds the manager only weakly and ignores messages once it has been collected.
     */
    private final class PlanningHandler extends Handler {
        WeakReference owner;

        public PlanningHandler(PlanningManager managerPlanning) {
            this.owner = new WeakReference(managerPlanning);
        }

        @Override
        public final void handleMessage(Message msg) {
            PlanningManager manager = (PlanningManager) owner.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {
                case 100:
                    // Message 100 shows the system messages, using the context of the enclosing
                    // manager.
                    SystemMessageManager.getInstance(context).show();
                    return;
                default:
                    return;
            }
        }
    }
}
