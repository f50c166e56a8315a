package com.qq.lottery.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

/**
 * 
 * 异步加载图片的文件
 */
public interface IImageFileLoadedCallBack {

	/**
	 * 异步加载图片执行后在非ui线程中执行
	 * <p><strong>注意：</strong>不能在这里操作ui<p>
	 * @param holder 图像所绑定的对象
	 * @param image 图像
	 * @param imageFile 图像文件链接
	 */
	void runNonUITaskOnImageLoaded(ImageView holder, Drawable image, File imageFile);
	
	
	/**
	 * 异步加载图片执行后在ui线程中执行
	 * @param holder 图像所绑定的对象
	 * @param image 图像
	 * @param imageFile 图像文件链接
	 */
	void runUITaskOnImageLoaded(ImageView holder, Drawable image, File imageFile);
}
