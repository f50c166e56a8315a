/*
 * Application subclass that sets up shared process state. Loading the class starts one background
 * HandlerThread with a Handler bound to its looper. onCreate installs the crash handler in
 * non-debuggable builds, picks the environment and only then publishes the instance.
 */
package com.qq.lottery.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.qq.lottery.common.Env;

public class App extends Application {
	public static int CURRENT_VERSION = 1;
	private static App instance;
	public static final HandlerThread sWorkerThread;
	public static final Handler sWorker;
	private Env env = null;
	static {
		sWorkerThread = new HandlerThread("App sWorkerThread");
		sWorkerThread.start();
		sWorker = new Handler(sWorkerThread.getLooper());
	}

	@Override
	public void onCreate() {
		super.onCreate();

		handlerInit();
		updateEnv();
		// Set last, so getApp still returns null while handlerInit and updateEnv run.
		instance = this;
	}
	
	private void handlerInit(){
		if(!isDebuggable()){//非开发环境下捆集crash
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());		
		}
	}
	
	
	/**
	 * Release builds always use Idc. Debuggable builds read the saved setting: env values "0", "1"
	 * and "2" each select Idc, while any other value or a missing setting falls through to Gamma.
	 */
	public void updateEnv()
	{		
		if(!isDebuggable())
		{ 
			env = Env.getIdc(); //现网
		}
		else
		{
			SettingInfo si = SettingStorageUtils.readFromSp(this);
			if(null != si)
			{		
				if("1".compareTo(si.env)==0)
				{
					env = Env.getIdc();
					return;
				}
				
				if("0".compareTo(si.env)==0) 
				{
					env= Env.getIdc(); 
					return;
				}
				
				if("2".compareTo(si.env)==0) 
				{
					env= Env.getIdc(); 
					return;
				}	
					
			}
			env = Env.getGamma();
		}
		
	}

	public Env getEnv() { 
		return env;
	} 
	 
	private boolean isDebuggable() {  
		ApplicationInfo ai = getApplicationInfo();
		// Tests the debuggable bit in the flags mask and treats a missing ApplicationInfo as
		// non-debuggable.
		return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0;
	}  
	
	public static App getApp() {
		return instance;
	}
}
