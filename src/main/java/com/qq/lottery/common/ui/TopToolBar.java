/*
 * Custom title bar that inflates its own layout, picks a festival background and then applies XML
 * attributes to its title, back button, action button and progress bar. Only titleView is looked
 * up when attrs is null; the other three fields stay null, and every public setter checks for null
 * and does nothing then. The action button and progress bar share a spot: withDoButton shows the
 * button and hides the bar, and showProgress is read only when withDoButton is false.
 */
package com.qq.lottery.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.lottery.R;
import com.qq.lottery.util.FestivalAnim;

import java.net.URLDecoder;

public class TopToolBar extends RelativeLayout{
    public TextView titleView;
    public TextView doBtn;
    public TextView backBtn;
    public ProgressBar proBar;

    public TopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs){
    	LayoutInflater.from(context).inflate(R.layout.topbar_layout,this);
    	
    	// Black is the default; setFestivalBackground then replaces it only on the festival days
    	// FestivalAnim reports.
    	this.setBackgroundColor(0xff000000);
    	setFestivalBackground();
        titleView = (TextView)findViewById(R.id.topbarTitle);
        if(attrs!=null){
             TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.TopToolBar);
        
             // styleable indices: text size, text, background
             titleView = initTextView(params, titleView, R.styleable.TopToolBar_titleTextSize, R.styleable.TopToolBar_title, R.styleable.TopToolBar_titleBg);
             
             backBtn = (TextView)findViewById(R.id.topbarBackBtn);
             backBtn = initTextView(params, backBtn, R.styleable.TopToolBar_backBtnTextSize, R.styleable.TopToolBar_backBtnText, R.styleable.TopToolBar_backBtnBg);
             
             // The back button is shown unless the attribute is set to false, and it is hidden
             // with INVISIBLE so it still takes up its space.
             boolean showBackBtn = params.getBoolean(R.styleable.TopToolBar_withBackButton, true);
             if(!showBackBtn){
            	 backBtn.setVisibility(View.INVISIBLE);
             }
             
             doBtn = (TextView)findViewById(R.id.topBarDoBtn);
             doBtn = initTextView(params, doBtn, R.styleable.TopToolBar_doBtnTextSize, R.styleable.TopToolBar_doBtnText, R.styleable.TopToolBar_doBtnBg);
             
             proBar = (ProgressBar)findViewById(R.id.topbarProgress);
             boolean showDoBtn = params.getBoolean(R.styleable.TopToolBar_withDoButton, false);
             if(showDoBtn){
                 doBtn.setVisibility(View.VISIBLE);
                 proBar.setVisibility(View.GONE);
             }else{
                 // When neither flag is set, both views keep the visibility given in the inflated
                 // layout.
                 boolean showProgress = params.getBoolean(R.styleable.TopToolBar_showProgress, false);
                 if(showProgress){
                     doBtn.setVisibility(View.GONE);
                     proBar.setVisibility(View.VISIBLE);
                 }
             }
             boolean withMask = params.getBoolean(R.styleable.TopToolBar_withMask, false);
             if(withMask){
            	 findViewById(R.id.top_tool_bar_title_mask).setVisibility(View.VISIBLE);
             }
             // Recycled only after every attribute has been read, since a recycled TypedArray must
             // not be used again.
             params.recycle();
        }
    }

    
    private void setFestivalBackground() {
		if (FestivalAnim.isChrisDay()) {
			setBackgroundResource(R.drawable.chris_title_bg);
		} else if (FestivalAnim.isNewYearDay()) {
			setBackgroundResource(R.drawable.new_year_title_bg);
		}
	}

    /**
     * Each attribute is applied only when present: a size of 0, a null string or a resource id of
     * 0 leaves the layout's value unchanged; a null target is returned as is.
     */
    private TextView initTextView(TypedArray params, TextView target, int textSizeId, int textId, int bgId) {
        if(target!=null){
            float size = params.getDimension(textSizeId, 0);
            if(size>0)
                target.setTextSize(size);
            String str = params.getString(textId);
            if(str!=null)
                target.setText(str);

            int ref = params.getResourceId(bgId, 0);
            if(ref>0)
                target.setBackgroundResource(ref);
        }
        return target;
    }

    public String getTitle(){
        return (titleView!=null)? titleView.getText().toString(): null;
    }

    public void setTitle(String title){
        if(titleView !=null){
            // The title is URL-decoded, so "a%20b" and "a+b" both show as "a b"; a literal plus
            // sign becomes a space, and a broken escape such as "%z" throws
            // IllegalArgumentException.
            titleView.setText(URLDecoder.decode((title)));
        }
    }
    
    public void setTitleBackgroundResId(int resId) {
    	if(titleView != null) {
    		titleView.setBackgroundResource(resId);
    	}
    }

    public void setDoBtnText(String doBtnText){
        if(doBtn!=null){
            // Decoded the same way as setTitle, so the same plus-sign and bad-escape rules hold
            // for the button text.
            doBtn.setText(URLDecoder.decode((doBtnText)));
        }
    }

    public void setOnTitleClickListener(OnClickListener listener){
        if(titleView !=null){
            titleView.setOnClickListener(listener);
        }
    }
    
    public void setOnBackBtnClickListener(OnClickListener listener){
        if(backBtn !=null){
            backBtn.setOnClickListener(listener);
        }
    }

    public void setOnDoBtnClickListener(OnClickListener listener){
        if(doBtn !=null){
            doBtn.setOnClickListener(listener);
        }
    }

    public void showDoBtn(){
        if(doBtn!=null){
            doBtn.setVisibility(View.VISIBLE);
        }
    }

    public void hideDoBtn(){
        if(doBtn!=null){
            doBtn.setVisibility(View.GONE);
        }
    }

    public void showProgressBar(){
        if(proBar!=null){
            proBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar(){
        if(proBar!=null){
            proBar.setVisibility(View.GONE);
        }
    }
}
