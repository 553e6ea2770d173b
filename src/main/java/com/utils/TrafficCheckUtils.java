/*
 * Detects the SIM's carrier, texts a traffic query to that carrier's service number, and parses
 * the reply SMS into total, used and remaining megabytes. sendMessage registers two receivers on
 * the application context: one reacts to the SMS_SEND_ACTIOIN broadcast as the send result, and
 * one takes incoming SMS, which readReply matches to the carrier number before onReply parses the
 * text. onReply fills in one missing figure from the other two, stores the plan in the NETCTRL
 * table, recalibrates the traffic statistics and posts the outcome. Each stage reports through a
 * TrafficCheckCompletedEvent on the default EventBus. A separate lookup maps a phone number's
 * first three digits to a carrier name.
 */
package com.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.entity.AdsTrafficStatistics;
import com.entity.DatabaseHelper;
import com.quamerel.event.TrafficCheckCompletedEvent;
import com.quamerel.event.TrafficCheckCompletedEvent.TrafficCheckStatus;
import com.quamerel.ui.activity.TrafficManagerActivity;
import com.quavenor.Helper;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发短信向运营商查询流量，解析回复并保存套餐
 */
public class TrafficCheckUtils {
	/** 由手机号查到的运营商，OperatorInfoActivity显示它 */
	public static final String OPERATOR_INFO = "OPERATOR_INFO";
	/**
	 * The send-result receiver in sendMessage reacts to broadcasts with this action, so the
	 * PendingIntent passed as sentIntent has to broadcast it for a send status to arrive.
	 */
	private static final String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
	/**
	 * System broadcast for each incoming SMS; its extras carry the raw PDUs and, on newer
	 * platforms, their format.
	 */
	private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * A long, so total * MB is computed in long and does not overflow int: 2048 MB would already
	 * exceed Integer.MAX_VALUE in bytes.
	 */
	private static final long MB = 1024 * 1024;

	// 依次为移动、联通、电信的查询号码、查询指令和运营商名
	private static final String[] QUERY_NUMBER = { "10086", "10010", "10001" };
	/**
	 * Indexed by simType - 1, in the same carrier order as QUERY_NUMBER.
	 */
	private static final String[] QUERY_CODE = { "CXLL", "CXLL", "108" };
	/**
	 * Indexed like NUMBER_PREFIXES, so prefix group i names carrier i.
	 */
	private static final String[] OPERATOR_NAME = { "中国移动", "中国联通", "中国电信" };
	/**
	 * SIM operator codes per carrier; the list index plus one is what getSimType returns.
	 */
	private static final List<List<String>> SIM_OPERATORS = Arrays.asList(
			Arrays.asList("46000", "46002", "46004", "46007", "46008"),
			Arrays.asList("46001", "46006", "46009"),
			Arrays.asList("46003", "46005", "46011"));
	/**
	 * Three-digit mobile number prefixes per carrier, in the same order as OPERATOR_NAME.
	 */
	private static final List<List<String>> NUMBER_PREFIXES = Arrays.asList(
			Arrays.asList("134", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158", "159",
					"172", "178", "182", "183", "184", "187", "188", "198"),
			Arrays.asList("130", "131", "132", "145", "155", "156", "166", "175", "176", "185", "186"),
			Arrays.asList("133", "149", "153", "173", "177", "180", "181", "189", "199"));

	/**
	 * Group 1 is a number with optional decimals and group 2 its unit; alternatives are tried in
	 * order, so GB matches before G.
	 */
	private static final String UNIT = "\\s*([0-9]+(?:\\.[0-9]+)?)\\s*(GB|MB|KB|G|M|K)";
	/**
	 * The label is followed lazily by text free of digits and of Chinese or ASCII commas, full
	 * stops and semicolons. For example, '总流量为 2GB，' yields 2 and GB, and the label cannot reach a
	 * number in the next clause. The unit is matched case-insensitively.
	 */
	private static final Pattern TOTAL = Pattern.compile("总[^0-9，,。；;]*?" + UNIT, Pattern.CASE_INSENSITIVE);
	private static final Pattern USED = Pattern.compile("已用[^0-9，,。；;]*?" + UNIT, Pattern.CASE_INSENSITIVE);
	private static final Pattern SURPLUS = Pattern.compile("剩余[^0-9，,。；;]*?" + UNIT, Pattern.CASE_INSENSITIVE);

