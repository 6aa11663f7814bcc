/*
 * Process-wide singleton that holds shared state: preferences, the logged-in user, the located
 * city, a shared thread pool, screen size and default image options. onCreate publishes the static
 * instance before anything else, because the preference helpers and the restore steps reach the
 * app through it. Objects are persisted by Java-serializing them and storing the Base64 text in
 * shared preferences through putObject and getObject. The user profile lives under
 * "user_info_obj". Logging out stores a serialized empty String there, and restoreUserInfo treats
 * a String as "no user".
 */
package com.gallabex.client;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.config.AppConstants;
import app.image.ImageLoadHelper;
import app.json.UserProfile;
import app.log.LogTrace;
import app.main.AppController;
import app.region.CityInfo;
import app.util.Base64Util;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseApplication extends Application {
    private SharedPreferences prefs;
    public UserProfile userInfo;
    public CityInfo locateInfo;
    private static BaseApplication instance;
    private static final int THREAD_POOL_SIZE = 20;
    private ExecutorService threadPool;
    public ArrayList cityList;
    private AppController appController;
    public int screenHeight;
    public int screenWidth;
    public DisplayImageOptions defaultImageOptions;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first: the preference lookup just below and getObject inside restoreUserInfo
        // both go through instance.
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        prefs = instance.getSharedPreferences("gallabex_pref",
                Context.MODE_PRIVATE);
        appController = new AppController(this);
        initImageLoader();

        // Fixed pool of 20 threads, handed out through getThreadPool; it is separate from the
        // image loader's own 5 threads.
        threadPool = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        initLocateInfo();
        restoreUserInfo();

        // Log output follows the build type in AppConstants, not DebugFlags.
        if (AppConstants.buildType == AppConstants.BuildType.DEBUG) {
            LogTrace.enabled = true;
        } else {
            LogTrace.enabled = false;
        }
    }
    
    public void restoreUserInfo(){
        // Returns null if nothing was saved or decoding failed. A String result means
        // clearUserInfo ran, so the field is left unchanged.
        Object userInfoObj = getInstance().getObject("user_info_obj");
        if(userInfoObj != null && !(userInfoObj instanceof String)){
            getInstance().userInfo = (UserProfile) userInfoObj;
        }
    }
    
    /**
     * Clears only the in-memory user; the stored copy stays. The broadcast reaches every
     * BaseFragmentActivity, since each registers for this action in onCreate and finishes when it
     * arrives.
     */
    public void logoutAndExit(){
        userInfo = null;
        Intent intent = new Intent("android.intent.action.MEIMAOCLIENTEXIT"); 
        sendBroadcast(intent);
    }
    
    public void saveUserInfo(){
        // A null user is not written, so this cannot record a logout; clearUserInfo does that.
        if(userInfo != null){
            putObject("user_info_obj", userInfo);
        }
    }

    private void initLocateInfo() {
        Object object = getObject("cur_user_locate_info");
        if(object != null){
            // Assumes the stored object is a CityInfo; any other type throws ClassCastException.
            locateInfo = (CityInfo) object;
        }else{
            locateInfo = CityInfo.loadDefault(this);
        }
        // Reset on every start, whether the city came from storage or from the default.
        locateInfo.selected = false;
    }

    public void clearUserInfo() {
        userInfo = null;
        // putObject ignores null, so an empty String is serialized in its place as the logged-out
        // marker instead of removing the key.
        putObject("user_info_obj", "");
    }
    
    public boolean isLoggedIn(){
        return userInfo != null ;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public int getVersionCode() {
        // Stays -1 if the package lookup throws.
        int versionCode = -1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public String getVersionName() {
        // Stays "1.0" if the package lookup throws.
        String versionName = "1.0";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public synchronized void initImageLoader() {

        File cacheDir = new File(AppConstants.cacheDir);

        // Caps decoded images in memory at 1080x1920, keeps one size per image in memory, uses 5
        // loader threads and an unbounded disk cache with hash-code file names. LIFO ordering
        // loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(4).memoryCacheExtraOptions(1080, 1920)
                .threadPoolSize(5)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        // Built after the loader is initialized; shared as the default display options with a
        // small placeholder image.
        defaultImageOptions = ImageLoadHelper
                .buildOptions(R.drawable.gallabex_image_default_small);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public String getSessionId() {
        // Returns an empty string when no session id is stored.
        return getString("session_id", "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getPreference(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void putPreference(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously, so the calling thread waits for the disk write.
        edit.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public void putObject(String key, Object value) {
        // A null value writes nothing, so any earlier value under the key stays.
        if (value == null) {
            return;
        }
        ByteArrayOutputStream bas = null;
        ObjectOutputStream os = null;
        try {
            bas = new ByteArrayOutputStream();
            os = new ObjectOutputStream(bas);
            os.writeObject(value);
            // Shared preferences hold only text, so the serialized bytes are Base64-encoded into a
            // String.
            putString(key,
                    new String(Base64Util.encode(bas.toByteArray())));

        } catch (IOException e) {
            // On a serialization failure nothing is stored and the old value remains.
            e.printStackTrace();
        } finally {

            if (bas != null) {
                try {
                    bas.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Object getObject(String key) {
        Object object = null;
        // The empty default makes a missing key skip decoding and return null.
        String value = getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            byte[] objBytes = Base64Util.decode(value);
            ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
            ObjectInputStream ins;
            try {
                ins = new ObjectInputStream(bais);
                try {
                    // A ClassNotFoundException leaves object null, but the streams are still
                    // closed below.
                    object = ins.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                ins.close();
                bais.close();
            } catch (StreamCorruptedException e) {
                // Corrupt or truncated stored data yields null rather than an exception.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return object;
    }
}
