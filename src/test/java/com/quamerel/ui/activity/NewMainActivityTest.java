/*
 * Starts NewMainActivity, clicks the traffic manager button and checks that the started intent
 * targets TrafficManagerActivity. That intent then launches the screen, whose calibrate button
 * text and wave, progress and day-estimate views must be bound after setup.
 */
package com.quamerel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quamerel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

	@Test
	public void trafficButtonOpensTrafficManagerWithViewsBound() {
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		main.findViewById(R.id.btn_traffic_manager).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TrafficManagerActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<TrafficManagerActivity> controller = Robolectric.buildActivity(TrafficManagerActivity.class, next);
		TrafficManagerActivity traffic = controller.setup().get();
		assertEquals("一键校准", traffic.btn_check_traffic.getText().toString());
		assertNotNull(traffic.view_wave);
		assertNotNull(traffic.progress);
		assertNotNull(traffic.txv_days_estimate);
		// Destroyed here so the screen does not carry its lifecycle into later tests.
		controller.destroy();
	}
}
