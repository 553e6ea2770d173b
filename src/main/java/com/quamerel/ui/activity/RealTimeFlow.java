/*
 * Screen with a title only, using TitleActivity's default layout and no content of its own.
 */
package com.quamerel.ui.activity;

public class RealTimeFlow extends TitleActivity {
	public RealTimeFlow() {
		super("实时流量");
	}
}