	// 等待回复的接收器，每次查询换成新的
	private static BroadcastReceiver sReplyReceiver = null;

	/**
	 * @return 0 无可用SIM卡，1 移动，2 联通，3 电信，-1 其他
	 */
	public static int getSimType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service, or any SIM state other than READY, counts as no usable
		// card.
		if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return 0;
		}
		for (int i = 0; i < SIM_OPERATORS.size(); i++) {
			// getSimOperator is compared exactly against each list; a code in none of them falls
			// through to -1.
			if (SIM_OPERATORS.get(i).contains(tm.getSimOperator())) {
				return i + 1;
			}
		}
		return -1;
	}

	/**
	 * 向运营商发查询短信，发送结果与回复都以TrafficCheckCompletedEvent发出
	 */
	public static void sendMessage(Context context, int simType, PendingIntent sentIntent) {
		// Both receivers are registered on the application context and unregister themselves on
		// that same context.
		final Context appContext = context.getApplicationContext();
		// simType must be 1 to 3, as getSimType returns; 0 or -1 would throw
		// ArrayIndexOutOfBoundsException here.
		final String number = QUERY_NUMBER[simType - 1];
		appContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// Unregisters on its first broadcast, so this receiver posts only one send status.
				appContext.unregisterReceiver(this);
				post(getResultCode() == Activity.RESULT_OK ? TrafficCheckStatus.SEND_SUCC
						: TrafficCheckStatus.SEND_FAILED, null);
			}
		}, new IntentFilter(SMS_SEND_ACTIOIN));
		// Replacing the static reference marks any earlier reply receiver as stale; it stays
		// registered until its next broadcast, when the identity check removes it.
		sReplyReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// 被新的查询替换的接收器只注销自己，回复只解析一次
				if (this != sReplyReceiver) {
					appContext.unregisterReceiver(this);
					return;
				}
				// SMS from other senders yield null and leave this receiver registered, waiting
				// for the carrier's reply.
				String body = readReply(intent, number);
				if (body != null) {
					appContext.unregisterReceiver(this);
					// Cleared before parsing, so a later query starts fresh; RECEIVE_SUCC is
					// posted before onReply posts SUCCESS or FAILED.
					sReplyReceiver = null;
					post(TrafficCheckStatus.RECEIVE_SUCC, null);
					onReply(appContext, body);
				}
			}
		};
		appContext.registerReceiver(sReplyReceiver, new IntentFilter(SMS_RECEIVED_ACTION));
		// The query is sent only after both receivers are registered, so neither the send result
		// nor a quick reply can arrive before a receiver is listening.
		SmsManager.getDefault().sendTextMessage(number, null, QUERY_CODE[simType - 1], sentIntent, null);
	}

	/**
	 * 运营商号码发来的短信正文，其他号码的短信为null
	 */
	private static String readReply(Intent intent, String number) {
		// A long SMS arrives as several PDUs in the 'pdus' extra; their bodies are joined in
		// order.
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		if (pdus == null) {
			return null;
		}
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			// From API 23 each PDU is decoded with the 'format' extra; older platforms use the
			// single-argument form.
			SmsMessage msg = Build.VERSION.SDK_INT >= 23 ? SmsMessage.createFromPdu((byte[]) pdu,
					intent.getStringExtra("format")) : SmsMessage.createFromPdu((byte[]) pdu);
			// endsWith accepts a sender address with a prefix, such as +8610086 for 10086. A
			// single PDU from another sender rejects the whole message.
			if (msg == null || msg.getOriginatingAddress() == null || !msg.getOriginatingAddress().endsWith(number)) {
				return null;
			}
			body.append(msg.getMessageBody());
		}
		return body.toString();
	}

	/**
	 * 解析回复中的总流量、已用、剩余（缺一项时由另两项算出），成功则保存套餐并校正引擎
	 */
	private static void onReply(Context context, String body) {
		// Each figure is the first match of its label, in megabytes, or -1 when the label is
		// absent.
		int total = toMb(TOTAL.matcher(body));
		int used = toMb(USED.matcher(body));
		int surplus = toMb(SURPLUS.matcher(body));
		// When exactly one figure is missing, it is derived from the other two. For example, total
		// 3072 and surplus 1024 with no used figure give used 2048. With two or more missing,
		// nothing is derived.
		if (total < 0 && used >= 0 && surplus >= 0) {
			total = used + surplus;
		} else if (used < 0 && total >= 0 && surplus >= 0) {
			used = total - surplus;
		} else if (surplus < 0 && total >= 0 && used >= 0) {
			surplus = total - used;
		}
		// A zero or missing total fails the check, as does a negative figure, such as used derived
		// from a surplus larger than the total.
		if (total <= 0 || used < 0 || surplus < 0) {
			post(TrafficCheckStatus.FAILED, null);
			return;
		}
		DatabaseHelper db = DatabaseHelper.getInstance(context);
		ContentValues cv = new ContentValues();
		cv.put("MAX_TRAFFIC", String.valueOf(total * MB));
		cv.put("CUR_USE", String.valueOf(used * MB));
		// An update is tried first. Only when it returns false is a row inserted, with the
		// threshold fields zeroed, LAST_TIME set to now and MOBILE_TOTAL set to "0".
		if (!db.update("NETCTRL", cv, null)) {
			cv.put("THRESHOLD_FLAG", 0);
			cv.put("THRESHOLD_VALUE", 0);
			cv.put("LAST_TIME", String.valueOf(System.currentTimeMillis()));
			cv.put("MOBILE_TOTAL", "0");
			db.insert("NETCTRL", cv);
		}
		DatabaseHelper.destoryInstance();
		// Records that the first traffic check has been done.
		Helper.set(context, TrafficManagerActivity.FIRST_CHECK, false);
		// The statistics get megabytes, while the table holds bytes.
		AdsTrafficStatistics.singleTrafficStatistics().recalibrateGPRS(total, surplus);
		// The result array order is total, surplus, used.
		post(TrafficCheckStatus.SUCCESS, new int[] { total, surplus, used });
	}

	// 匹配到的流量换算为MB，未匹配为-1
	private static int toMb(Matcher m) {
		// Only the first match in the body is used.
		if (!m.find()) {
			return -1;
		}
		double value = Double.parseDouble(m.group(1));
		// Only the unit's first letter counts, so GB and G multiply by 1024 and KB and K divide.
		// For example, '1.5G' gives 1536, and '512K' gives 0.5, which rounds up to 1.
		char unit = Character.toUpperCase(m.group(2).charAt(0));
		if (unit == 'G') {
			value *= 1024;
		} else if (unit == 'K') {
			value /= 1024;
		}
		return (int) Math.round(value);
	}

	/**
	 * Every call in this class passes a null result except the SUCCESS post.
	 */
	private static void post(TrafficCheckStatus status, int[] result) {
		EventBus.getDefault().post(new TrafficCheckCompletedEvent(status, result));
	}

	/**
	 * 按号段查出运营商并保存，未知号段不保存
	 */
	public static void getOperatorInfoByPhoneNum(Context context, String phoneNum) {
		// Numbers shorter than three characters hold no prefix and save nothing.
		if (phoneNum.length() < 3) {
			return;
		}
		for (int i = 0; i < NUMBER_PREFIXES.size(); i++) {
			// Only the first three characters are compared, so a number starting with +86 or a
			// space finds no carrier and nothing is saved.
			if (NUMBER_PREFIXES.get(i).contains(phoneNum.substring(0, 3))) {
				Helper.set(context, OPERATOR_INFO, OPERATOR_NAME[i]);
				return;
			}
		}
	}
}
