/*
 * Shows the cart count as a badge button, read from CartCounter.count at construction or passed to
 * setCount.
 */
package com.qq.lottery.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.qq.lottery.util.CartCounter;

public class CountImageView extends Button {

	public CountImageView(Context context) {
		super(context);
		refreshCart();
		
	}
	
	public CountImageView(Context context,AttributeSet attrs){
		super(context,attrs);
		refreshCart();
	}

	public void refreshCart(){
		int count = CartCounter.count;
		doCount(count);
		
	}
	
	public void setCount(int count){
		doCount(count);
	}
	
	private void doCount(int count){
		// Counts above 99 become 100 and show "...", so 150 shows "..." and 99 shows "99"; zero
		// hides the badge though its text is still set to "0".
		if(count>99){
			setVisibility(View.VISIBLE);
			count=100;
		}else if(count==0){
			setVisibility(View.GONE);
		}else{
			setVisibility(View.VISIBLE);
		}
		if(count==100){
			this.setText("...");
		}else{
			this.setText(String.valueOf(count));
		} 
	}
	
	public void swing(){
		
		
	}
	
}
