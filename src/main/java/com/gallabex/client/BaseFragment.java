/*
 * Base for fragments hosted in a BaseFragmentActivity. In onCreate it captures the host activity
 * and its inflater. onViewCreated then runs initView, initData and initListener in that order, and
 * each lifecycle step is logged. Each fragment owns a FragmentHandler: login results reach
 * refreshData and onReset, the 9999 code reaches showMessage, and anything else goes to the
 * abstract handleMessage.
 */
package com.gallabex.client;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.log.LogTrace;

public abstract class BaseFragment extends Fragment {
    public LayoutInflater inflater;
    public BaseFragmentActivity activity;
	
	public abstract void handleMessage(Message msg);
	
	/**
	 * Created when the fragment is constructed and passed to the login screen by requestLogin, so
	 * login results come back through it.
	 */
	public Handler handler = new FragmentHandler(this);
	
	public void initView(View view){};
	public void initData(View view){};
	public void initListener(View view){};
	
	
	public void setTitle(String title) {
		// Looks the title view up in the host activity, so it needs onCreate to have run; nothing
		// happens if the layout has no title view.
		TextView tv_head_title = (TextView) activity.findViewById(R.id.title);
		if(tv_head_title != null){
		    tv_head_title.setText(title);
		}
	}

	public void setTitle(int resid) {
		setTitle(getResources().getString(resid));
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseFragmentActivity, or this cast throws ClassCastException.
        activity = (BaseFragmentActivity) getActivity();
        inflater = LayoutInflater.from(activity);
        LogTrace.debug(toString(), "====onCreate()===");
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogTrace.debug(toString(), "====onViewCreated()===");
        if(view != null){
            initView(view);
            initData(view);
            initListener(view);
        }
    }
	

    @Override  
    public void onResume() {  
        super.onResume();  
        LogTrace.debug(toString(), "====onResume()===");
    }  
      
    @Override  
    public void onPause() {  
        super.onPause();  
        LogTrace.debug(toString(), "====onPause()===");
    }  
      
    @Override  
    public void onStop() {  
        super.onStop();  
        LogTrace.debug(toString(), "====onStop()===");
    }  
      
    @Override  
    public void onDestroy() {  
        super.onDestroy();  
        LogTrace.debug(toString(), "====onDestroy()===");
    }  
      
    @Override  
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogTrace.debug(toString(), "====onAttach()===");
    }
    
    public void requestLogin(){
        // Only a visible fragment opens login, so hidden fragments that also receive code 1999 do
        // not each launch it.
        if(isVisible()){
            activity.startLoginActivity(handler);
        }
    }
    
    public void refreshData(){
        
    }
    
    public void onReset(){
        
    }
    
    public void showMessage(Message msg){
        // The payload must be a String; with no payload no toast is shown.
        if(msg.obj != null){
            activity.showToast((String)msg.obj);
        }
    }
}
