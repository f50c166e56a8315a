/*
 * Builds a tappable image button from a FrameLayout holding a text view and an image view inflated
 * from imagebutton_layout. The background swaps between a normal image, an optional pressed image
 * and, when stateCount is 3, a selected image. Touch handling sets onDown and swaps backgrounds,
 * and onDraw paints a grey overlay while pressed if no pressed image exists. A selected
 * three-state button keeps its selected background and leaves touch to FrameLayout.
 */
package com.qq.lottery.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.lottery.R;

/**
 * 此类功能及用法描述: 图片按钮，有down事件
 * 
 * 
 */
public class ImageButton extends FrameLayout {

	public ImageView imgView;
	
	/**
	 * 2 gives normal and pressed states; 3 adds the selected state used by select.
	 */
	int stateCount = 2;

	String mText = null;
	int mTextColor = 0;
	float mTextSize = -1;

	int downResId = 0;
	int imageResId = 0;
	int selectResId = 0;
	boolean isSelected = false;
	boolean onDown = false;

	public ImageButton(Context context) {
		super(context);
		init(context, null);
	}

	public ImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrSet) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.imagebutton_layout, this);

		if (attrSet != null) {
			TextView tv = (TextView) findViewById(R.id.imagebuttonText);

			TypedArray attrValues = context.obtainStyledAttributes(attrSet,
					R.styleable.ImageButton);

			// Read before the image ids so setSelectImageResId sees the XML stateCount; a selected
			// image given with any other stateCount is dropped.
			stateCount = attrValues.getInt(R.styleable.ImageButton_stateCount, 2);

			int image = attrValues.getResourceId(R.styleable.ImageButton_image, 0);
			if (image > 0) {
				setImageResId(image);
			}

			int imageDown = attrValues.getResourceId(R.styleable.ImageButton_imageDown, 0);
			if (imageDown > 0) {
				setDownImageResId(imageDown);
			}

			int imageSelected = attrValues.getResourceId(R.styleable.ImageButton_imageSelected, 0);
			if (imageSelected > 0) {
				setSelectImageResId(imageSelected);
			}

			mText = attrValues.getString(R.styleable.ImageButton_text);
			if (mText != null) {
				// A size of 0 and a color of 0 count as unset and keep the layout's values, so a
				// fully transparent color cannot be set this way.
				mTextSize = attrValues.getDimension(R.styleable.ImageButton_textSize, 0);
				mTextColor = attrValues.getColor(R.styleable.ImageButton_textColor, 0);

				tv.setText(mText);
				if (mTextSize > 0) {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
				}
				if (mTextColor != 0) {
					tv.setTextColor(mTextColor);
				}

				boolean singleLine = attrValues.getBoolean(R.styleable.ImageButton_singleLine, false);
				if (singleLine) {
					tv.setSingleLine();
				}

				// Matched case-insensitively; any other value leaves truncation unchanged.
				String ellipsize = attrValues.getString(R.styleable.ImageButton_ellipsize);
				TextUtils.TruncateAt truncateAt = null;
				if ("start".equalsIgnoreCase(ellipsize)) {
					truncateAt = TextUtils.TruncateAt.START;
				} else if ("middle".equalsIgnoreCase(ellipsize)) {
					truncateAt = TextUtils.TruncateAt.MIDDLE;
				} else if ("end".equalsIgnoreCase(ellipsize)) {
					truncateAt = TextUtils.TruncateAt.END;
				} else if ("marquee".equalsIgnoreCase(ellipsize)) {
					truncateAt = TextUtils.TruncateAt.MARQUEE;
				}
				if (truncateAt != null) {
					tv.setEllipsize(truncateAt);
				}
			}

			// imgView is assigned here when attribute 9 is present, else by the first setImgSrc.
			int imgSrcId = attrValues.getResourceId(R.styleable.ImageButton_imgSrc, 0);
			if (imgSrcId > 0) {
				imgView = (ImageView) findViewById(R.id.imagebuttonImg);
				imgView.setImageResource(imgSrcId);

				imgView.setVisibility(View.VISIBLE);
			}
			attrValues.recycle();
		}
	}

	public void setText(String text) {
		TextView tv = (TextView) findViewById(R.id.imagebuttonText);
		tv.setText(text);
	}

	public void setTextColor(int color) {
		TextView tv = (TextView) findViewById(R.id.imagebuttonText);
		tv.setTextColor(color);
	}

	public String getText() {
		TextView tv = (TextView) findViewById(R.id.imagebuttonText);
		return tv.getText().toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Only while pressed without a pressed image: a translucent light grey rectangle over the
		// clip bounds.
		if (onDown && downResId <= 0) {
			Paint paint = new Paint();
			paint.setColor(Color.argb(80, 218, 218, 218));
			paint.setStrokeWidth(0);

			Rect frame = canvas.getClipBounds();
			canvas.drawRect(frame, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside the selected three-state case, down and up return true whatever FrameLayout
		// returns, so the view keeps receiving the gesture; super still runs to handle clicks.
		boolean ret = true;

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// A selected three-state button skips the pressed look so its selected background
			// stays.
			if(stateCount==3 && isSelected){
				ret = super.onTouchEvent(event);
				break;
			}
			onDown = true;
			if (downResId > 0) {
				setBackgroundResource(downResId);
			}
			invalidate();

			super.onTouchEvent(event);
		}
			break;
		case MotionEvent.ACTION_UP: {
			if(stateCount==3 && isSelected){
				ret = super.onTouchEvent(event);
				break;
			}
			onDown = false;
			if (imageResId > 0) {
				setBackgroundResource(imageResId);
			}
			invalidate();

			super.onTouchEvent(event);
		}
			break;
		case MotionEvent.ACTION_CANCEL: {
			// Cancel restores the normal background under the same condition that down and up use.
			if(stateCount!=3 || !isSelected){
				onDown = false;
				if (imageResId > 0) {
					setBackgroundResource(imageResId);
				}
				invalidate();
			}
			ret = super.onTouchEvent(event);
		}
			break;
		default: {
			ret = super.onTouchEvent(event);
		}
			break;
		}
		return ret;
	}

	public void select(boolean select) {
		// No effect unless stateCount is 3 and the state changes; selecting with selectResId 0
		// passes 0 to setBackgroundResource, which removes the background.
		if ( (stateCount==3) && (isSelected != select)) {
			isSelected = select;
			if (isSelected) {
				setBackgroundResource(selectResId);
			} else {
				setBackgroundResource(imageResId);
			}
		}
	}

	public boolean isStateSelected() {
		return isSelected;
	}

	public void setImageResId(int id) {
		imageResId = id;
		if (imageResId > 0) {
			setBackgroundResource(imageResId);
		}
	}

	public void setDownImageResId(int id) {
		downResId = id;
	}

	public void setSelectImageResId(int id) {
		// Ignored unless stateCount is already 3, so setStateCount(3) must be called first.
		if(stateCount==3){
			selectResId = id;	
		}
	}

	public void setImgSrc(int id){
		// The image view is looked up and made visible on first use only.
		if (imgView == null) {
			imgView = (ImageView) findViewById(R.id.imagebuttonImg);
			imgView.setVisibility(View.VISIBLE);
		}
		imgView.setImageResource(id);
	}
	public void setStateCount(int count){
		stateCount = count;
	}
}
