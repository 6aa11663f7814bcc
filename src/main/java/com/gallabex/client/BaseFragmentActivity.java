/*
 * Base screen class. Its setContentView override inflates the layout, lays a full-screen loading
 * overlay on top, runs the subclass init hooks in order and wires the back button. A receiver for
 * the exit broadcast is registered in onCreate and unregistered in onDestroy, so logoutAndExit
 * finishes every open screen. The login gate opens QuickLoginActvity and leaves a handler in its
 * static callbackHandler. That handler starts the target screen on success, or goes back through
 * ActivityHandler to onSuccess and onFailure.
 */
package com.gallabex.client;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallabex.client.module.login.ui.QuickLoginActvity;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.webview.WebViewActivity;

public abstract class BaseFragmentActivity extends FragmentActivity{
	/**
	 * Guards addLoadingView so the overlay is attached only once, even if setContentView runs
	 * again.
	 */
	private boolean loadingAttached = false;
    public View loadingView;
    private BroadcastReceiver exitReceiver = new FinishReceiver(this);
    
    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void initListeners();
	public abstract void onMessage(Message msg);
    
	public Handler handler = new ActivityHandler(this);
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After the process is recreated the in-memory user can be null even though the saved
		// state says logged in, so it is reloaded from preferences.
		if(savedInstanceState != null && savedInstanceState.getBoolean("is_login")
		        && !isLoggedIn()){
		    BaseApplication.getInstance().restoreUserInfo();
		}
		loadingView = getLayoutInflater().inflate(R.layout.innerloading, null);
		// The overlay swallows every touch, so views under it cannot be tapped while it shows.
		loadingView.setOnTouchListener(new TouchConsumer(this));
		
