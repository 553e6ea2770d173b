/*
 * Runs the traffic screen: it shows this month's and today's usage against a stored plan size,
 * fills a wave view with the unused share, and runs an SMS-based check of the plan. setView,
 * initView, setListener and initData load the layout, scale it, register with EventBus and draw
 * the first figures; onResume then posts MSG_CODE so the Handler callback refreshes them. A check
 * starts in onClick and sends a message through TrafficCheckUtils. It advances only as
 * TrafficCheckCompletedEvent statuses reach onEventMainThread, which drives the progress view and
 * ends in doCheckResult. Values kept through Helper, such as FIRST_CHECK and SUBSCRIBERID, carry
 * state between visits.
 */
package com.quamerel.ui.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.quamerel.R;
import com.quamerel.customview.ProgressView;
import com.quamerel.customview.WaveView;
import com.quamerel.event.TrafficCheckCompletedEvent;
import com.entity.AdsNotification;
import com.entity.DatabaseHelper;
import com.quavenor.Helper;
import com.quavenor.OpDef;
import com.umeng.analytics.MobclickAgent;
import com.utils.AnimationManager;
import com.utils.ScaleUtils;
import com.utils.ScreenUtils;
import com.utils.TrafficCheckUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.TimeZone;

public class TrafficManagerActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Keys for values kept through Helper. FIRST_CHECK stays true until the first check press that
     * opens OperatorInfoActivity, and LAST_TIME_YEAR and LAST_TIME_DAYS hold the date of the last
     * successful send.
     */
    public static final String FIRST_CHECK = "FIRST_CHECK";
    public static final String LAST_TIME_YEAR = "LAST_TIME_YEAR";
    public static final String LAST_TIME_DAYS = "LAST_TIME_DAYS";
    public static final String SUBSCRIBERID = "SUBSCRIBERID";
    /**
     * Minimum gap in milliseconds between two accepted clicks in onClick.
     */
    private final static int CLICK_DELAY = 1000;
    /**
     * The button's current text selects the action in onClick, so these two strings act as its
     * mode: AUTO_CHECK_STR sends a check, and MANUAL_CHECK_STR opens the settings screen.
     */
    private final static String AUTO_CHECK_STR = "一键校准";
    private final static String MANUAL_CHECK_STR = "手动校准";
    /**
     * -1 means the first window focus has not been handled yet; onWindowFocusChanged uses it to
     * run one-time setup.
     */
    private int mStatusBarHeight = -1;
    /**
     * Handler message codes: MSG_CODE refreshes the figures, and MSG_UPDATE_STATUS offers the
     * manual path when a check stalls.
     */
    private final int MSG_CODE = 1;
    private final int MSG_UPDATE_STATUS = 2;
    private Handler mHandler;
    private static final String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
    private final int MSG_CHECK_SUCCESS = 3;
    /**
     * Set from TrafficCheckUtils.getSimType on each check press; 0 and -1 are treated as no SIM.
     */
    private int mSimType = 0;
    /**
     * Prefixes removed by clearPhoneNumber; only the first match, in this order, is stripped.
     */
    private String[] prefixStr = { "12580", "17951", "12593", "17911", "17909", "17969"};

    public final static String MSG_FAILED = "MSG_FAILED";
    /**
     * Request code for OperatorInfoActivity, and also the result code onActivityResult waits for
     * before it starts a check.
     */
    public final static int RESULTE_CODE = 1000;

    @Bind(R.id.progress) ProgressView progress;
    @Bind(R.id.view_wave) WaveView view_wave;
    @Bind(R.id.btn_check_traffic) Button btn_check_traffic;
    @Bind(R.id.imgv_check_inital) ImageView imgv_check_inital;
    @Bind(R.id.imgv_check_status) TextView imgv_check_status;
    @Bind(R.id.rl_check_txt) RelativeLayout rl_check_txt;
    @Bind(R.id.rl_check_succ) RelativeLayout rl_check_succ;
    @Bind(R.id.txtv_content_mouth) TextView txtv_content_mouth;
    @Bind(R.id.txtv_content_day) TextView txtv_content_day;
    @Bind(R.id.txv_total_traffic) TextView txv_total_traffic;
    @Bind(R.id.txv_surplus) TextView txv_surplus;
    @Bind(R.id.txv_unit_traffic) TextView txv_unit_traffic;
    @Bind(R.id.txv_days_estimate) TextView txv_days_estimate;

    @Override
    public void setView() {
        setContentView(R.layout.activity_traffic_manager);

        Helper.initSystemBar(this);
        // The Handler uses the looper of the creating thread and calls back into handleMessage on
        // it.
        mHandler = new Handler(this);
    }

    @Override
    public void initView() {
        // The top and bottom containers are scaled by the same screen factor so their proportions
        // match.
        float scale = ScreenUtils.getRealScale(this);
        ScaleUtils.scaleViewAndChildren(findViewById(R.id.rl_top), scale, 0);
        ScaleUtils.scaleViewAndChildren(findViewById(R.id.rl_bottom), scale, 0);
    }

    @Override
    public void setListener() {
        // Paired with unregister in onDestroy. onEventMainThread receives the check status events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        updateData();
        // updateData has already set the first-run wave level. Here the other branch also shows
        // the success panel, even when no figures are stored.
        if(Helper.get(this, FIRST_CHECK, true) == true){
            if(view_wave != null)
                view_wave.updateValue(0.1f);
        }else {
            imgv_check_inital.setVisibility(View.GONE);
            rl_check_succ.setVisibility(View.VISIBLE);
        }

        initOperatorInfo();
    }

    /**
     * Looks the operator up by phone number only when checkSimCardChanged reports a new or
     * different SIM and a non-empty number remains after clearPhoneNumber.
     */
    private void initOperatorInfo(){
        TelephonyManager mTelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

        if(checkSimCardChanged(mTelephonyMgr)) {
            String phoneNumber = mTelephonyMgr.getLine1Number();
            phoneNumber = clearPhoneNumber(phoneNumber);
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                TrafficCheckUtils.getOperatorInfoByPhoneNum(getApplicationContext(), phoneNumber);
            }
        }
    }

    /**
     * Normalises the number reported by the SIM to 11 digits where it can. Null stays null, a
     * string of exactly 11 characters is returned untouched, and shorter strings come back
     * unchanged. Example: "+86 12345678901" loses '+' and spaces to become "8612345678901", then
     * loses the "86" to give "12345678901".
     */
    public String clearPhoneNumber(String phoneNumber){
        if (phoneNumber == null) {
            return null;
        }
        if (phoneNumber.length() == 11) {
            return phoneNumber;
        }
        if (phoneNumber.length() > 11) {
            phoneNumber = phoneNumber.replace("+", "");
            phoneNumber = phoneNumber.replace("-", "");
            phoneNumber = phoneNumber.replace(" ", "");

            if (phoneNumber.startsWith("86")) {
                phoneNumber = phoneNumber.substring(2, phoneNumber.length());
            }
            if (phoneNumber.startsWith("0086")) {
                phoneNumber = phoneNumber.substring(4, phoneNumber.length());
            }

            // strip a leading dial-through prefix
            for (int i = 0; i < prefixStr.length; i++) {
                if (phoneNumber.startsWith(prefixStr[i])) {
                    phoneNumber = phoneNumber.substring(prefixStr[i].length(), phoneNumber.length());
                    // Returns at once, so at most one prefix is removed.
                    return phoneNumber;
                }
            }
        }
        return phoneNumber;
    }

    /**
     * Redraws the figures from storage. Before the first check only the wave is set. After it, the
     * plan size comes from the NETCTRL table and usage from the VPN service, all converted with
     * Helper.bytesToMb. Any exception is printed and the rest of this call's view updates are
     * skipped, leaving the old figures on screen.
     */
    private void updateData() {
        try {
            if(Helper.get(this, FIRST_CHECK, true)) {
                if(view_wave != null)
                    view_wave.updateValue(0.1f);
            }else {
                DatabaseHelper dbMySettings = DatabaseHelper.getInstance(this);
                int traffic = 0;
                try {
                    String trafficStr = dbMySettings.exeScalar("select MAX_TRAFFIC from NETCTRL");
                    // A missing row leaves the plan at 0 MB; a value that fails to parse is caught
                    // just below with the same result.
                    if(trafficStr != null) {
                        traffic = Helper.bytesToMb(Long.valueOf(trafficStr));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The database instance is released right after the single query, before the VPN
                // service is read.
                DatabaseHelper.destoryInstance();

                int topTrafficCount = Helper.bytesToMb(Long.valueOf(NewMainActivity.getVpnService().getUsedTraffic()));
                txv_total_traffic.setText("总共" + traffic + "MB");
                // Remaining MB is the plan minus this month's usage, and it goes negative when
                // usage exceeds the plan.
                txv_surplus.setText(traffic-topTrafficCount + "");
                txtv_content_mouth.setText(topTrafficCount + "MB");
                int todayUsedTraffic = Helper.bytesToMb(Long.valueOf(NewMainActivity.getVpnService().getTodayUsedTraffic()));
                txtv_content_day.setText(todayUsedTraffic + "MB");

                // The fill is the unused share of the plan. Example: 300 MB used of 1000 MB gives
                // 0.7. With no plan stored it stays at the first-run level.
                if(view_wave != null)
                    view_wave.updateValue(traffic > 0 ? 1.0f - ((float) topTrafficCount / traffic) : 0.1f);

                // The success panel replaces the initial image only when some figure exists and no
                // check status text is showing, so an ongoing or failed check stays visible. The
                // notification is refreshed at the same moment.
                if((traffic > 0 || topTrafficCount > 0) && imgv_check_status.getVisibility() != View.VISIBLE){
                    imgv_check_inital.setVisibility(View.GONE);
                    rl_check_succ.setVisibility(View.VISIBLE);
                    refreshNotification();
                }

                int days = NewMainActivity.getVpnService().getPredictDays();
                // The estimate row is shown only for a positive day count; otherwise it keeps its
                // earlier state.
                if(days > 0) {
                    if(days >= 100)
                        days = 50;
                    txv_days_estimate.setText("预计使用天数" + days + "天");
                    txv_days_estimate.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the figures 200 ms after every resume, so values changed on screens opened
        // from here show on return.
        mHandler.sendEmptyMessageDelayed(MSG_CODE, 200);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters here so EventBus stops delivering check events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The first focus gain, while mStatusBarHeight is still -1, does one-time setup. It turns
        // an absent or "true" isFirstTrafficGuide into "false", records the status bar height, and
        // hides the progress and check text. Later focus gains and losses switch the wave's active
        // state on and off.
        if (hasFocus) {
            if (-1 == mStatusBarHeight)  {
                String isGuide = Helper.get(this, "isFirstTrafficGuide", "None");
                if (isGuide.equals("None")) {
                    Helper.set(this, "isFirstTrafficGuide", "true");
                }
                String is = Helper.get(this, "isFirstTrafficGuide", "false");
                if (is.equals("true")) {
                    Helper.set(this, "isFirstTrafficGuide", "false");
                }
                mStatusBarHeight =  Helper.getStatusBarHeight(this);
                progress.setVisibility(View.GONE);
                rl_check_txt.setVisibility(View.GONE);
            } else {
                if(view_wave != null)
                    view_wave.showActive(true);
            }

        } else {
            if(view_wave != null)
                view_wave.showActive(false);
        }
    }

    /**
     * Steps are 0 for the send, 1 for the reply received and 2 for the final result. A successful
     * send also arms MSG_UPDATE_STATUS for 20 seconds later, which switches the button to
     * MANUAL_CHECK_STR if the progress view is still showing then.
     */
    private final void onUpdateProgress(int step, boolean succ) {
        if (step == 0 && succ) {
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_STATUS, 20000);
        }
        progress.updateProgress(step, succ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts the check once OperatorInfoActivity returns RESULTE_CODE; any other result leaves
        // the screen idle.
        if(resultCode == RESULTE_CODE)
            onAutoCheck(mSimType);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private long lastClickTime = 0;
    @Override
    public void onClick(View v) {
        // ignore repeated clicks within CLICK_DELAY
        long nowTime = System.currentTimeMillis();
        // Example: a click at 5000 ms after one accepted at 4500 ms is dropped, while one at 5600
        // ms passes. Dropped clicks do not move lastClickTime, and a clock that went backwards
        // lets the click through.
        if (nowTime > lastClickTime && nowTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = nowTime;

        Intent it;
        switch (v.getId()) {
            case R.id.btn_traffic_fire_wall:
                MobclickAgent.onEvent(this, OpDef.FlowFireWall);
                it = new Intent(this, TrafficFirewallActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.traffic_setting:
                it = new Intent(this, TrafficSettingActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_check_traffic:
                MobclickAgent.onEvent(this, OpDef.clickSmsCheck);
                mSimType = TrafficCheckUtils.getSimType(this);
                // The SIM type is fetched again on every press. With no SIM the press ends here
                // and the button mode is unchanged.
                if(mSimType == 0 || -1 == mSimType){
                    Toast.makeText(this, "无SIM卡", Toast.LENGTH_SHORT).show();
                    return;
                } else if(btn_check_traffic.getText().equals(AUTO_CHECK_STR)){
                    // The first press clears FIRST_CHECK and routes through OperatorInfoActivity;
                    // the check then starts from onActivityResult rather than here.
                    if(Helper.get(this, FIRST_CHECK, true) == true) {
                        Helper.set(this, FIRST_CHECK, false);
                        it = new Intent(this, OperatorInfoActivity.class);
                        it.putExtra(FIRST_CHECK, true);
                        startActivityForResult(it, RESULTE_CODE);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    }else
                        onAutoCheck(mSimType);
                } else if(btn_check_traffic.getText().equals(MANUAL_CHECK_STR))
                    onManualCheck();
                break;
            case R.id.btn_traffic_screen_close:
                it = new Intent(this, TrafficMonitorActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.btn_real_traffic:
                MobclickAgent.onEvent(this, OpDef.RealTimeFlow);
                it = new Intent(this, RealTimeFlow.class);
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.btn_test_speed:
                MobclickAgent.onEvent(this, OpDef.TestNetSpeend);
                it = new Intent(this, TestNetSpeedActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
        }
    }

    /**
     * Returns true when a SIM id is seen for the first time, which also stores it, or when it
     * differs case-insensitively from the stored one. A null manager, or a null or empty id,
     * counts as unchanged.
     */
    private boolean checkSimCardChanged(TelephonyManager mTelephonyMgr){
        if(mTelephonyMgr == null)
            return false;
        String subscriberId = mTelephonyMgr.getSubscriberId();
        if(subscriberId == null || subscriberId.isEmpty())
            return false;
        String subscriberIdTmp = Helper.get(this, SUBSCRIBERID, "");

        if(subscriberIdTmp.isEmpty()) {
            Helper.set(this, SUBSCRIBERID, subscriberId);
            return true;
        }else {
            if(subscriberIdTmp.equalsIgnoreCase(subscriberId)) {
                return false;
            }
            return true;
        }
    }

    private PendingIntent createPendingIntent() {
        Intent checkIntent = new Intent(SMS_SEND_ACTIOIN);
        // Using the current time as the request code gives a send made in a later millisecond its
        // own broadcast PendingIntent, rather than matching an earlier one.
        return PendingIntent.getBroadcast(getApplicationContext(), (int) System.currentTimeMillis(), checkIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Puts the screen into its in-progress state. The button stays disabled until doCheckResult or
     * the MSG_UPDATE_STATUS timeout re-enables it, and the status text, progress and check text
     * replace the initial image and success panel. The outcome arrives only as
     * TrafficCheckCompletedEvent statuses in onEventMainThread.
     */
    private void onAutoCheck(int simType){
        btn_check_traffic.setEnabled(false);
        imgv_check_inital.setVisibility(View.GONE);
        rl_check_succ.setVisibility(View.GONE);
        imgv_check_status.setVisibility(View.VISIBLE);
        imgv_check_status.setText("正在校准中...");
        progress.reset();
        rl_check_txt.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        Log.v("mirui", "开始发送短信");
        TrafficCheckUtils.sendMessage(getApplicationContext(), mSimType, createPendingIntent());
    }

    /**
     * EventBus calls this on the main thread, so it can update views directly. SEND_SUCC records
     * the send date as year and day-of-year in GMT+8. SEND_FAILED and FAILED end the check as
     * failed, SUCCESS ends it with the result array, and RECEIVE_SUCC only advances the progress.
     */
    public void onEventMainThread(TrafficCheckCompletedEvent event){
        if(event.mStatus == TrafficCheckCompletedEvent.TrafficCheckStatus.SEND_SUCC) {
            onUpdateProgress(0, true);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            Helper.set(this, LAST_TIME_YEAR, year);
            Helper.set(this, LAST_TIME_DAYS, day);
            Log.v("mirui", "TrafficCheckStatus.SEND_SUCC");
        }else if(event.mStatus == TrafficCheckCompletedEvent.TrafficCheckStatus.SEND_FAILED) {
            onUpdateProgress(0, false);
            doCheckResult(false, null);
            Log.v("mirui", "TrafficCheckStatus.SEND_FAILED");
        }else if(event.mStatus == TrafficCheckCompletedEvent.TrafficCheckStatus.RECEIVE_SUCC) {
            onUpdateProgress(1, true);
            Log.v("mirui", "TrafficCheckStatus.RECEIVE_SUCC");
        }else if(event.mStatus == TrafficCheckCompletedEvent.TrafficCheckStatus.SUCCESS) {
            onUpdateProgress(2, true);
            doCheckResult(true, event.mResult);
            Log.v("mirui", "TrafficCheckStatus.SUCCESS" + event.mResult);
        } else if(event.mStatus == TrafficCheckCompletedEvent.TrafficCheckStatus.FAILED) {
            onUpdateProgress(2, false);
            doCheckResult(false, null);
            Log.v("mirui", "TrafficCheckStatus.FAILED");
        }
    }

    /**
     * Always re-enables the button and resets it to AUTO_CHECK_STR. On success, result[0] is shown
     * as the plan size in MB, result[1] as the remaining amount, and result[2] is taken as the
     * used share: for {1000, 700, 300} the wave fill is 1 - 300/1000 = 0.7. Hiding the status text
     * before updateData lets its success-panel condition pass. On failure the success panel is
     * hidden and the failure text is shown.
     */
    private void doCheckResult(boolean succ, int[] result){
        btn_check_traffic.setEnabled(true);
        btn_check_traffic.setText(AUTO_CHECK_STR);
        if (succ){
            imgv_check_status.startAnimation(AnimationManager.getInstance().getAlphaHideAnimation());
            rl_check_txt.startAnimation(AnimationManager.getInstance().getAlphaHideAnimation());
            progress.startAnimation(AnimationManager.getInstance().getAlphaHideAnimation());
            imgv_check_status.setVisibility(View.GONE);
            rl_check_txt.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            rl_check_succ.setVisibility(View.VISIBLE);
            txv_surplus.setText(String.valueOf(result[1]));
            txv_total_traffic.setText("总共" + result[0] + "MB");
            if(view_wave != null)
                view_wave.updateValue(1.0f - (float)result[2] / result[0]);
            updateData();
            MobclickAgent.onEvent(this, OpDef.SmsCheckSucc);
            Toast.makeText(this, "校准成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "校准失败，请24小时之后再试。", Toast.LENGTH_LONG).show();
            rl_check_succ.setVisibility(View.GONE);
            imgv_check_status.setText("校准失败");
            imgv_check_status.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, OpDef.SmsCheckFaied);
        }
    }

    /**
     * Resets the button to AUTO_CHECK_STR so the next press tries the SMS check again, then opens
     * TrafficSettingActivity.
     */
    private void onManualCheck(){
        btn_check_traffic.setText(AUTO_CHECK_STR);
        MobclickAgent.onEvent(this, "450");
        Intent it = new Intent(this, TrafficSettingActivity.class);
        startActivity(it);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CODE:
                updateData();
                break;
            case MSG_UPDATE_STATUS:
                // Acts only if the check is still in progress at the timeout; a successful check
                // has already hidden the progress view, so the timeout then does nothing.
                if(progress.getVisibility() == View.VISIBLE) {
                    btn_check_traffic.setEnabled(true);
                    btn_check_traffic.setText(MANUAL_CHECK_STR);
                }
                break;
        }
        return false;
    }

    /**
     * Reads the STATE setting, defaulting to "on", and passes whether it equals "on" to
     * AdsNotification.showAdsNotification.
     */
    private synchronized void refreshNotification() {
        boolean state = Helper.ReadConfigStringData(this, "STATE", "on").equals("on");
        AdsNotification.showAdsNotification(getApplicationContext(), state);
    }
}
