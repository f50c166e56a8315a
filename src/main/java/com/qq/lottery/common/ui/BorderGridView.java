/*
 * Draws divider lines over a GridView after its normal drawing: one horizontal line at half height
 * and two vertical lines at one and two thirds of the width, all inset from the edges, which fits
 * three columns by two rows.
 */
package com.qq.lottery.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.GridView;

import com.qq.lottery.R;
import com.qq.lottery.util.Util;

/**
 * 
 * 此类功能及用法描述: 带分割线的gridView
 * 
 * 
 */
public class BorderGridView extends GridView {

	public BorderGridView(Context context) {
		super(context);
	}

	public BorderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BorderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas); 

		Paint paint = new Paint();
		// The inset comes from Util.dip2px(2.0); e.g. a 300x200 view with gap 4 gets a line from
		// x=4 to 296 at y=100 and verticals at x=100 and 200.
		int gap = Util.dip2px(getContext(), 2.0F);
		paint.setColor(getResources().getColor(R.color.divider_color));
		canvas.drawLine(0 + gap, this.getHeight() / 2, this.getWidth() - gap,
				this.getHeight() / 2, paint);
		canvas.drawLine(this.getWidth() / 3, 0 + gap, this.getWidth() / 3,
				this.getHeight()-gap, paint);// 垂直线
		canvas.drawLine(this.getWidth() * 2 / 3, 0 + gap, this.getWidth() * 2
				/ 3, this.getHeight()-gap, paint);// 垂直线
	}
}
