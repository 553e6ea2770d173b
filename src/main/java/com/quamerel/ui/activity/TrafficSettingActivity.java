/*
 * Screen with a title only, using TitleActivity's default layout and no content of its own.
 */
package com.quamerel.ui.activity;

public class TrafficSettingActivity extends TitleActivity {
	public TrafficSettingActivity() {
		super("流量设置");
	}
}
