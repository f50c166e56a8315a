/*
 * Runs on the handler's thread and turns status messages into changes to the VoiceRecognizerDialog
 * views. Messages 100 to 103 switch between the volume meter and the progress animation and set
 * the status text. 200 shows an error taken from the message Bundle and passes it to the listener,
 * and 201 dismisses the popup and passes on the result. It reads the dialog's fields directly, so
 * those views must exist before any message arrives.
 */
package com.tencent.qqpinyin.voicerecoapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

// Handler for VoiceRecognizerDialog
/* package */ final class VoiceDialogHandler extends Handler
{
	private VoiceRecognizerDialog dialog;
	
	VoiceDialogHandler(VoiceRecognizerDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
		    // The prompt to speak is shown. The volume meter is reset to level 0, and the progress
		    // view is hidden with its animation stopped.
		    case 100:
		    	dialog.statusText.setText("语音已开启，请说话");
		    	
		    	if ((dialog.volumeView.getVisibility()) != View.VISIBLE)
		    	{
		    		dialog.volumeView.setVisibility(View.VISIBLE);
		    	}
		    	if ((dialog.progressView.getVisibility()) != View.GONE)
		    	{
		    		dialog.progressView.setVisibility(View.GONE);
		    		if (dialog.progressAnimation.isRunning())
		    		{
		    			dialog.progressAnimation.stop();
		    		}
		    	}
		    	
		    	if (dialog.volumeView != null)
		    	{
		    		dialog.volumeView.setImageDrawable(dialog.volumeDrawables[0]);
		    	}
		    	break;
		    
		    // Recorder setup failed, so the error text is shown, the volume meter is restored at
		    // level 0 and the progress view is hidden.
		    case 101:
		    	dialog.statusText.setText("录音设备初始化错误！");
		    	
		    	if ((dialog.volumeView.getVisibility()) != View.VISIBLE)
		    	{
		    		dialog.volumeView.setVisibility(View.VISIBLE);
		    	}
		    	if ((dialog.progressView.getVisibility()) != View.GONE)
		    	{
		    		dialog.progressView.setVisibility(View.GONE);
		    	}
		    	
		    	if (dialog.volumeView != null)
		    	{
		    		dialog.volumeView.setImageDrawable(dialog.volumeDrawables[0]);
		    	}
		    	break;
		    	
		    case 102:
		    	dialog.statusText.setText("正在识别中...");
		    	
		    	if ((dialog.volumeView.getVisibility()) != View.GONE)
		    	{
		    		dialog.volumeView.setVisibility(View.GONE);
		    	}
		    	
		    	if ((dialog.progressView.getVisibility()) != View.VISIBLE)
		    	{
		    		dialog.progressView.setVisibility(View.VISIBLE);
		    	}
		// The animation is stopped before start so it restarts from its first frame; start on an
		// already running AnimationDrawable would do nothing.
		if (dialog.progressAnimation.isRunning())
		    	{
			dialog.progressAnimation.stop();
		    	}
		dialog.progressAnimation.start();
		    	
		dialog.contentView.requestLayout();
		    	break;
		    
		    case 103:
		    	// msg.obj must be a VoiceDetectAPI.ProcessorResult. The volume is clamped to valid
		    	// drawable indices: with 8 drawables, -3 shows index 0 and 12 shows index 7.
		    	VoiceDetectAPI.ProcessorResult pr = (VoiceDetectAPI.ProcessorResult)msg.obj;
		    	if ((dialog.volumeView.getVisibility()) != View.VISIBLE)
		    	{
		    		dialog.volumeView.setVisibility(View.VISIBLE);
		    	}
		    	
		    	if ((dialog.progressView.getVisibility()) != View.GONE)
		    	{
		    		dialog.progressView.setVisibility(View.GONE);
		    		if (dialog.progressAnimation.isRunning())
		    		{
		    			dialog.progressAnimation.stop();
		    		}
		    	}
		    	int volumn = pr.volumn;
	            if (volumn < 0)
	            {
	            	volumn = 0;
	            }
	            else if (volumn >= dialog.volumeDrawables.length)
	            {
	            	volumn = dialog.volumeDrawables.length - 1;
	            }
	        	
	        	if (dialog.volumeView != null)
	        	{
	        		dialog.volumeView.setImageDrawable(dialog.volumeDrawables[volumn]);
	        	}
		    	break;
		    
		    case 200:	// Error
		    {
		    	if ((dialog.volumeView.getVisibility()) != View.VISIBLE)
		    	{
		    		dialog.volumeView.setVisibility(View.VISIBLE);
		    	}
		    	if ((dialog.progressView.getVisibility()) != View.GONE)
		    	{
		    		dialog.progressView.setVisibility(View.GONE);
		    	}
		    	
		    	if (dialog.volumeView != null)
		    	{
		    		dialog.volumeView.setImageDrawable(dialog.volumeDrawables[0]);
		    	}
		    	
		    	// Missing keys give 0 and null, the Bundle defaults. The status text is updated
		    	// before the listener is told.
		    	Bundle bdl = msg.getData();
		    	int errorCode = bdl.getInt("errorCode");
		    	String errorMsg = bdl.getString("errorMsg");
		    	dialog.statusText.setText("errorCode:" + errorCode + " message:" + errorMsg);
		    	
		    	if (dialog.recoListener != null)
		    	{
		    		dialog.recoListener.onRecoError(errorCode, errorMsg);
		    	}
		    	break;
		    }
		    
		    case 201:	// SUCCESS
		    	// The popup is dismissed first, then msg.obj, which must be a VoiceRecoResult,
		    	// goes to the listener. Without a listener the result is dropped.
		    	if (dialog.popupDialog != null)
		    	{
		    		dialog.popupDialog.dismiss();
		    	}
		    	
		    	if (dialog.recoListener != null)
		    	{
		    		VoiceRecoResult result = (VoiceRecoResult)msg.obj;
		    		dialog.recoListener.onRecoResult(result);
		    	}
		    	
		    	break;
		    
		    default:
		    	break;
		}
	}
}
