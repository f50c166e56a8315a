package com.qq.lottery.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 
 * 异步加载图片
 */
public interface IImageLoadedCallBack {
	
	/**
	 * 异步加载图片执行后，应该在此对返回的图片进行处理（更新到view上）
	 * @param view 图像所绑定的对象
	 * @param image 图像
	 * @param tag 唯一标记
	 */
	void imageLoaded(ImageView view, Drawable image, String tag);
}
