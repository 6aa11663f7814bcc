package com.gallabex.client.module.main.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import app.util.DisplayUtil;
import com.nineoldandroids.view.ViewPropertyAnimator;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

/**
 * Splash screen. It shows the background, animates the logo and slogan in, then SplashHandler
 * moves on to the main screen or the guide.
 */
public class InitalActivity extends BaseFragmentActivity{
	
	public static final int SPLASH_DURATION_MS = 1 * 500;
	
	private ImageView logoView;
	private ImageView sloganView;
	private Bitmap background;
	
	private Handler splashHandler=new SplashHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initial);
	}
	
	@Override
	public void onMessage(Message msg) {
		
	}
	
	@Override
	protected void initViews() {
		logoView = (ImageView) findViewById(R.id.iv_logo);
        sloganView = (ImageView) findViewById(R.id.iv_slogan);
	}
	
	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void initListeners() {
		ImageView bgView = (ImageView) this.findViewById(R.id.iv_bg);
        // Decoded into a field so onDestroy can recycle the bitmap.
        background = BitmapFactory.decodeStream(this.getResources().openRawResource(R.drawable.gallabex_welcome_bg));
        bgView.setImageBitmap(background);
	}

	/**
	 * The logo slides up 80dp and the slogan 140dp, both fading in over 500 ms.
	 */
	final void playIntroAnimation() {
        logoView.setVisibility(View.VISIBLE);
        sloganView.setVisibility(View.VISIBLE);
        ViewPropertyAnimator.animate(logoView).translationYBy(- DisplayUtil.dipToPx(this, 80)).setDuration(500).start();
        ObjectAnimator.ofFloat(logoView, "alpha", new float[]{0.0f, 1.0f}).setDuration(500).start();
        ViewPropertyAnimator.animate(sloganView).translationYBy(- DisplayUtil.dipToPx(this, 140)).setDuration(500).start();
        ObjectAnimator.ofFloat(sloganView, "alpha", new float[]{0.0f, 1.0f}).setDuration(500).start();
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        // Message 1 leaves the splash after 500 × 3 = 1500 ms. Message 2 starts the intro after
        // 500 × 3 / 5 = 300 ms. Both are posted on every onResume.
        splashHandler.sendEmptyMessageDelayed(1, SPLASH_DURATION_MS*3);
        // Saved user info is reloaded only when no session is active.
        if(!isLoggedIn()){
        	BaseApplication.getInstance().restoreUserInfo();
        }
        splashHandler.sendEmptyMessageDelayed(2, SPLASH_DURATION_MS*3/5);
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so a bitmap that is missing or already recycled is not recycled again.
        if (background != null && !background.isRecycled()) {
            background.recycle();
            background = null;
        }
    }
}
