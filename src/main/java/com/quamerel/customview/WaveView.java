/*
 * Round water-level view that fills a circle from the bottom up to mLevel with a translucent blue
 * sine-wave surface, then draws a blue outline. showActive starts or stops a runnable that
 * advances the wave phase every 30 ms and redraws. updateValue clamps and sets the level. Both
 * methods use invalidate or post, so they belong on the UI thread.
 */
package com.quamerel.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水波视图，水位0..1
 */
public class WaveView extends View {

	// 圆边画笔
	private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// 水画笔
	private Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Path mCirclePath = new Path();

	private Path mWavePath = new Path();

	// 水位
	private float mLevel = 0f;

	// 波浪相位
	private float mPhase = 0f;

	// 是否正在波动
	private boolean mActive = false;

	// 每帧推进相位并重绘
	private Runnable mWaveRunnable = new Runnable() {
		@Override
		public void run() {
			if (mActive) {
				mPhase += 0.15f;
				invalidate();
				// Reschedules itself only while active. Each tick moves the phase by 0.15 rad, so
				// one full wave passes in about 42 ticks, roughly 1.3 s.
				postDelayed(this, 30);
			}
		}
	};

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(4);
		mCirclePaint.setColor(Color.rgb(0x3c, 0xa0, 0xe6));
		mWaterPaint.setStyle(Paint.Style.FILL);
		mWaterPaint.setColor(Color.argb(0xb0, 0x3c, 0xa0, 0xe6));
	}

	/**
	 * 设置水位
	 * @param value	0..1
	 */
	public void updateValue(float value) {
		mLevel = Math.max(0f, Math.min(1f, value));
		invalidate();
	}

	/**
	 * 开始/停止波动
	 */
	public void showActive(boolean active) {
		mActive = active;
		// Removing the runnable first keeps only one queued when showActive(true) is called
		// repeatedly.
		removeCallbacks(mWaveRunnable);
		if (active) {
			post(mWaveRunnable);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		float cx = w / 2f;
		float cy = h / 2f;
		// The radius leaves room for the 4 px outline stroke.
		float r = Math.min(w, h) / 2f - mCirclePaint.getStrokeWidth();

		// 水面：高度为(1-level)的正弦曲线，裁剪在圆内
		mCirclePath.reset();
		mCirclePath.addCircle(cx, cy, r, Path.Direction.CW);
		// Maps level 0 to the circle's bottom and level 1 to its top, e.g. cy 100, r 96 and level
		// 0.25 give 100 + 96 - 48 = 148.
		float surface = cy + r - 2 * r * mLevel;
		// The surface stays flat when the circle is empty or full, so no wave shows at the rim.
		float amp = mLevel > 0f && mLevel < 1f ? r * 0.06f : 0f;
		mWavePath.reset();
		// Starts at the bottom-left, traces one sine period across the width in 4 px steps, then
		// closes along the bottom; clipping to the circle trims the shape.
		mWavePath.moveTo(0, h);
		for (int x = 0; x <= w; x += 4) {
			mWavePath.lineTo(x, surface + amp * (float) Math.sin(2 * Math.PI * x / w + mPhase));
		}
		mWavePath.lineTo(w, h);
		mWavePath.close();

		canvas.save();
		canvas.clipPath(mCirclePath);
		canvas.drawPath(mWavePath, mWaterPaint);
		canvas.restore();
		canvas.drawCircle(cx, cy, r, mCirclePaint);
	}
}
