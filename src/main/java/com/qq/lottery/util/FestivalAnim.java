/*
 * Shows a holiday overlay of falling, drifting and spinning images over an Activity. The
 * constructor inflates a ViewStub into seven image views, plus three more for type 1, and loads
 * the drawables that type needs. startAnimation posts a runnable on a main-looper Handler. After
 * one second, and then every fifteen seconds, it makes each view visible, gives it a random
 * drawable and starts a fresh animation set with a random start delay under one second.
 * removeAnimation cancels that runnable and hides the views, while the static isChrisDay and
 * isNewYearDay compare the clock against fixed windows parsed from the string constants.
 */
package com.qq.lottery.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.qq.lottery.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Function  : 节日飘花飘金币动画漫天飞舞效果
 */

public class FestivalAnim {
	
	private Activity activity = null;//活动窗口
	private Resources resources = null;//资源
	private Handler handler = null;
	/**
	 * Shared source for drawable picks, path choices and start delays in every cycle.
	 */
	private Random random = new Random();
	/**
	 * Current repeating runnable; it stays null until startAnimation runs, and while it is null
	 * removeAnimation does nothing.
	 */
	private Runnable animRunnable;//动画
	/**
	 * Chooses which views are created, which drawables are loaded and which loader runs each
	 * cycle; only 1 and 2 produce any animation.
	 */
	private int festivalType;//节日类型
	
	/**
	 * Seven views filled by initImageViews from the inflated stub and used by both festival types.
	 */
	private ImageView[] snowImageViews = null;//展示彩币下落的图片控件
	private Drawable[] snowDrawables = null;//飘花
	private Drawable[] caiDrawables = null;//彩币
	private Drawable[] paoDrawables = null;//新年放炮
	/**
	 * Created only for type 1, so it stays null for any other type.
	 */
	private ImageView[] justSnowImageViews = null;//单纯飘雪花的图片控件
	
	private static final int IMAGEVIEW_NUM = 7;//控件数目
	private static final int SNOW_DRAWABLE_NUM = 3;//不同类型的雪花或金币数目
	private static final int CAI_DRAWABLE_NUM = 12;//金币
	private static final int PAO_DRAWABLE_NUM = 4;//新年放炮
	private static final int JUST_SNOW_IMAGEVIEW_NUM = 3;//单纯飘雪花的数目
	
	/**
	 * These window constants are read by the static checks through Str2TimeSeconds and must match
	 * FORMAT_YMD_HMS, or they parse to 0.
	 */
	public static final String CHRIS_START_TIME = "2012-12-11 00:00:00";//圣诞节动画开始时间
	public static final String CHRIS_END_TIME = "2012-12-12 23:59:59";//圣诞节动画结束时间
	public static final String NEW_YEAR_START_TIME = "2012-12-13 00:08:00";//新年起始时间
	public static final String NEW_YEAR_END_TIME = "2012-12-17 23:59:59";//新年结束时间
	public static final int CHRIS_TYPE = 1;//圣诞节
	public static final int NEW_YEAR_TYPE = 2;//新年
	//时间格式化对象
	public static final SimpleDateFormat FORMAT_YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	//视图桩，后期加载
	protected ViewStub animStub;
	
	/*
	 * 构造函数
	 * @festivalType 节日类型,1为圣诞节,2为新年
	 */
	public FestivalAnim(int festivalType, Context context) {
		// Set first because initImageViews reads it to decide whether to create the three extra
		// views.
		this.festivalType = festivalType;//类型
		// The context must be an Activity, because the stub is looked up in its window; any other
		// Context makes this cast throw ClassCastException.
		activity = (Activity) context;
		resources = context.getResources();
		// Bound to the main looper so the posted runnable touches views on the UI thread,
		// whichever thread builds this object.
		handler = new Handler(context.getMainLooper());
		//初始化imageview
		initImageViews();
		//装载彩币的图片
        initCaiDrawables();
		// Each type loads only its own extra set, snow drawables for type 1 and pao drawables for
		// type 2, which is the set the matching loader indexes.
		switch (festivalType) {
		case CHRIS_TYPE:// 圣诞节类型
			//装载雪花
			initSnowDrawables();
			break;
		case NEW_YEAR_TYPE:
			//装载爆竹
			initPaoDrawables();
			break;
		default:
			break;
		}
	}
	
