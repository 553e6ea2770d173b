/*
 * Screen with a title only, using TitleActivity's default layout and no content of its own.
 */
package com.quamerel.ui.activity;

public class TestNetSpeedActivity extends TitleActivity {
	public TestNetSpeedActivity() {
		super("网络测速");
	}
}
