/*
 * Static Android helpers around packages. parseApkInfo and getApkSignatureMd5 read an archive file
 * through the hidden PackageParser by reflection. parseApkInfo also builds a Resources over the
 * archive's own assets so it can resolve the archive's label. The other methods query the
 * PackageManager for installed packages, ask the ActivityManager for the top task, or start
 * install, uninstall and launch intents. Signature digests are MD5 over the first certificate,
 * written out by toHex, and no state is kept between calls.
 */
package app.apk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;

import app.log.LogTrace;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ApkUtil {

	private static final String TAG = "ApkUtil";

	/**
	 * Returns null for a missing file, for a path not ending in ".apk" (in any case), and for an
	 * archive from which the parser yields no package or application info. Any reflection or
	 * parsing failure is logged and rethrown to the caller.
	 */
	public static ApkInfo parseApkInfo(Context context,String filePath) throws Exception{
		File file = new File(filePath);
		if (!file.exists() || !filePath.toLowerCase().endsWith(".apk") ){
			return null;
		}

		try {
			// 通过反射调用隐藏的PackageParser解析apk
			Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");
			// The parser is built for the archive path, and parsePackage is looked up with the
			// (File, String, DisplayMetrics, int) signature. If the running platform lacks either
			// member, the lookup throws and control ends in the catch below.
			Object pkgParser = pkgParserCls.getConstructor(String.class).newInstance(filePath);
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			final int flags = 0;
			Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", File.class,String.class,DisplayMetrics.class,int.class);
			Object pkg = pkgParser_parsePackageMtd.invoke(pkgParser, new File(filePath),filePath,
					metrics, flags);
			if (pkg == null){
				return null;
			}

			// applicationInfo is read reflectively from the parsed package object. Its label
			// resource id only means something against the archive's own resource table, which is
			// why the steps below build one.
			Field appInfoFld = pkg.getClass().getDeclaredField("applicationInfo");
			if (appInfoFld.get(pkg) == null){
				return null;
			}

			ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkg);

			Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
			// A fresh AssetManager with the archive added through addAssetPath exposes the
			// archive's resources rather than this app's.
			Object assetMag = assetMagCls.newInstance();
			
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
			assetMag_addAssetPathMtd.invoke(assetMag, filePath);
			/**把apk的AssertManager对象和硬件信息对象Configuration、DisplayMetrics传给系统新建一个Resource对象**/
			Class<?> resCla = Resources.class;
			Resources tempRes = context.getResources();
			// The display metrics and configuration are borrowed from the caller's context, so the
			// label resolves for the current locale and screen.
			Constructor<?> resConstructor = resCla.getConstructor(assetMag.getClass(),tempRes.getDisplayMetrics().getClass(),tempRes.getConfiguration().getClass());
			Resources res = (Resources)resConstructor.newInstance(assetMag,tempRes.getDisplayMetrics(),tempRes.getConfiguration());

			ApkInfo apkInfo = new ApkInfo();
			PackageManager pm = context.getPackageManager();  
			// Version data comes from a separate getPackageArchiveInfo call. If that call returns
			// null, the version code stays 0 and the version name stays null.
			PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
			if (null != packageInfo){
				apkInfo.setVersionCode(packageInfo.versionCode);
				apkInfo.setVersionName(packageInfo.versionName);
			}
			
			String apkName;
			if (info != null) {
				// A nonzero labelRes is resolved in the archive's Resources, because the same id
				// looked up in this app's resources would point at an unrelated entry. Without
				// such an id, the PackageManager supplies the label from the info itself.
				if (info.labelRes != 0) {
					apkName = res.getText(info.labelRes).toString();
					apkInfo.setApkName(apkName);
				}else{
					apkInfo.setApkName(pm.getApplicationLabel(info).toString());  
				}
				apkInfo.setFilePath(file.getAbsolutePath());
				String fileName = file.getName();
				// Strips only the last extension: "game.v2.apk" gives "game.v2", and a name with
				// no dot is kept whole.
				if (fileName.contains(".")){
					apkInfo.setFileName(fileName.substring(0, fileName.lastIndexOf(".")));
				}else{
					apkInfo.setFileName(fileName);
				}
				apkInfo.setPackageName(info.packageName);
			}else{
				return null;
			}

			return apkInfo;
		} catch (Exception e) {
			LogTrace.error(TAG,e);
			throw e;
		}
	}



	/**
	 * 功能:是否处于app顶层
	 * @param context
	 * @return
	 */

	public static boolean isTopActivityInOwnPackage(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for just the most recent task and compares its top activity's package with this
		// app's. An empty list gives false.
		List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if(runningTaskInfos.size() > 0){
			//获得栈顶的activity信息
			LogTrace.info(context,"top Activity package = " + runningTaskInfos.get(0).topActivity.getPackageName());
			if (context.getPackageName().equals(runningTaskInfos.get(0).topActivity.getPackageName())){
				return true;
			}
		}
		return false;
	}


	/**
	 * Compares the top activity's class name with the runtime class of the given context. The
	 * result is true only when that context is an instance of the activity class now on top, so an
	 * application or service context does not match.
	 */
	public static boolean isTopActivitySelf(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		String className = "";
		if(runningTaskInfos.size() > 0){
			//获得栈顶的activity信息
			className = runningTaskInfos.get(0).topActivity.getClassName();
			LogTrace.info(context,"top Activity name = " + className);
			if (context.getClass().getName().equals(className)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 功能:安装apk
	 * @param context
	 * @param file
	 */
	public static void installApk(Context context, File file) {
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets a non-Activity context start the installer; without it, such a start
		// throws.
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(installIntent);  
	}

	/**
	 * 功能:是否有对应操作的activity
	 * @param context
	 * @param action
	 * @return
	 */
	public static boolean hasActivityForAction(Context context, String action) {  
		PackageManager pm = context.getPackageManager();  
		Intent intent = new Intent(action);  
		// MATCH_DEFAULT_ONLY keeps only activities that declare the default category, which are
		// the ones an implicit startActivity with this action could reach.
		List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY); 
		return apps.size() > 0;  
	}

	/**
	 * 功能:activity是否可用
	 * @param context
	 * @param packageName 包名
	 * @param className activity类名
	 * @return
	 */
	public static boolean isActivityResolvable(Context context,String packageName,String className) {  
		Intent intent=new Intent();   
		// An explicit component is resolved, so true means that exact activity exists and is
		// visible to this app. The flags value of 0 adds no filtering.
		intent.setClassName(packageName, className);
		return !(context.getPackageManager().resolveActivity(intent, 0) == null);
	}
	/**
	 * 
	 * 功能:加载app到前台
	 */
	public static void launchApp(Activity activity,String packageName){

		PackageManager packageManager = activity.getPackageManager();

		try {
			// Null when the package is not installed or has no launcher entry, in which case
			// nothing starts. Start failures are logged, not thrown.
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
			if (launchIntent != null) {
				activity.startActivity(launchIntent);
			}
		} catch (Exception e) {
			LogTrace.error(TAG,e);
		}
	}
	/**
	 * 
	 * 功能:检测某ApK文件是否安装
	 * @param context
	 * @param packageName
	 * @return
	 */
	@SuppressWarnings("unused")  
	public static boolean isPackageInstalled(Context context,String packageName) {  
		PackageManager pm = context.getPackageManager();  
		boolean installed = false;  
		// Scans every installed package linearly; isApplicationInstalled makes the same test with
		// one direct lookup.
		List<PackageInfo> infoList = pm.getInstalledPackages(0);  
		for (int i = 0, size = infoList.size(); i < size; i++){  
			PackageInfo pInfo = infoList.get(i);  
			if(pInfo.applicationInfo.packageName.equals(packageName)){  
				return true;
			}  
		}  
		return installed;  
	}  

	/**
	 * 功能:判断应用是否存在
	 * @param cxt
	 * @param packageName
	 * @return
	 */
	public static boolean isApplicationInstalled(Context cxt,String packageName){
		if(packageName == null || "".equals(packageName)){
			return false;
		}
		try{
			// GET_UNINSTALLED_PACKAGES also accepts a package that was removed but kept its data.
			// A missing package throws NameNotFoundException, which maps to false.
			cxt.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		}catch(PackageManager.NameNotFoundException e){
		}
		return false;
	}  

	/**
	 * 
	 * 功能:提升文件权限,让其他进程可以访问
	 * @param context
	 * @param filePath
	 */
	public static void grantFullPermission(Context context,String filePath){  
		// Only paths under /data/data/ are touched; any other path is left as it is.
		if(filePath.startsWith("/data/data/")){  
			String packageName=context.getPackageName();  
			String[] command={"chmod",accessMode(new File(filePath)),filePath};  
			try {  
				Runtime.getRuntime().exec(command);  
				// Walks from the file up through its parents while the path still contains this
				// app's package name, so the file gets 644 and each enclosing folder gets 755. For
				// /data/data/<pkg>/cache/apk/a.apk this chmods a.apk, apk, cache and
				// /data/data/<pkg>, then stops at /data/data. An exec error is logged and ends the
				// walk.
				for(File file=new File(filePath); file!=null&&file.getPath().contains(packageName); file=file.getParentFile()){  
					command=new String[]{"chmod",accessMode(file),file.getPath()};  
					Runtime.getRuntime().exec(command);  
				}  
			} catch (Throwable e) {  
				LogTrace.error(TAG,e);
			}  
		}  
	}  

	private static String accessMode(File file){
		// Directories need the execute bit for other processes to traverse them; plain files only
		// need read.
		return file.isDirectory() ? "755" : "644";
	}

	/**
	 * 功能:安装apk
	 * @param context
	 * @param file
	 */
	public static  void installApkWithPermission(Context context, File file) {
		// The archive and its private parent folders are opened up first so the separate installer
		// process can read the file. setFlags here replaces any existing flags, unlike addFlags in
		// installApk.
		grantFullPermission(context, file.getAbsolutePath());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);				
	}

	/**
	 * 功能:卸载app
	 * @param context
	 * @param packageName
	 */
	public static void uninstallPackage(Context context,String packageName){
		// ACTION_DELETE with a package: URI opens the system's uninstall confirmation rather than
		// removing the app directly.
		Uri packageUri = Uri.parse("package:"+packageName);
		context.startActivity(new Intent(Intent.ACTION_DELETE,packageUri));
	}

	/**
	 * 功能:获取当前app 版本号
	 * @param context
	 * @return int 版本号
	 */
	public static int getMobileVersionCode(Context context){
		// Looks up a fixed package name rather than context.getPackageName().
		return getVersionCode(context,"com.mobile");
	}

	/**
	 * 功能:获取指定包名的版本号
	 * @param context
	 * @return int 版本号
	 */
	public static int getVersionCode(Context context,String packageName){
		// -1 marks an empty name or a package that is not installed.
		int versionCode = -1;
		if(packageName == null || "".equals(packageName)){
			return versionCode;
		}
		PackageInfo pi = getPackageInfo(context,packageName);

		if (pi != null) {
			versionCode = pi.versionCode;
		}

		return versionCode;
	}

	/**
	 * 功能:获取当前app版本名称
	 * @param context
	 * @return String 版本名称，如1.0.0
	 */
	public static String getMobileVersionName(Context context){
		return getVersionName(context,"com.mobile");
	}

	/**
	 * 功能:获取版本名称
	 * @param context
	 * @param packageName
	 * @return String 版本名称，如1.0.0
	 */
	public static String getVersionName(Context context,String packageName){
		// "-1" mirrors the sentinel in getVersionCode. An installed package that declares no
		// versionName yields null instead.
		String versionName = "-1"; 
		if(packageName == null || "".equals(packageName)){
			return versionName;
		}
		PackageInfo pi = getPackageInfo(context,packageName);

		if (pi != null){
			versionName = pi.versionName;
		}

		return versionName;
	}

	/**
	 * 
	 * 功能:获取包的信息
	 * @param context
	 * @param packname
	 * @return
	 */
	public static PackageInfo getPackageInfo(Context context, String packname) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			// Flags of 0 request only the basic fields. A missing package is logged under its own
			// tag and gives null.
			pi = pm.getPackageInfo(packname, 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogTrace.error("APKUtils",e);
		}

		return pi;
	}  

	/**
	 * 功能:取apk包的签名，先获取签名，再取MD5值
	 * @param context
	 * @param appPackageName 包名
	 * @return md5
	 */
	public static String getSignatureMd5(final Context context, final String appPackageName) {
		if(appPackageName == null || "".equals(appPackageName)){
			return "";
		}
		try {
			// GET_SIGNATURES fills packageInfo.signatures. Only the first entry is digested,
			// giving 16 MD5 bytes rendered as 32 lowercase hex characters; an empty name or a
			// failed lookup returns "".
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					appPackageName, PackageManager.GET_SIGNATURES);
			Signature[] signs = packageInfo.signatures;
			byte[] cert = null;
			if(signs != null && signs.length > 0){
				cert = signs[0].toByteArray();
			}

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(cert);
			final String hex = toHex(md.digest());
			return hex;
		} catch (PackageManager.NameNotFoundException e) {
			LogTrace.error(TAG,e);
		} catch (NoSuchAlgorithmException e) {
			LogTrace.error(TAG,e);
		}

		return "";
	}

	/**
	 * 功能:取apk包的签名，先获取签名，再取MD5值
	 * @param context
	 * @param path apk的路径
	 * @return md5
	 */
	public static String getApkSignatureMd5(final Context context, final String path) {
		try {
			// Same reflective parse as in parseApkInfo with flags of 0; the certificates are
			// filled in by the steps below.
			final Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
			final Object packageParser = packageParserClass.getConstructor(String.class).newInstance(path);
			final DisplayMetrics displayMetrics = new DisplayMetrics();
			displayMetrics.setToDefaults();
			final File sourceFile = new File(path);
			final int GET_SIGNATURES = 64; // PackageManager.GET_SIGNATURES
			final Object pkg = packageParserClass.getDeclaredMethod("parsePackage",
					File.class, String.class, DisplayMetrics.class, int.class)
							.invoke(packageParser, sourceFile, path, displayMetrics, 0);
			Class packageCls = null;
			// getClasses lists the public member classes. The one named Package is the type that
			// parsePackage returned, and it is needed to look up the next two methods by
			// signature.
			Class[] clss = packageParserClass.getClasses();
			int len = clss.length;
			for(int i = 0; i < len; i++){
				Class cls = clss[i];
				if(cls.getSimpleName().equals("Package")){
					packageCls = cls;
				}
			}
			
			// collectCertificates reads the archive's signing certificates into the parsed
			// package. generatePackageInfo then copies them into signatures because the
			// GET_SIGNATURES flag is passed.
			packageParserClass.getDeclaredMethod("collectCertificates", packageCls, int.class)
			.invoke(packageParser, pkg, 0);
			
			Method genPackageInfoMtd = packageParserClass.getDeclaredMethod("generatePackageInfo",packageCls,int[].class,int.class,long.class,long.class);
			
			final PackageInfo packageInfo = (android.content.pm.PackageInfo) genPackageInfoMtd
					.invoke(packageParser, pkg, null, GET_SIGNATURES, 0, 0);

			Signature[] signs = packageInfo.signatures;
			byte[] cert = null;
			if(signs != null && signs.length > 0){
				cert = signs[0].toByteArray();
			}

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(cert);
			final String hex = toHex(md.digest());
			return hex;
		} catch (Exception e) {
			LogTrace.error(TAG,e);
		}

		return "";
	}

	/**
	 * Each byte becomes two lowercase hex digits, high nibble first. Byte 0xAB, held as -85, gives
	 * (0xFFFFFFAB & 0xF0) >> 4 = 10, which is 'a', and & 0x0F = 11, which is 'b'. The output is
	 * twice the input length.
	 */
	public static String toHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			md5str.append(Character.forDigit((bytes[i] & 0xF0) >> 4, 16));
			md5str.append(Character.forDigit(bytes[i] & 0x0F, 16));
		}
		return md5str.toString();
	}

}