	/*
	 * 开始动画
	 */
	public void startAnimation() {
		// Each call cancels the runnable of an earlier call, then makes a new one, so only one
		// loop runs and removeAnimation stops it.
		handler.removeCallbacks(animRunnable);
		animRunnable = new Runnable() {
			//匿名内部类覆盖run方法
			public void run() {
				// For a type other than 1 or 2 nothing is drawn, yet the runnable still reposts
				// itself.
				switch (festivalType) {
				case CHRIS_TYPE://圣诞节
					loadChrisAnimations();
					break;
				case NEW_YEAR_TYPE:
					loadNewYearAnimations();
					break;
				default:
					break;
				}

				// Reposting from inside run repeats the cycle every 15 s, the length of each fall.
				// A set started with a long delay ends up to 16 s after its cycle began, so it is
				// cut short when the next cycle starts a new set on that view.
				handler.postDelayed(animRunnable, 15000);//每隔15秒动画继续
			}
		};
		// The first cycle starts one second after this call; later cycles are chained from run.
		handler.postDelayed(animRunnable, 1000);
	}
	
	/*
	 * 移除动画
	 */
	public void removeAnimation() {
		// If startAnimation was never called there is no runnable, and the views are left as they
		// are.
		if (handler != null && animRunnable != null) {
			handler.removeCallbacks(animRunnable);
			// An exception on any view ends this loop early, but the extra views below are still
			// handled.
			for (int i = 0; i < IMAGEVIEW_NUM; i++) {
				try {
					//隐藏视图
					ImageView imageView = snowImageViews[i];
					imageView.setVisibility(View.GONE);
					imageView.clearAnimation();
				} catch (Exception e) {
					break;
				}
			}
			// 圣诞节额外的三个雪花
			if (justSnowImageViews != null) {
				// Non-null only for type 1, so type 2 skips this step.
				for (ImageView imageView : justSnowImageViews) {
					imageView.setVisibility(View.GONE);
					imageView.clearAnimation();
				}
			}
		}
	}
	
	/*
	 * 初始化界面视图
	 */
	private void initImageViews() {
		// The guard keeps the stub from being inflated twice; a ViewStub is replaced by its layout
		// on the first inflate and can't be found by id again.
		if (snowImageViews == null) {
			// The Activity's content must already hold a ViewStub with this id; inflate swaps it
			// for the layout that contains the image views read below.
			animStub = (ViewStub)activity.findViewById(R.id.festival_anim_layout);
			View animView = animStub.inflate();
			snowImageViews = new ImageView[IMAGEVIEW_NUM];
			snowImageViews[0] = (ImageView)animView.findViewById(R.id.snowImage0);
			snowImageViews[1] = (ImageView)animView.findViewById(R.id.snowImage1);
			snowImageViews[2] = (ImageView)animView.findViewById(R.id.snowImage2);
			snowImageViews[3] = (ImageView)animView.findViewById(R.id.snowImage3);
			snowImageViews[4] = (ImageView)animView.findViewById(R.id.snowImage4);
			snowImageViews[5] = (ImageView)animView.findViewById(R.id.snowImage5);
			snowImageViews[6] = (ImageView)animView.findViewById(R.id.snowImage6);
			//不同类型的动画不一样
			if (festivalType == CHRIS_TYPE) {
				justSnowImageViews = new ImageView[JUST_SNOW_IMAGEVIEW_NUM];
				justSnowImageViews[0] = (ImageView)animView.findViewById(R.id.justSnowImage0);
				justSnowImageViews[1] = (ImageView)animView.findViewById(R.id.justSnowImage1);
				justSnowImageViews[2] = (ImageView)animView.findViewById(R.id.justSnowImage2);
			}
		}
	}
	
	/**
	 * All three slots load the same resource, so the random slot picked for a view always shows
	 * the same picture.
	 */
	private void initSnowDrawables() {
		if (snowDrawables == null) {
			snowDrawables = new Drawable[SNOW_DRAWABLE_NUM];
			for (int i = 0; i < SNOW_DRAWABLE_NUM; i++) {
				snowDrawables[i] = resources.getDrawable(R.drawable.festival_snow);
			}
		}
	}

	/**
	 * Four slots from one resource, read by the type 2 loader for views 0, 2, 4 and 6.
	 */
	private void initPaoDrawables() {
		if (paoDrawables == null) {
			paoDrawables = new Drawable[PAO_DRAWABLE_NUM];
			for (int i = 0; i < PAO_DRAWABLE_NUM; i++) {
				paoDrawables[i] = resources.getDrawable(R.drawable.festival_pao);
			}
		}
	}

