/*
 * Custom view that draws three dots on a grey line, colouring each by its step state: grey for
 * pending, green for success, red for failure. updateProgress records one step's result and reset
 * returns all steps to pending. Both redraw through invalidate, so they must run on the UI thread.
 */
package com.quamerel.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 三步进度：0 发送短信，1 接收短信，2 解析短信
 */
public class ProgressView extends View {

	private static final int STEP_COUNT = 3;

	// 步骤状态
	private static final int STATE_PENDING = 0;
	private static final int STATE_SUCC = 1;
	private static final int STATE_FAILED = 2;

	private static final int COLOR_PENDING = Color.GRAY;
	private static final int COLOR_SUCC = Color.rgb(0x4c, 0xaf, 0x50);
	private static final int COLOR_FAILED = Color.rgb(0xe5, 0x39, 0x35);

	/**
	 * Starts all zero, which is the pending state.
	 */
	private int[] mStates = new int[STEP_COUNT];

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ProgressView(Context context) {
		this(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 记录某一步的结果
	 * @param step	0..2，越界忽略
	 * @param succ	是否成功
	 */
	public void updateProgress(int step, boolean succ) {
		if (step < 0 || step >= STEP_COUNT) {
			return;
		}
		mStates[step] = succ ? STATE_SUCC : STATE_FAILED;
		invalidate();
	}

	/**
	 * 全部重置为未完成
	 */
	public void reset() {
		for (int i = 0; i < STEP_COUNT; i++) {
			mStates[i] = STATE_PENDING;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		// Radius fits both the height and the width, e.g. a 600x40 view gives min(20, 50) = 20.
		float radius = Math.min(h / 2f, w / 12f);
		float cy = h / 2f;
		float left = radius;
		// Spacing between dot centres, e.g. (600 - 40) / 2 = 280, placing dots at 20, 300 and 580
		// so the outer dots touch the edges.
		float step = (w - 2 * radius) / (STEP_COUNT - 1);

		// 连接线
		mPaint.setColor(COLOR_PENDING);
		// The line is a third of the radius thick, but never thinner than 2 px.
		mPaint.setStrokeWidth(Math.max(2f, radius / 3));
		canvas.drawLine(left, cy, left + step * (STEP_COUNT - 1), cy, mPaint);

		// 三个点
		for (int i = 0; i < STEP_COUNT; i++) {
			// Any state other than success or failure draws grey.
			int color = COLOR_PENDING;
			if (mStates[i] == STATE_SUCC) {
				color = COLOR_SUCC;
			} else if (mStates[i] == STATE_FAILED) {
				color = COLOR_FAILED;
			}
			mPaint.setColor(color);
			canvas.drawCircle(left + step * i, cy, radius, mPaint);
		}
	}
}
