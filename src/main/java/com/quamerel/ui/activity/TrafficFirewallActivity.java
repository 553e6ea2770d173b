/*
 * Screen with a title only, using TitleActivity's default layout and no content of its own.
 */
package com.quamerel.ui.activity;

public class TrafficFirewallActivity extends TitleActivity {
	public TrafficFirewallActivity() {
		super("流量防火墙");
	}
}