	/**
	 * Loaded for both types because the odd views always use these; all twelve slots come from one
	 * resource.
	 */
	private void initCaiDrawables() {
		if (caiDrawables == null) {
			caiDrawables = new Drawable[CAI_DRAWABLE_NUM];
			for (int i = 0; i < CAI_DRAWABLE_NUM; i++) {
				caiDrawables[i] = resources.getDrawable(R.drawable.festival_cai);
			}
		}
	}

	/**
	 * Branch order matters: view 6 is even but gets the chris_older image and the long left
	 * diagonal because i == 6 is tested first. That leaves snow on views 0, 2 and 4 and cai
	 * drawables on 1, 3 and 5.
	 */
	private void loadChrisAnimations() {
		for (int i = 0; i < IMAGEVIEW_NUM; i++) {
			ImageView animImageView = snowImageViews[i];
			animImageView.setVisibility(View.VISIBLE);
			if (i == 6) {
				animImageView.setImageResource(R.drawable.chris_older);
				loadChrisOlderAnimation(animImageView, random.nextInt(1000));
			} else if (i % 2 == 0) {
				animImageView.setImageDrawable(snowDrawables[random
						.nextInt(SNOW_DRAWABLE_NUM)]);
				// Each call draws its own delay of 0 to 999 ms, so the views start moving at
				// staggered moments.
				loadSnowAnimation(animImageView, random.nextInt(1000));
			} else {
				animImageView.setImageDrawable(caiDrawables[random
						.nextInt(CAI_DRAWABLE_NUM)]);
				loadCaiAnimation(animImageView, random.nextInt(1000));
			}
		}
		// The three extra views exist only for type 1, the only type whose cycle calls this
		// method.
		for (int i = 0; i < JUST_SNOW_IMAGEVIEW_NUM; i++) {
			ImageView animImageView = justSnowImageViews[i];
			animImageView.setVisibility(View.VISIBLE);
			animImageView.setImageDrawable(snowDrawables[random
					.nextInt(SNOW_DRAWABLE_NUM)]);
			loadSnowAnimation(animImageView, random.nextInt(1000));
		}
	}

	/**
	 * Even views 0, 2, 4 and 6 get pao drawables and a straight fall; odd views 1, 3 and 5 get cai
	 * drawables and one of three fall paths.
	 */
	private void loadNewYearAnimations() {
		for (int i = 0; i < IMAGEVIEW_NUM; i++) {
			ImageView animImageView = snowImageViews[i];
			animImageView.setVisibility(View.VISIBLE);
			if (i % 2 == 0) {
				animImageView.setImageDrawable(paoDrawables[random
						.nextInt(PAO_DRAWABLE_NUM)]);
				loadPaoAnimation(animImageView, random.nextInt(1000));
			} else {
				animImageView.setImageDrawable(caiDrawables[random
						.nextInt(CAI_DRAWABLE_NUM)]);
				loadCaiAnimation(animImageView, random.nextInt(1000));
			}
		}
	}
	
	/*
	 * 飘雪花动画
	 */
	private void loadSnowAnimation(ImageView animImageView, int startOffTime) {
		// Rotation, fall and fade all share the same start delay, so a snow image spins about its
		// center while it drops and fades out.
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(selfRotation(startOffTime));
		animSet.addAnimation(floorDownTranslation(startOffTime));
		// Goes from fully opaque to transparent over the same 15 s as the fall, so the image is
		// gone by the time it reaches the bottom.
		animSet.addAnimation(alphaAnimation(startOffTime));
		animImageView.startAnimation(animSet);
	}

	/*
	 * 彩币动画
	 */
	private void loadCaiAnimation(ImageView animImageView, int startOffTime) {
		AnimationSet animSet = new AnimationSet(true);
		// nextInt(3) yields 0, 1 or 2, so straight down, drift right and drift left each have a
		// one-in-three chance.
		int index = random.nextInt(3);
		if (index == 0) {
			animSet.addAnimation(floorDownTranslation(startOffTime));
		} else if (index == 1) {
			animSet.addAnimation(littleRightTranslation(startOffTime));
		} else if (index == 2) {
			animSet.addAnimation(littleLeftTranslation(startOffTime));
		}
		animImageView.startAnimation(animSet);
	}

	/*
	 * 鞭炮动画
	 */
	private void loadPaoAnimation(ImageView animImageView, int startOffTime) {
		// A pao image only falls straight down, with no spin or fade.
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(floorDownTranslation(startOffTime));
		animImageView.startAnimation(animSet);
	}

	/*
	 * 圣诞老人动画
	 */
	private void loadChrisOlderAnimation(ImageView animImageView,
			int startOffTime) {
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(moreLeftTranslation(startOffTime));
		animImageView.startAnimation(animSet);
	}
	
