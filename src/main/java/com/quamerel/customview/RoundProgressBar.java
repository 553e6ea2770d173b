/*
 * Ring progress view that draws a light grey full circle, a blue arc starting at twelve o'clock,
 * clockwise, covering progress/max of the ring, and centred text. Max and progress are guarded by
 * the object lock and redraw through postInvalidate, so their setters may be called from any
 * thread. onDraw copies both values under the same lock so the arc always uses a consistent pair.
 */
package com.quamerel.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，中间显示文字
 */
public class RoundProgressBar extends View {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private RectF mOval = new RectF();

	// 最大值
	private int mMax = 100;

	// 当前进度
	private int mProgress = 0;

	// 中间文字
	private String mText = "";

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public synchronized int getMax() {
		return mMax;
	}

	/**
	 * 设置最大值，小于0按0处理
	 */
	public synchronized void setMax(int max) {
		// Lowering max also clamps the current progress, e.g. progress 80 followed by setMax(50)
		// becomes 50.
		mMax = Math.max(0, max);
		if (mProgress > mMax) {
			mProgress = mMax;
		}
		postInvalidate();
	}

	public synchronized int getProgress() {
		return mProgress;
	}

	/**
	 * 设置进度，限制在0..max，可在任意线程调用
	 */
	public synchronized void setProgress(int progress) {
		// Clamped to 0..max, e.g. with max 100, -5 becomes 0 and 150 becomes 100.
		mProgress = Math.max(0, Math.min(mMax, progress));
		postInvalidate();
	}

	public void setText(String text) {
		// Null is stored as empty text so that drawText never receives null.
		mText = text == null ? "" : text;
		postInvalidate();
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
		// The ring is a twelfth of the shorter side wide, at least 2 px. The radius is pulled in
		// by half that width so the stroke stays inside the view.
		float ringWidth = Math.max(2f, Math.min(w, h) / 12f);
		float r = Math.min(w, h) / 2f - ringWidth / 2;

		// 底环
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(ringWidth);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, r, mPaint);

		// 进度弧
		int max;
		int progress;
		synchronized (this) {
			max = mMax;
			progress = mProgress;
		}
		if (max > 0 && progress > 0) {
			mOval.set(cx - r, cy - r, cx + r, cy + r);
			mPaint.setColor(Color.rgb(0x3c, 0xa0, 0xe6));
			// Sweep angle, e.g. progress 25 of max 100 gives 90 degrees; a max of 0 skips the arc,
			// which avoids dividing by zero.
			canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);
		}

		// 文字
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setTextSize(r * 0.5f);
		// Ascent is negative, so this puts the baseline half a glyph height below cy and centres
		// the text vertically.
		float baseline = cy - (mPaint.descent() + mPaint.ascent()) / 2;
		canvas.drawText(mText, cx, baseline, mPaint);
	}
}
