/*
 * Shows a 300x250 rectangle ad inside a frame. The constructors read the size-adjust flag, then
 * set up the ad SDK, a WebView and a spinner over it. The AdcBanner gets this view as its
 * listener, so after load() its callbacks put the received HTML into the WebView. The finish
 * callback also hides the spinner and clears the background. load, stop and pause pass through to
 * the banner, and destroy also frees the WebView, so the view should not be used after it.
 */
package dradaren.eball.net.eballrectanglelib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.banner.AdcBanner;
import net.adcrops.sdk.data.AdcBannerData;
import net.adcrops.sdk.exception.AdcInitNotReachableNextworkExcepsion;
import net.adcrops.sdk.exception.AdcSecurityException;
import net.adcrops.sdk.listener.AdcBannerListener;

public class EballRectangleView extends FrameLayout implements AdcBannerListener {

	private Context mContext;
	private AdcBanner banner;
	private WebView bannerWeb;

	private ProgressBar progressBar;
	/**
	 * Static, so each new view replaces the controller kept by the one before.
	 */
	private static AdcController ctrl = null;
	
	private  boolean mIsAdjustSize;	
	
	
	DisplayMetrics metrics;
	
	public EballRectangleView(Context context, boolean isAdjustSize) {
		super(context);
		mContext = context;
		mIsAdjustSize = isAdjustSize;
		initBannerView();
	}

	public EballRectangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.EballRectangleView);
		// Size adjusting is on unless the layout XML sets isAdjustSize to false.
		mIsAdjustSize = attr.getBoolean(R.styleable.EballRectangleView_isAdjustSize, true);
		attr.recycle();
		
		initBannerView();
	}

	private void initBannerView() {
		// Setup errors are only printed and the view is still built; banner stays null if its own
		// creation throws.
		try {
			AdcController.setup(this.mContext);
		} catch (AdcSecurityException e1) {
			e1.printStackTrace();
		}

		ctrl= new AdcController(AdcController.OptionalPropertiesType.DEFAULT);
		try {
			ctrl.setActivity(this);
		} catch (AdcInitNotReachableNextworkExcepsion e1) {
			e1.printStackTrace();
		}
		try {
			banner = new AdcBanner(this, AdcBanner.BannerType.RECTANGLE_BANNER);
		} catch (AdcSecurityException e) {
			e.printStackTrace();
		}

		WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		Display disp = windowManager.getDefaultDisplay();
		
		metrics = new DisplayMetrics();
		disp.getMetrics(metrics);
		
		bannerWeb = new WebView(mContext);
		WebSettings webSettings = bannerWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        bannerWeb.setBackgroundColor(Color.rgb(240, 241, 242));

        // Sized by scaledDensity, so with 3.0 this is 900x750 px until the adjust step below
        // replaces it.
        this.addView( bannerWeb, new LayoutParams((int)(300*metrics.scaledDensity), (int)(250*metrics.scaledDensity)));
        
		progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.VISIBLE);
		
		// Added after the WebView, so the frame draws the spinner on top of it; the 100x100 size
		// is raw pixels, not scaled by density.
		this.addView(progressBar, new FrameLayout.LayoutParams(100, 100, Gravity.CENTER));
        
		//広告のサイズを調整するかしないかのパラメータ
		if(mIsAdjustSize == true)		
		{
	    //広告の大きさを画面密度に応じて変化させる。
	    float screenWidthRatio = metrics.widthPixels/(320*metrics.scaledDensity);
	    // The density cancels out: the banner is 300/320 of the screen's width, 1012x843 px at 1080 px.
	    FrameLayout.LayoutParams params= new FrameLayout.LayoutParams((int)(300*metrics.scaledDensity*screenWidthRatio), (int)(250*metrics.scaledDensity*screenWidthRatio));
        bannerWeb.setLayoutParams(params);
		}
        
	}

	public void load() {
		// banner is null when its creation threw in initBannerView, so these calls then do
		// nothing.
		if(banner != null){
			banner.load();
		}
	}
        
	public void stop() {
		if(banner != null){
			banner.stop();
		}
	}

	public void destroy() {
		// Stops loading through the banner, then frees the WebView; bannerWeb is always set by
		// initBannerView, so it is not checked for null.
		stop();
		bannerWeb.destroy();
	}

	public void pause() {
		if(banner != null){
			banner.pause();
		}	
	}
        
	@Override
	public void onAdcBannerDidFailReceiveAd(AdcBanner.BannerFailResult result) {
		Log.d("","==onAdcBannerDidFailReceiveAd");
	}

	@Override
	public void onAdcBannerDidFinishLoad(AdcBannerData data) {
		Log.d("","==onAdcBannerDidFinishLoad");
		// The HTML is loaded with the ad's own base URL so relative links in it resolve against
		// that address.
		bannerWeb.loadDataWithBaseURL(data.getBaseURL(), data.getHtml(), "text/html", "UTF-8", null);
		progressBar.setVisibility(View.GONE);
		
		//透明度を表すARGBの頭をすべて0にすることで、読み込み完了以降は背景を透明にする。
		bannerWeb.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void onAdcBannerDidReceiveAd(AdcBannerData data) {
		Log.d("","==onAdcBannerDidReceiveAd");
		// Unlike the finish callback, this leaves the spinner and the grey background in place.
		bannerWeb.loadDataWithBaseURL(data.getBaseURL(), data.getHtml(), "text/html", "UTF-8", null);
	}
	/**
	 * Builds wrap-content params for placing this view. A second gravity of 0 means only the first
	 * is used; otherwise the two are OR'ed, e.g. BOTTOM (80) with CENTER_HORIZONTAL (1) gives 81.
	 */
	public  FrameLayout.LayoutParams setParams(int gravity, int gravity2) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (gravity2 == 0) {
			layoutParams.gravity = gravity;
		} else {
			layoutParams.gravity = gravity|gravity2;
		}
		return layoutParams;
	}
}
