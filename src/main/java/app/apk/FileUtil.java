/*
 * File helpers for the package cache and media folders. Each get*Dir method picks external storage
 * when it is mounted and a fixed internal root otherwise, creates the folder, and returns its path
 * with a trailing slash so callers can append a file name directly. findCachedApk uses getApkDir
 * and ApkUtil.parseApkInfo to decide whether a cached archive can be reused. findFiles walks a
 * folder tree into the shared static foundFiles list. The remaining methods format sizes,
 * percent-encode text, delete files and compute MD5 hex.
 */
package app.apk;

import android.content.Context;
import android.os.Environment;

import app.log.LogTrace;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil{

	/**
	 * Type codes accepted by getDirByType; any other value falls back to the icon folder.
	 */
	public final static int TYPE_ICON = 1;
	public final static int TYPE_SCREENSHOT = 2;
	public final static int TYPE_APK = 3;
	public final static int TYPE_TOP_GALLERY = 4;
	private static final String TAG = "FileUtil";
	/**
	 * Package folder used by getInternalRootDir.
	 */
	private static final String APP_PACKAGE = "com.apk";

	/**
	 * Shared result list for findFiles. It is replaced at the start of each top-level search and
	 * filled by the recursive calls, so one search must finish before another begins.
	 */
	public static List foundFiles = new ArrayList();

	/**
	 * Returns false for null, for a missing file, or when the file system refuses the delete, such
	 * as for a non-empty directory.
	 */
	public static boolean deleteFile(File file){
		if (file != null && file.exists()){
			return file.delete();
		}
		return false;
	}

	/**
	 * 功能:在某个文件夹搜索某后缀名的文件
	 * @param filePath 文件夹路径
	 * @param fileFilter 文件后缀名，(不分大小写)，如 .jpeg , .png , .gif etc 		
	 * @return List<File> 符合条件的文件列表
	 */
	public static List findFiles(String filePath, String fileFilter) {
		return findFilesRecursive(filePath, fileFilter, true);
	}

	/**
	 * 功能:在某个文件夹搜索某后缀名的文件，递归方式
	 * @param filePath
	 * @param fileFilter
	 * @param firstTime
	 * @return List<File> 符合条件的文件列表，出错时返回null
	 */
	private static List findFilesRecursive(String filePath, String fileFilter,boolean firstTime){
		try{
			// Only the outermost call resets the list; recursive calls pass false so they add to
			// the same list.
			if (firstTime) {
				foundFiles = new ArrayList();
			}

			File folder = new File(filePath);
			File[] files = folder.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isDirectory()) {
						// The returned list is ignored because every level writes into the same
						// foundFiles. An exception in a subfolder is logged there, and this loop
						// goes on with the next entry.
						findFilesRecursive(file.getAbsolutePath(),
								fileFilter, false);
					} else if (file.isFile() && file.canRead()) {
						// A null or empty filter accepts every readable file. Otherwise the suffix
						// test ignores case, so ".PNG" matches a.png.
						if (fileFilter != null && !fileFilter.equals("")) {
							String fileName = file.getName().toLowerCase();
							if (fileName.endsWith(fileFilter.toLowerCase())) {
								foundFiles.add(file);
							}
						} else {
							foundFiles.add(file);
						}
					}
				}
			}
			return foundFiles;
		}catch(Exception e){
			LogTrace.error(TAG,e);
		}
		return null;
	}

	/**
	 * 功能:转换文件大小
	 * @param fileSize 文件的大小，以字节为单位
	 * @return String 如 10M 
	 */
	public static String formatFileSize(int fileSize){
		// Divides by the largest unit the size reaches and keeps two decimals by truncation. For
		// 1536: kiloByte is 1.5, padding gives "1.5000", cutting at the index of '.' plus 3 gives
		// "1.50", so the result is "1.50KB". Sizes under 1024 print as whole bytes, such as
		// "512B". The int input caps sizes at 2147483647 bytes.
		String sizeStr = null;
		if (fileSize >= 1073741824) {
			float gigaByte = fileSize/(float)1073741824;
			int len =  String.valueOf(gigaByte).indexOf(".");
			sizeStr = (gigaByte+"000").substring(0,len+3)+"GB";
		} else if (fileSize >= 1048576) {
			float megaByte = fileSize /(float) 1048576;
			int len =  String.valueOf(megaByte).indexOf(".");
			sizeStr = (megaByte+"000").substring(0,len+3)+"MB";;
		} else if (fileSize >= 1024) {
			float kiloByte = fileSize / (float)1024;
			int len =  String.valueOf(kiloByte).indexOf(".");
			sizeStr = (kiloByte+"000").substring(0,len+3)+"KB";
		} else if(fileSize < 1024){
			sizeStr = Integer.toString(fileSize)+"B";
		}
		return sizeStr;
	}

	/**
	 * 功能:查找没有更新的apk
	 * @param context
	 * @param apkPath apk路径，取其文件名
	 * @param version 版本名称
	 * @param versionCode 版本号 >0
	 * @return File 如果存在，且版本一致或更新返回该文件;否则返回null
	 */
	public static File findCachedApk(Context context, String apkPath, String version,int versionCode){
		try{
			// Only the part after the last '/' is kept, so a URL or path maps to a file of that
			// name in the apk cache folder.
			String apkName = FileUtil.getFileNameFromPath(apkPath);
			String filePath = FileUtil.getApkDir(context) + apkName;

			ApkInfo tmpInfo = ApkUtil.parseApkInfo(context,filePath);

			// With no readable cached archive, the defaults "0" and -1 stand, so nothing is
			// returned for any requested versionCode of -1 or more.
			String tmpVersionName = "0";
			int tmpVersionCode = -1;
			if(tmpInfo != null){
				tmpVersionName = tmpInfo.getVersionName();
				tmpVersionCode = tmpInfo.getVersionCode();
			}

			// Reuses the file when it matches both the code and the name, or when its code is
			// higher. A cached code 5 with name 1.2 is returned for request (5, 1.2) and for (4,
			// any name), but not for (6, ...) or (5, 1.3). Failures are logged and give null.
			if(tmpVersionCode == versionCode && tmpVersionName.equals(version)){
				return new File(filePath);
			}else if(tmpVersionCode > versionCode){
				return new File(filePath);
			}

		}catch(Exception e){
			LogTrace.error(TAG,e);
		}
		return null;
	}

	/**
	 * 功能:从路径里面截取文件名字段
	 * @param fileUrl
	 * @return String
	 */

	private static String getFileNameFromPath(String fileUrl){
		return fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
	}

	/**
	 * 功能:URL编码
	 * @param input
	 * @return String
	 */

	public static String urlEncode(String input){
		// Characters 0 to 255 are copied unchanged, including spaces and reserved symbols. Any
		// other character is UTF-8 encoded, and each byte is written as %XX, so '€' (U+20AC)
		// becomes %E2%82%AC.
		StringBuffer buf = new StringBuffer();
		for (int i=0;i<input.length();i++){
			char c = input.charAt(i);
			if ((c >= 0) && (c <= 255)){
				buf.append(c);
			}
			else {
				byte[] b;
				try{
					b = Character.toString(c).getBytes("utf-8");
				}
				catch (Exception ex){
					b = new byte[0];
				}
				for (int j=0;j<b.length;j++){
					int k = b[j];
					// Java bytes are signed, so negative values are shifted into 0-255. Every byte
					// of a multi-byte UTF-8 sequence is at least 0x80, which always gives two hex
					// digits.
					if (k<0) k+=256;
					buf.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return buf.toString();
	}

	/**
	 * 功能:判断SD卡是否已挂载
	 * @return boolean 挂载完成返回true ,否则false
	 */
	public static boolean isExternalStorageMounted(){
		String storageState = Environment.getExternalStorageState();
		// Only a read-write mount counts; a read-only or absent card returns false.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 功能:递归删除文件或文件夹
	 * @param startFile
	 */
	public static void deleteRecursively(
		     File startFile) {
		   // Children are deleted first because File.delete removes only empty directories. Failed
		   // deletes are not reported.
		   if (startFile.isDirectory()) {
		     File[] entries = startFile.listFiles();
		     if (entries != null) {
		       for (File entry : entries)
		         deleteRecursively(entry);
		     }
		   }
		   startFile.delete();
		 }
	
	public static String getDirByType(Context context,int type){
		String dir = "";
		switch(type){
		case TYPE_ICON:
			dir = getIconDir(context);
			break;
		case TYPE_SCREENSHOT:
			dir = getScreenshotDir(context);
			break;
		case TYPE_APK:
			dir = getApkDir(context);
			break;
		case TYPE_TOP_GALLERY:
			dir = getTopGalleryDir(context);
			break;
		default:
			dir = getIconDir(context);
			break;
		}
		return dir;
	}
	
	public static String getApkDir(Context context){
		String apkDir = "";
		// Uses external storage when it is mounted and the internal root otherwise. mkdirs runs
		// only when the folder is missing, and its result is not checked. The icon, screenshot and
		// gallery getters below follow the same pattern.
		if (FileUtil.isExternalStorageMounted()) {
			apkDir = getExternalApkPath();
		} else {
			apkDir = getInternalApkDir(context);
		}
		
		File file = new File(apkDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return apkDir;
	}
	
	public static String getIconDir(Context context){
		String iconDir = "";
		if (FileUtil.isExternalStorageMounted()) {
			iconDir = getExternalIconDir();
		} else {
			iconDir = getInternalIconDir(context);
		}
		
		File file = new File(iconDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return iconDir;
	}
	
	public static String getScreenshotDir(Context context){
		String screenshotDir = "";
		if (FileUtil.isExternalStorageMounted()) {
			screenshotDir = getExternalScreenshotDir();
		} else {
			screenshotDir = getInternalScreenshotDir(context);
		}
		
		File file = new File(screenshotDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return screenshotDir;
	}
	
	public static String getTopGalleryDir(Context context){
		String topGalleryDir = "";
		if (FileUtil.isExternalStorageMounted()) {
			topGalleryDir = getExternalTopGalleryDir();
		} else {
			topGalleryDir = getInternalTopGalleryDir(context);
		}
		
		File file = new File(topGalleryDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return topGalleryDir;
	}
	
	public static String md5(String str){
		// null gives "" rather than a digest.
		if(str == null){
			return "";
		}
		
		return computeMd5(str);
	}
	
	private static String computeMd5(String str) {
		try {

			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input is hashed as that
			// encoding's bytes. The digest comes back as 32 lowercase hex characters.
			md.update(str.getBytes());
			return toHex(md.digest());
		} catch (NoSuchAlgorithmException e) {
			LogTrace.error(TAG,e);
		}
		return "";
	}

	/**
	 * Same nibble-to-lowercase-hex conversion as ApkUtil.toHex.
	 */
	private static String toHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			md5str.append(Character.forDigit((bytes[i] & 0xF0) >> 4, 16));
			md5str.append(Character.forDigit(bytes[i] & 0x0F, 16));
		}
		return md5str.toString();
	}

	private static String getExternalApkPath(){
		return Environment.getExternalStorageDirectory() + "/apk/";
	}
	
	public static String getInternalApkDir(Context context){
		return getInternalRootDir(context) + "/cache/apk/";
	}
	


	private static String getExternalIconDir(){
		return Environment.getExternalStorageDirectory() + "/icon/";
	}
	
	private static String getInternalIconDir(Context context){
		return getInternalRootDir(context) + "/cache/icon/";
	}
	
	
	private static String getExternalScreenshotDir(){
		return Environment.getExternalStorageDirectory() + "/screenshot/";
	}

	private static String getInternalScreenshotDir(Context context){
		return getInternalRootDir(context) + "/cache/screenshot/";
	}
	
	private static String getExternalTopGalleryDir(){
		return Environment.getExternalStorageDirectory() + "/topGalleryPic/";
	}
	
	private static String getInternalTopGalleryDir(Context context){
		return getInternalRootDir(context) + "/cache/topGalleryPic/";
	}
	
	
	/**
	 * Does not use the context and always returns /data/data/ followed by APP_PACKAGE, with no
	 * trailing slash. The internal getters add their own "/cache/..." suffix.
	 */
	public static String getInternalRootDir(Context context){
		return "/data/data/" + APP_PACKAGE;
	}
}
