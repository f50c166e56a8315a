package com.qq.lottery;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.qq.lottery.common.CommonClickEventUtil;
import com.qq.lottery.common.ui.SubActivity;

import java.util.Date;

public class AboutActivity extends SubActivity implements View.OnClickListener
{
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        initBackButton();
        TextView versionView = (TextView) findViewById(R.id.app_version);
        String des = getVersionInfo();
        versionView.setText(des);
		TextView appCopyRight = (TextView) findViewById(R.id.appCopyRight);
		String copyRightFormat = getText(R.string.app_copyright).toString();
		// Date.getYear counts from 1900, so adding 1900 gives the calendar year; the check below
		// keeps the shown year from dropping under a fixed floor when the device clock is set
		// back.
		int year = new Date().getYear()+1900;
		if(year < 2013)
			year = 2013;
		
		String copyRight = String.format(copyRightFormat, year);
		appCopyRight.setText(copyRight);
        View contracts = findViewById(R.id.contracts);
        contracts.setOnClickListener(this);
        
      
    }
    
    /**
     * Starts from a literal default version that stays in place if the package lookup throws. Each
     * space in the version name becomes a line break, so any suffix after a space lands on its own
     * line. Fixed contact lines are appended after it.
     */
    private String getVersionInfo()
    {
        String ver = "1.0.0";
        PackageManager packagemanager = getPackageManager();
        String pkgName = getPackageName();
        try
        {
            PackageInfo info = packagemanager.getPackageInfo(pkgName, 0);
            ver = info.versionName;
            ApplicationInfo ai;
            ai = getApplicationInfo();
            if (ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0)
            {
            }
            else
            {
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e("AboutActivity", "unable to get application info");
        }
        
        String des = "软件版本  : " + ver.replaceAll(" ", "\n");
        des += "\n软件版权  : 示例公司";
        des += "\n彩票首页  : lottery.example";
        des += "\nWAP首页 : lottery.example/w/index.xhtml";
        des += "\n客服QQ    : 100000000";
        return des;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.contracts:
             // Opens the agreement page in AdvertActivity, passing the activity class name and a
             // query-style string that carries the page title and url.
             CommonClickEventUtil.goActivity(AboutActivity.this, "com.qq.lottery.AdvertActivity", "title=软件许可服务协议&url=http://lottery.example/#cms=template&tid=lottery_app_001");            
            	break;
            default:
                break;
        }
    }
}
