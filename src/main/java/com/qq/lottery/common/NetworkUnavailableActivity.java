/*
 * Shows a network-unavailable screen with a refresh button. The Intent to retry arrives as the
 * parcelable extra INTENT_KEY. A click shows the refresh dialog, finishes this screen and
 * relaunches that Intent; without the extra, clicks do nothing.
 */
package com.qq.lottery.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.qq.lottery.R;
import com.qq.lottery.common.ui.SubActivity;

public class NetworkUnavailableActivity extends SubActivity implements View.OnClickListener   {	
	private Button refreshBtn = null;
	private Intent intent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.network_unavailable_layout);
	    refreshBtn = (Button)findViewById(R.id.refreshBtn);
	    refreshBtn.setOnClickListener(this);
	    initBackButton();
	    
	    intent = (Intent)getIntent().getParcelableExtra("INTENT_KEY");
	}
	
	@Override
	public void onClick(View v) {
		if (intent != null) {
			showDialog(Constant.DIALOG_REFRESH);
			// Finishing before startActivity keeps this screen out of the back stack after the
			// retry.
			finish();
			startActivity(intent);
		}
	}
}