	/**
     * 透明度变换动画
     */
	private Animation alphaAnimation(int startOffTime) {
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setStartOffset(startOffTime);
		alphaAnimation.setDuration(15 * 1000);
		return alphaAnimation;
	}

	/**
     * 下落动画
     */
	public static Animation floorDownTranslation(int startOffTime) {
		// X stays put while Y goes from -0.1 to 1.02 of the parent height, so the image starts
		// just above the top and ends just past the bottom. In a 1000 px tall parent that is -100
		// to 1020 px, 1120 px covered in 15 s.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, -0.1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.02f);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setStartOffset(startOffTime);
		translateAnimation.setDuration(15 * 1000);
		return translateAnimation;
	}

	/**
     * 自身旋转
     */
	private Animation selfRotation(int startOffTie) {
		// Three full turns about the view's own center per 10 s pass; 10000 repeats keep it
		// spinning well past the 15 s fall.
		RotateAnimation rotateAnim = new RotateAnimation(0, 360 * 3,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setStartOffset(startOffTie);
		rotateAnim.setDuration(1000 * 10);// 10s = 1000 * 10
		rotateAnim.setRepeatCount(10000);
		rotateAnim.setInterpolator(new LinearInterpolator());
		return rotateAnim;
	}

	 /**
     * 向右下
     */
	private Animation littleRightTranslation(int startOffTie) {
		// Falls like floorDownTranslation while X moves right by 0.3 of the parent width; in a 720
		// px wide parent that is a 216 px drift.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.3f,
				TranslateAnimation.RELATIVE_TO_PARENT, -0.1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.02f);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setStartOffset(startOffTie);
		translateAnimation.setDuration(15 * 1000);
		return translateAnimation;
	}

	/**
     * 向左下
     */
	private Animation littleLeftTranslation(int startOffTie) {
		// Mirror of littleRightTranslation, drifting 0.3 of the parent width to the left as it
		// falls.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, -0.3f,
				TranslateAnimation.RELATIVE_TO_PARENT, -0.1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.02f);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setStartOffset(startOffTie);
		translateAnimation.setDuration(15 * 1000);
		return translateAnimation;
	}

	/**
     * 向左下->圣诞老人
     */
	private Animation moreLeftTranslation(int startOffTie) {
		// Drifts 0.8 of the parent width to the left, so a view that starts near the right edge
		// crosses most of the screen on its way down.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, -0.8f,
				TranslateAnimation.RELATIVE_TO_PARENT, -0.1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.02f);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setStartOffset(startOffTie);
		translateAnimation.setDuration(15 * 1000);
		return translateAnimation;
	}

	/*
	 * 判断是否为圣诞节
	 */
	public static boolean isChrisDay() {
		// Works in whole seconds; the start is inclusive and the end exclusive, so the window's
		// final second returns false.
		long currTimeSeconds = System.currentTimeMillis() / 1000;
		long chrisStartTimeSeconds = Str2TimeSeconds(CHRIS_START_TIME);
		// A constant that fails to parse becomes 0: a failed end makes this always false, and a
		// failed start opens the window from the epoch.
		long chirsEndTimeSeconds = Str2TimeSeconds(CHRIS_END_TIME);
		if (currTimeSeconds >= chrisStartTimeSeconds
				&& currTimeSeconds < chirsEndTimeSeconds) {
			return true;
		}
		return false;
	}

	/*
	 * 判断是否为新年
	 */
	public static boolean isNewYearDay() {
		// Same inclusive-start, exclusive-end test as isChrisDay, run against the type 2 window.
		long currTimeSeconds = System.currentTimeMillis() / 1000;
		long newYearStartTimeSeconds = Str2TimeSeconds(NEW_YEAR_START_TIME);
		long newYearEndTimeSeconds = Str2TimeSeconds(NEW_YEAR_END_TIME);
		if (currTimeSeconds >= newYearStartTimeSeconds
				&& currTimeSeconds < newYearEndTimeSeconds) {
			return true;
		}
		return false;
	}
	
	/*
	 * 字符时间戳转化成长整数
	 */
	private static long Str2TimeSeconds(String timeStr) {
		// Stays 0 when parsing fails; the stack trace is printed instead of thrown.
		long timeSeconds = 0;
		try {
			Date date = FORMAT_YMD_HMS.parse(timeStr);
			// Milliseconds are divided down to seconds, dropping the remainder, to match the
			// callers' currentTimeMillis / 1000.
			timeSeconds = date.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeSeconds;
	}

}
