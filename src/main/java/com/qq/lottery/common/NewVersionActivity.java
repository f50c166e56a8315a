/*
 * Shows the new-version screen, whose button runs a manual update check through UpdateChecker. The
 * returned task is kept in updateWorker so onDestroy can cancel it if it has not finished.
 */
package com.qq.lottery.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.qq.lottery.R;
import com.qq.lottery.common.ui.SubActivity;

public class NewVersionActivity extends SubActivity{
	
	/**
	 * 请求手机升级版本新功能查询任务
	 */
	protected UpdateChecker.UpdateTask updateWorker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.new_version_layout);
	    initBackButton();
	    initUI();
		
	}
	private void initUI() {
		Button updateBtn = (Button)findViewById(R.id.updateBtn);
	    updateBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				checkUpdate();
			}
	    	
	    });
	}
	@Override
    protected void checkUpdate() {
        // Session values are read at click time, so each check uses the current login token and
        // key.
        final String loginToken = qQBuyUserSession.getLoginToken();
        final String moblieKey = qQBuyUserSession.getMoblieKey();
        UpdateChecker updateChecker = new UpdateChecker();
        updateWorker = updateChecker.checkUpdate(this, new ManulCheckUpdateListener(), true, new String[] { loginToken,
                moblieKey, pgid, "0", "1.8.1" });
    }
	
	@Override
    protected void onDestroy() {
        // cancel(true) may interrupt the running task so it does not finish against a destroyed
        // activity.
        if (updateWorker != null && updateWorker.getStatus() != AsyncTask.Status.FINISHED) {
            updateWorker.cancel(true);
        }
        super.onDestroy();
    }

}
