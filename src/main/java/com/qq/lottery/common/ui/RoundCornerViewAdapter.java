/*
 * Wraps SimpleAdapter for lists with rounded corners: each row gets a background picked by where
 * it sits in the list, and, if ids are given, a view id taken from its position.
 */
package com.qq.lottery.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.qq.lottery.R;

import java.util.List;
import java.util.Map;

public class RoundCornerViewAdapter extends SimpleAdapter {

	/**
	 * bgIds is indexed 0 single, 1 first, 2 last, 3 middle; viewIds needs one entry per row, or
	 * getView throws for rows past its end.
	 */
	private int[] bgIds, viewIds;

	public RoundCornerViewAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, int[] ids) {
		super(context, data, resource, from, to);
		viewIds = ids;
		// 注意：bgIds的数组顺序不能变
		bgIds = new int[] { R.drawable.item_background_single, // only one
				R.drawable.item_background_first, // first of multi
				R.drawable.item_background_last, // last of multi
				R.drawable.item_background_middle }; // others
	}

	/**
	 * Only positive ids replace a default, so passing 0 keeps that slot's current drawable.
	 */
	public void setBgResIds(int bgResId_single, int bgResId_first,
			int bgResId_last, int bgResId_middle) {
		if (bgResId_single > 0)
			bgIds[0] = bgResId_single;
		if (bgResId_first > 0)
			bgIds[1] = bgResId_first;
		if (bgResId_last > 0)
			bgIds[2] = bgResId_last;
		if (bgResId_middle > 0)
			bgIds[3] = bgResId_middle;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Padding is saved first because setting a background drawable can replace the view's
		// padding with the drawable's own.
		int paddingLeft = view.getPaddingLeft();
		int paddingRight = view.getPaddingRight();
		int paddingTop = view.getPaddingTop();
		int paddingBottom = view.getPaddingBottom();
		int itemCount = getCount();
		// With 5 rows, row 0 gets first, row 4 gets last and rows 1 to 3 get middle; with 1 row,
		// row 0 gets single.
		if (position == 0 && itemCount == 1) {
			view.setBackgroundResource(bgIds[0]); // only one
		} else if (position == 0 && itemCount > 1) {
			view.setBackgroundResource(bgIds[1]); // first
		} else if (position == itemCount - 1) {
			view.setBackgroundResource(bgIds[2]); // last
		} else {
			view.setBackgroundResource(bgIds[3]); // middle
		}
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		if (viewIds != null) {
			view.setId(viewIds[position]);
		}
		return view;
	}

}
