/*
 * Screen with a title only, using TitleActivity's default layout and no content of its own.
 */
package com.quamerel.ui.activity;

public class TrafficMonitorActivity extends TitleActivity {
	public TrafficMonitorActivity() {
		super("锁屏流量");
	}
}