		IntentFilter filter = new IntentFilter("android.intent.action.MEIMAOCLIENTEXIT");  
		registerReceiver(exitReceiver, filter);
	}
    
	@Override
	public void setContentView(int layoutResID) {
		View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
		super.setContentView(contentView);
		// Added after the content so the overlay draws on top of it.
		addLoadingView();
		// The hooks run inside setContentView, so views can be looked up in them; calling
		// setContentView again runs them again.
		initViews();
        initData();
        initListeners();
        
        // Default back behavior is installed only when the layout has a btn_back view.
        View backbtn = findViewById(R.id.btn_back);
        if(backbtn != null){
            setBackClickListener(null);
        }
        
	}

	
	@Override  
    protected void onSaveInstanceState(Bundle outState) {  
        super.onSaveInstanceState(outState);
        if(outState != null){
            // Read back in onCreate to decide whether the stored user must be reloaded.
            outState.putBoolean("is_login", isLoggedIn());  
        }
    }
    
    private synchronized void addLoadingView(){
        if(!loadingAttached){
            RelativeLayout layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

            layout.addView(loadingView, lp);
            LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(llayoutParams);
            this.addContentView(layout, llayoutParams);
            // Attached hidden; showLoading and hideLoading toggle it afterwards.
            loadingView.setVisibility(View.GONE);
            loadingAttached = true;
        }

    }
    
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Pairs with registerReceiver in onCreate.
	    unregisterReceiver(exitReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	public void startActivityOrLogin(Intent intent) {
        if(isLoggedIn()){
            startActivity(intent);
        }else{
            // The handler acts only on RESULT_LOGIN_SUCCESS, so if login is cancelled the target
            // screen never opens.
            startLoginActivity(new StartActivityHandler(this, intent));
        }
    }
	
    public void startActivityForResultOrLogin(Intent intent, int requestCode) {
        if(isLoggedIn()){
            startActivityForResult(intent, requestCode);
        }else{
            startLoginActivity(new StartActivityForResultHandler(this, intent, requestCode));
        }
    }
    
	public void startLoginActivity(Handler handler, Bundle extras) {
	    Intent intent = new Intent();
	    intent.setClass(BaseFragmentActivity.this, QuickLoginActvity.class);
	    if(extras != null){
	        intent.putExtras(extras);
	    }
	    startActivity(intent);
	    // Set after startActivity in a static field, so only one callback is pending at a time; a
	    // later call replaces an earlier one.
	    QuickLoginActvity.callbackHandler = handler;
	}
	
    public void startLoginActivity(Handler handler) {
        startLoginActivity(handler, null);
    }
    
    public void startLoginActivityWithCode(Handler handler, int retMsgId) {
        Bundle bundle = new Bundle();
        bundle.putInt(QuickLoginActvity.RET_MSG_ID_KEY, retMsgId);
        startLoginActivity(handler, bundle);
    }

    public void showLoading() {
		if (loadingView != null) {
			// The isShown checks skip visibility changes that are already in effect.
			if (!loadingView.isShown()) {
				loadingView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void hideLoading() {
		if (loadingView != null) {
			if (loadingView.isShown()) {
				loadingView.setVisibility(View.GONE);
			}
		}

	}

	public void startMainActivity(String action) {
		Intent intent = new Intent();
		// A null or empty action falls back to the appointment tab action.
		if(TextUtils.isEmpty(action)){
		    intent.setAction(MainActivity.TAB_APPOINTMENT);
		}else{
		    intent.setAction(action);
		}
	    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity: screens above it are finished
	    // and it receives the intent in place of a new instance.
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(BaseFragmentActivity.this, MainActivity.class);
        startActivity(intent);
	}
	
	public void startWebView(String url, String title){
	    Intent intent = new Intent(this,WebViewActivity.class);
	    // The title extra is left out when empty; the url extra is always put, even when null.
	    if(!TextUtils.isEmpty(title)){
	        intent.putExtra("title", title);
	    }
	    intent.putExtra("url", url);
	    startActivity(intent);
	}
	
	public boolean isLoggedIn(){
	    return BaseApplication.getInstance().isLoggedIn();
	}
	
    public void setHeaderTitle(String title) {
        TextView tv_head_title = (TextView) findViewById(R.id.title);
        if(tv_head_title != null){
            tv_head_title.setText(title);
        }
    }

    public void setHeaderTitle(int resid) {
        setHeaderTitle(getResources().getString(resid));
    }

    public void setHeadTitle(String title) {
        // setHeadTitle, setTitleRes and setTitleText are aliases that all go through
        // setHeaderTitle.
        setHeaderTitle(title);
    }

    public void setHeadTitle(int resid) {
        setHeaderTitle(resid);
    }

    public void setTitleRes(int resid) {
        setHeaderTitle(resid);
    }

    public void setTitleText(String title) {
        setHeaderTitle(title);
    }

    /** Screens set their header through setTitle too; it is the header title view. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setHeaderTitle(title == null ? null : title.toString());
    }

    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void setRightText(String text, View.OnClickListener listener) {
        TextView rightBtn = (TextView) findViewById(R.id.tv_head_right);
        // The layout must contain tv_head_right, or this throws NullPointerException.
        rightBtn.setText(text);
        rightBtn.setVisibility(View.VISIBLE);
        // A null listener keeps whatever click listener the view already had.
        if(listener != null){
            rightBtn.setOnClickListener(listener);
        }
    }
    
    public void setBackClickListener(View.OnClickListener listener){
        View backbtn = findViewById(R.id.btn_back);
        if(backbtn != null){
            // With a null listener the wrapper falls back to onBackPressed.
            backbtn.setOnClickListener(new BackClickListener(this, listener));
        }
    }
    
    public synchronized void showToast(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

    public synchronized void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startLoginWithHandler() {
        // Reached from ActivityHandler on code 1999. Passing this screen's own handler sends the
        // login outcome back to onSuccess or onFailure.
        startLoginActivity(handler);
    }

	/**
	 * Empty by default; receives the result's Integer payload, or -1 when there is none.
	 */
	public void onSuccess(int what) {
	    
	}
	
    public void onFailure(int what) {
        
    }

    /** Hook for screens that wait for a verification result. */
    public void onVerified(int result) {

    }
    
    public void showErrorMessage(Message msg){
        if(msg.obj != null){
            // The payload must be a String; with no payload a fixed built-in text is shown.
            showToast((String)msg.obj);
        }else{
            showToast("请求失败");
        }
    }
    
    public void setRightDrawable(TextView textView, int icon){
        Drawable img = getResources().getDrawable(icon);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height first.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        textView.setCompoundDrawables(null, null, img, null);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
