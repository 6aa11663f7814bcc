/*
 * Serializable value object describing one package archive: its display label, package name,
 * version name and code, absolute path, and file name without extension, all filled in through the
 * setters by ApkUtil.parseApkInfo.
 */
package app.apk;

import java.io.Serializable;

public class ApkInfo implements Serializable{

	private static final long serialVersionUID = 1L;  

	private String apkName;
	private String packageName;
	private String versionName;
	/**
	 * Stays 0 when parseApkInfo could not read the archive's package info, so 0 here does not
	 * prove the archive declares version code 0.
	 */
	private int versionCode;
	private String filePath;
	/**
	 * Holds the archive's file name with only its last extension removed.
	 */
	private String fileName;
	public String getApkName() {
		return apkName;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	@Override
	public String toString() {
		return "ApkInfo [apkName=" + apkName + ", packageName=" + packageName
				+ ", versionName=" + versionName + ", versionCode="
				+ versionCode + ", filePath=" + filePath + ", fileName="
				+ fileName + "]";
	}
	
	
}
