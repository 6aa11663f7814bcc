/*
 * Holds app-wide settings as interface fields, which are implicitly public, static and final. They
 * cover the build type, API endpoints, database name and version, storage directories, broadcast
 * action strings and the preference keys in PrefKeys.
 */
package app.config;

import android.os.Environment;

/**
 * 应用静态参数
 * 
 */
public interface AppConstants
{
    enum BuildType
    {
        DEBUG, RELEASE
    };
    
    /**
     * This is sent as version_id with every task request.
     */
    String versionId = "2.01";
    int dbVersion = 1;
    BuildType buildType = BuildType.RELEASE;
    String apiUrlLegacy = "http://test.example:8080/userapp-web/";
    String apiUrl = "https://api.example/userapp-web/";
    /**
     * The mirror endpoint is the same value as apiUrl.
     */
    String apiUrlMirror = apiUrl;
    
    String dbName = "gallabex_db";

    /**
     * These paths are computed once, from external storage, when the interface is first loaded, so
     * a later change of storage state is not reflected.
     */
    String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/Gallabex/" + "/cache/";
    String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/Gallabex/" + "/download/pic";
    
    /**
     * These are the action names used when sending and receiving the app's broadcast Intents.
     */
    String actionClientExit = "android.intent.action.MEIMAOCLIENTEXIT";
    String actionLoginSuccess = "android.intent.action.meimaologinsucess";
    String actionLoginFail = "android.intent.action.meimaologinfail";
    String actionWxPaySuccess = "android.intent.action.gallabex.wxpaysucess";
    

    /**
     * Holds the preference file names and the key strings under which values are stored and read
     * back. Renaming a key loses access to values already saved under the old one.
     */
    interface PrefKeys // 用户首选项的key值
    {
        String prefFileName = "gallabex_pref"; // 默认首选项
        String sessionId = "session_id"; // session id
        String locationCity = "locationCity"; //定位到的城市名
        
        String userId = "user_id"; // 用户id
        String userPassword = "user_pwd"; // 用户密码
        String rememberPasswordCheck = "check_box_rem_pwd"; // 密码记忆选择框
        String loginUserType = "login_user_type";
        String userInfo = "user_info_obj";
        String firstStartInfo = "first_start_info";
        String parentGrowthBg = "parent_growth_bg";
        
        String gpsLongitude = "gps_longitude"; // 经度
        String gpsLatitude = "gps_latitude"; // 纬度
        
        String cityCode = "cityCode";
        String cityName = "cityName";
        
        String defaultPref = "def";
        String gpsCity = "gpsCity";//定位到的城市名
        String gpsCityCode = "gpsCityCode";//定位到的城市代码
        
        String currentUserLocate = "cur_user_locate_info";
        String updateInfoBean = "update_info_bean";
        String orderLastUsername = "order_last_username";
    }
}
