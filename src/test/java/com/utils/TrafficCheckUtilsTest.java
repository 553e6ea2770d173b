/*
 * Tests TrafficCheckUtils' operator detection, query SMS and reply parsing. reply builds a raw
 * incoming PDU and broadcasts it as the system would, so the app's own SMS receiver parses it.
 * While registered on the default EventBus, the test object collects TrafficCheckCompletedEvent
 * into events. reply is public and static because TrafficManagerActivityTest uses it too.
 */
package com.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.entity.AdsTrafficStatistics;
import com.entity.DatabaseHelper;
import com.quamerel.event.TrafficCheckCompletedEvent;
import com.quamerel.event.TrafficCheckCompletedEvent.TrafficCheckStatus;
import com.quamerel.ui.activity.TrafficManagerActivity;
import com.quavenor.Helper;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class TrafficCheckUtilsTest {
	static final long MB = 1024 * 1024;
	Context app = RuntimeEnvironment.getApplication();
	List<TrafficCheckCompletedEvent> events = new ArrayList<TrafficCheckCompletedEvent>();

	public void onEvent(TrafficCheckCompletedEvent event) {
		events.add(event);
	}

	/** Delivers an SMS from the given number as the radio does: a GSM SMS-DELIVER PDU in UCS2. */
	public static void reply(Context context, String from, String body) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0, 4, (byte) from.length(), (byte) 0x81 });
		// Digits go two per byte with the second digit in the high nibble, and an odd count is
		// padded with F. For example, "10086" becomes "10086F" and then bytes 0x01, 0x80, 0xF6.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2)
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		pdu.write(new byte[] { 0, 8, 0x42, 0x10, 0x10, 0, 0, 0, 0 });
		// The body is UTF-16 big-endian, preceded by its byte length in a single byte, so it must
		// stay within 127 characters.
		byte[] text = body.getBytes("UTF-16BE");
		pdu.write(text.length);
		pdu.write(text);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		// The format extra has the platform parse the PDUs as GSM.
		sms.putExtra("format", "3gpp");
		context.sendBroadcast(sms);
		// Idling runs the receiver, and whatever it posts, before the caller checks results.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void eachOperatorGetsItsQuery() {
		// Each row holds an operator code, the number to text and the query text. The row index
		// plus one is the SIM type getSimType must return and sendMessage receives.
		String[][] operators = { { "46002", "10086", "CXLL" }, { "46006", "10010", "CXLL" }, { "46011", "10001", "108" } };
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		for (int i = 0; i < operators.length; i++) {
			shadowOf(tm).setSimOperator(operators[i][0]);
			assertEquals(i + 1, TrafficCheckUtils.getSimType(app));
			TrafficCheckUtils.sendMessage(app, i + 1, null);
			TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
			assertEquals(operators[i][1], sms.getDestinationAddress());
			assertEquals(operators[i][2], sms.getText());
		}
	}

	@Test
	public void replyOnlyFromOperatorInGbWithMissingFigureDerived() throws Exception {
		// A fresh database, so NETCTRL holds only what this reply saves.
		DatabaseHelper.destoryInstance();
		EventBus.getDefault().register(this);
		try {
			// A repeated check: the reply is still parsed once.
			TrafficCheckUtils.sendMessage(app, 3, null);
			TrafficCheckUtils.sendMessage(app, 3, null);
			// This number is not type 3's, so the reply is ignored and no event fires.
			reply(app, "10010", "套餐总流量2GB，剩余1GB");
			assertTrue(events.isEmpty());
			// GB figures convert at 1024, so 1.5GB is 1536MB. The missing used figure is derived
			// as 1536 - 512 = 1024, giving mResult {1536, 512, 1024}.
			reply(app, "10001", "您的套餐总流量1.5GB，剩余512MB");
		} finally {
			// Unregistering in finally keeps this object off the shared bus even if a step throws.
			EventBus.getDefault().unregister(this);
		}
		// One event on receiving the reply, then one on success carrying the figures.
		assertEquals(2, events.size());
		assertEquals(TrafficCheckStatus.RECEIVE_SUCC, events.get(0).mStatus);
		assertEquals(TrafficCheckStatus.SUCCESS, events.get(1).mStatus);
		assertArrayEquals(new int[] { 1536, 512, 1024 }, events.get(1).mResult);
		// NETCTRL stores bytes. Saving the plan also clears FIRST_CHECK and sets the engine's used
		// traffic.
		assertEquals(String.valueOf(1536 * MB), DatabaseHelper.getInstance(app).exeScalar("select MAX_TRAFFIC from NETCTRL"));
		assertEquals(String.valueOf(1024 * MB), DatabaseHelper.getInstance(app).exeScalar("select CUR_USE from NETCTRL"));
		assertEquals(false, Helper.get(app, TrafficManagerActivity.FIRST_CHECK, true));
		assertEquals(String.valueOf(1024 * MB), AdsTrafficStatistics.singleTrafficStatistics().getUsedTraffic());
	}
}
