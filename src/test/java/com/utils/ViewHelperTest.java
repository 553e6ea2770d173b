/*
 * Checks that ViewHelper's setup methods give a RecyclerView a linear layout manager of the right
 * orientation and, only when asked, one divider decoration whose offset lies on the trailing side
 * alone.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Fails unless exactly one decoration is present, then measures the offsets it gives a fresh
	 * unattached view with null state.
	 */
	private Rect dividerOffsets(RecyclerView list) {
		assertEquals(1, list.getItemDecorationCount());
		Rect offsets = new Rect();
		list.getItemDecorationAt(0).getItemOffsets(offsets, new View(context), list, null);
		return offsets;
	}

	@Test
	public void setsUpVerticalAndHorizontalListsWithDividersWhenAsked() {
		RecyclerView vertical = new RecyclerView(context);
		ViewHelper.initRecyclerView(context, vertical, true);
		assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) vertical.getLayoutManager()).getOrientation());
		assertTrue(vertical.hasFixedSize());
		assertTrue(vertical.getItemAnimator() instanceof DefaultItemAnimator);
		Rect offsets = dividerOffsets(vertical);
		assertTrue(offsets.bottom > 0);
		// Equality with a rect built from the bottom offset alone shows that left, top and right
		// are all zero.
		assertEquals(new Rect(0, 0, 0, offsets.bottom), offsets);

		RecyclerView horizontal = new RecyclerView(context);
		ViewHelper.initRecyclerViewH(context, horizontal, false);
		assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) horizontal.getLayoutManager()).getOrientation());
		// The false flag adds no decoration, so after the later true call on this same list
		// dividerOffsets must find exactly one.
		assertEquals(0, horizontal.getItemDecorationCount());
		ViewHelper.initRecyclerViewH(context, horizontal, true);
		offsets = dividerOffsets(horizontal);
		assertTrue(offsets.right > 0);
		assertEquals(new Rect(0, 0, offsets.right, 0), offsets);
	}
}
