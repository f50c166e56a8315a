/*
 * A ListView with no dividers or selector highlight whose height fits every row, using the height
 * of the first row measured when the adapter is set.
 */
package com.qq.lottery.common.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CustomListView extends ListView {
	
	private int itemHeight;

	public CustomListView(Context context) {
		this(context, null);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setDividerHeight(0);
		// 设置按下的背景为透明，不然会出现黑色
		this.setCacheColorHint(0);
		this.setSelector(new ColorDrawable(0));
	}

	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Only the first row is measured, at the size it asks for, and every row is assumed that
		// tall; with an empty adapter here itemHeight keeps its old value.
		View listItem = adapter != null && adapter.getCount() > 0 ? adapter.getView(0, null, this) : null;
		if (listItem != null) {
			listItem.measure(0, 0);
			this.itemHeight = listItem.getMeasuredHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		ListAdapter adapter = this.getAdapter();

		if (adapter != null && adapter.getCount() > 0) {
			int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

			int count = adapter.getCount();

			// E.g. 5 rows of 120 px with divider 0 give 600; a non-positive total falls back to
			// the given spec size, and the EXACTLY spec lays the list out at that height.
			heightSpecSize = count * this.itemHeight;

			heightSpecSize += this.getDividerHeight() * (count - 1);

			if (heightSpecSize <= 0) { // 防止出现计算错误
				heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
			}
			this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
					heightSpecSize);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize,
					MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
