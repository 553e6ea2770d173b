/*
 * Drives TrafficManagerActivity end to end: the saved plan and its resident notification, the SMS
 * traffic check with operator prompt, send results and replies, the navigation buttons and
 * phone-number cleanup. open() reaches the screen through NewMainActivity's button, as a user
 * would. click() waits out the screen's debounce. Replies come through
 * TrafficCheckUtilsTest.reply, sent() fires the last SMS's sent intent, and wave() and steps()
 * read private view state. setUp resets the database and the last sent SMS.
 */
package com.quamerel.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.entity.AdsTrafficStatistics;
import com.entity.DatabaseHelper;
import com.quamerel.R;
import com.quavenor.Helper;
import com.utils.TrafficCheckUtils;
import com.utils.TrafficCheckUtilsTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrafficManagerActivityTest {
	/**
	 * Bytes per megabyte, for turning stored byte counts into the MB figures shown.
	 */
	static final long MB = 1024 * 1024;
	Application app;
	ActivityController<TrafficManagerActivity> controller;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		DatabaseHelper.destoryInstance();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	@After
	public void tearDown() {
		// the screen stays registered on the shared EventBus until destroyed
		if (controller != null)
			controller.destroy();
	}

	// opens the traffic manager from the launcher, as a person does
	TrafficManagerActivity open() {
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		main.findViewById(R.id.btn_traffic_manager).performClick();
		controller = Robolectric.buildActivity(TrafficManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		// One second of looper time lets work posted with a delay during setup run before anything
		// is checked.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		return controller.get();
	}

	void sim(int state, String operator) {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(state);
		shadowOf(tm).setSimOperator(operator);
	}

	// the screen ignores clicks less than a second (of the wall clock) apart
	void click(Activity activity, int id) throws InterruptedException {
		// Looper time does not count toward the debounce, hence a real sleep rather than idleFor.
		Thread.sleep(1000);
		activity.findViewById(id).performClick();
	}

	String text(TextView view) {
		return view.getText().toString();
	}

	TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	void sent(int resultCode) throws Exception {
		// Fires the PendingIntent the screen attached to the last SMS with the given result code,
		// then runs the receiver on the main looper.
		lastSms().getSentIntent().send(resultCode);
		shadowOf(getMainLooper()).idle();
	}

	float wave(TrafficManagerActivity traffic) {
		// mLevel is the share of the plan left: 1 - 300/1024 ≈ 0.707 for the saved plan below, and
		// 0.1 when no plan is stored.
		return ReflectionHelpers.getField(traffic.view_wave, "mLevel");
	}

	int[] steps(TrafficManagerActivity traffic) {
		// mStates holds one entry per check step. Across these tests 0 means not reached, 1 done
		// and 2 failed, e.g. {1, 1, 2} when the reply lacks figures.
		return ReflectionHelpers.getField(traffic.progress, "mStates");
	}

	@Test
	public void savedPlanShowsFiguresAndResidentNotification() throws Exception {
		// Sending a type-1 query and replying from its number stores a plan before the screen
		// opens: 1024MB total, 300MB used, 724MB left.
		TrafficCheckUtils.sendMessage(app, 1, null);
		TrafficCheckUtilsTest.reply(app, "10086", "套餐总流量1024MB，已用300MB，剩余724MB");
		AdsTrafficStatistics engine = AdsTrafficStatistics.singleTrafficStatistics();
		TrafficManagerActivity traffic = open();
		assertEquals("总共1024MB", text(traffic.txv_total_traffic));
		assertEquals("724", text(traffic.txv_surplus));
		assertEquals("300MB", text(traffic.txtv_content_mouth));
		// Today's use comes from the engine in bytes and is shown in whole megabytes by integer
		// division.
		assertEquals(Long.valueOf(engine.getTodayUsedTraffic()) / MB + "MB", text(traffic.txtv_content_day));
		assertEquals(1 - 300f / 1024, wave(traffic), 0.001f);
		assertEquals("预计使用天数" + engine.getPredictDays() + "天", text(traffic.txv_days_estimate));

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The resident notification has id 102, with used over total as its title, the remainder
		// as its text and the schedule5 icon for this plan.
		Notification resident = shadowOf(manager).getNotification(102);
		assertEquals("已用300M / 总共1024M", shadowOf(resident).getContentTitle().toString());
		assertEquals("剩余724M", shadowOf(resident).getContentText().toString());
		assertEquals(R.drawable.schedule5, resident.getSmallIcon().getResId());

		// With STATE set to "off", a pause and resume removes the resident notification.
		Helper.set(app, "STATE", "off");
		controller.pause().resume();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(manager).getNotification(102));
	}

	@Test
	public void firstCheckAsksOperatorThenReplySavesPlan() throws Exception {
		// A ready SIM and the first-check flag still unset, so the check asks for the operator
		// before sending anything.
		sim(TelephonyManager.SIM_STATE_READY, "46000");
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperatorName("中国移动");
		TrafficManagerActivity traffic = open();
		assertEquals(0.1f, wave(traffic), 0.001f);

		click(traffic, R.id.btn_check_traffic);
		// The operator screen is started for a result and no SMS has gone out yet. Confirming
		// finishes it, and handing its result code back makes the traffic screen send the query.
		Intent ask = shadowOf(traffic).getNextStartedActivityForResult().intent;
		assertEquals(OperatorInfoActivity.class.getName(), ask.getComponent().getClassName());
		assertNull(lastSms());
		OperatorInfoActivity operator = Robolectric.buildActivity(OperatorInfoActivity.class, ask).setup().get();
		assertEquals("中国移动", text((TextView) operator.findViewById(R.id.txv_operator)));
		operator.findViewById(R.id.btn_ensure).performClick();
		assertTrue(operator.isFinishing());
		shadowOf(traffic).receiveResult(ask, shadowOf(operator).getResultCode(), null);

		assertEquals("10086", lastSms().getDestinationAddress());
		// A successful send marks only the first step. The reply with figures completes all three,
		// shows the plan and stores it in NETCTRL in bytes: 1024 × 1048576 total and 300 × 1048576
		// used.
		sent(Activity.RESULT_OK);
		assertArrayEquals(new int[] { 1, 0, 0 }, steps(traffic));
		TrafficCheckUtilsTest.reply(app, "10086", "套餐总流量1024MB，已用300MB，剩余724MB");
		assertArrayEquals(new int[] { 1, 1, 1 }, steps(traffic));
		assertEquals("724", text(traffic.txv_surplus));
		assertEquals("总共1024MB", text(traffic.txv_total_traffic));
		assertEquals(String.valueOf(1024 * MB), DatabaseHelper.getInstance(app).exeScalar("select MAX_TRAFFIC from NETCTRL"));
		assertEquals(String.valueOf(300 * MB), DatabaseHelper.getInstance(app).exeScalar("select CUR_USE from NETCTRL"));
	}

	@Test
	public void noSimFailedSendAndReplyWithoutFiguresFail() throws Exception {
		// Skips the first-check prompt so the button sends the query at once.
		Helper.set(app, TrafficManagerActivity.FIRST_CHECK, false);
		TrafficManagerActivity traffic = open();
		// no plan stored yet
		assertEquals(0.1f, wave(traffic), 0.001f);
		// An absent SIM, and a ready SIM with an operator code the screen does not handle, both
		// toast the no-SIM message and send nothing.
		sim(TelephonyManager.SIM_STATE_ABSENT, "46001");
		click(traffic, R.id.btn_check_traffic);
		assertEquals("无SIM卡", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		sim(TelephonyManager.SIM_STATE_READY, "31026");
		click(traffic, R.id.btn_check_traffic);
		assertEquals("无SIM卡", ShadowToast.getTextOfLatestToast());
		assertNull(lastSms());

		sim(TelephonyManager.SIM_STATE_READY, "46001");
		click(traffic, R.id.btn_check_traffic);
		assertEquals("10010", lastSms().getDestinationAddress());
		// A failed send shows the failure text and marks the first step failed.
		sent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("校准失败", text(traffic.imgv_check_status));
		assertArrayEquals(new int[] { 2, 0, 0 }, steps(traffic));

		click(traffic, R.id.btn_check_traffic);
		sent(Activity.RESULT_OK);
		assertEquals("正在校准中...", text(traffic.imgv_check_status));
		// After a good send, 20 seconds of looper time without a reply turn the button into the
		// manual one, which then opens TrafficSettingActivity.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals("手动校准", text(traffic.btn_check_traffic));
		click(traffic, R.id.btn_check_traffic);
		assertEquals(TrafficSettingActivity.class.getName(), shadowOf(traffic).getNextStartedActivity().getComponent().getClassName());

		// A reply from the operator's number without figures fails the check at its third step.
		TrafficCheckUtilsTest.reply(app, "10010", "您的流量查询请求已受理");
		assertEquals("校准失败", text(traffic.imgv_check_status));
		assertArrayEquals(new int[] { 1, 1, 2 }, steps(traffic));
	}

	@Test
	public void buttonsOpenTheirScreensAndBackCloses() throws Exception {
		TrafficManagerActivity traffic = open();
		int[] buttons = { R.id.btn_traffic_fire_wall, R.id.traffic_setting, R.id.btn_traffic_screen_close, R.id.btn_real_traffic, R.id.btn_test_speed };
		Class<?>[] screens = { TrafficFirewallActivity.class, TrafficSettingActivity.class, TrafficMonitorActivity.class, RealTimeFlow.class, TestNetSpeedActivity.class };
		// Each button must open its own screen, whose back button finishes it. The traffic
		// screen's own back button is tried last.
		for (int i = 0; i < buttons.length; i++) {
			click(traffic, buttons[i]);
			Intent next = shadowOf(traffic).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
			screen.findViewById(R.id.back_btn).performClick();
			assertTrue(screen.isFinishing());
		}
		click(traffic, R.id.back_btn);
		assertTrue(traffic.isFinishing());
	}

	@Test
	public void newSimNumberIsCleanedAndItsOperatorSaved() {
		TrafficManagerActivity traffic = new TrafficManagerActivity();
		// Spaces, dashes and a leading +86 or 0086 are stripped, and so is the extra prefix in the
		// third case. A short number is kept as is, and null gives null.
		assertEquals("13800000000", traffic.clearPhoneNumber("+86 138-0000-0000"));
		assertEquals("13800000000", traffic.clearPhoneNumber("008613800000000"));
		assertEquals("13800000000", traffic.clearPhoneNumber("+861795113800000000"));
		assertEquals("10086", traffic.clearPhoneNumber("10086"));
		assertNull(traffic.clearPhoneNumber(null));

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// With a subscriber id and line number on the phone, opening the screen saves the operator
		// name under OPERATOR_INFO, which the operator screen then shows.
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setLine1Number("+8613800000000");
		open();
		assertEquals("中国移动", Helper.get(app, TrafficCheckUtils.OPERATOR_INFO, ""));
		OperatorInfoActivity operator = Robolectric.buildActivity(OperatorInfoActivity.class).setup().get();
		assertEquals("中国移动", text((TextView) operator.findViewById(R.id.txv_operator)));

		controller.destroy();
		// A different line number on the next open leaves the saved operator in place.
		shadowOf(tm).setLine1Number("13000000000");
		open();
		assertEquals("中国移动", Helper.get(app, TrafficCheckUtils.OPERATOR_INFO, ""));
	}
}
