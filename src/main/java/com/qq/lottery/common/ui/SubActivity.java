/*
 * Base screen whose back button runs onBackPressed, the same as the hardware back key.
 */
package com.qq.lottery.common.ui;

import android.view.View;

import com.qq.lottery.R;
import com.qq.lottery.base.BaseActivity;

public class SubActivity extends BaseActivity {

	protected View.OnClickListener onHistoryBack = null; // for the back

	public SubActivity() {
		onHistoryBack = new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		};
	}

	protected void initBackButton() {
		// Finds the bar only if it is not set yet; a layout without R.id.topbar gets no back
		// handler.
		if (topToolBar == null)
			topToolBar = (TopToolBar) findViewById(R.id.topbar);
		if (topToolBar != null) {
			topToolBar.setOnBackBtnClickListener(onHistoryBack);
		}
	}

}
