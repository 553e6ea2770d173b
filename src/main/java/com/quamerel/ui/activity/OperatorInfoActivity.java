/*
 * Title screen that shows a carrier name; its confirm button returns
 * TrafficManagerActivity.RESULTE_CODE to the starting activity and then finishes.
 */
package com.quamerel.ui.activity;

import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.quamerel.R;
import com.quavenor.Helper;
import com.utils.TrafficCheckUtils;

/**
 * 显示运营商信息，确定后开始首次校准
 */
public class OperatorInfoActivity extends TitleActivity {

	public OperatorInfoActivity() {
		super("运营商信息", R.layout.activity_operator_info);
	}

	@Override
	public void setListener() {
		super.setListener();
		findViewById(R.id.btn_ensure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The starting activity receives this code in onActivityResult.
				setResult(TrafficManagerActivity.RESULTE_CODE);
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// 优先显示按手机号查到的运营商，否则显示SIM卡的运营商
		String operator = Helper.get(this, TrafficCheckUtils.OPERATOR_INFO, "");
		// The empty default from Helper.get means no carrier has been stored yet.
		if (operator.isEmpty()) {
			// getSimOperatorName can itself return an empty string, for example when no SIM is
			// present.
			operator = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperatorName();
		}
		((TextView) findViewById(R.id.txv_operator)).setText(operator);
	}
}
