/*
 * Static file helpers: recursive directory clearing and size totals, an image key built from a
 * path, an external-storage check, and saving a Bitmap to a file. getFormattedSize reads the
 * static cacheSize that calculateSize adds into, then clears it so the next total starts from
 * zero.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Environment;

import app.config.AppConstants;
import app.log.LogTrace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件系统
 * 
 */
public class FileUtils {

	private static final int KB = 1024;
	private static final int MB = KB * KB;
	/**
	 * GB is 1,073,741,824, still within int range.
	 */
	private static final int GB = MB * KB;
	/**
	 * One-decimal pattern: 1536 bytes divided by KB formats as 1.5K.
	 */
	private static final String ZERO_SIZE = "0.0";
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private static double cacheSize;

	/**
	 * 清除目录中的所有文件。
	 */
	public static void clearDirectory(String path) {
		// Deletes files at every depth; a subdirectory with entries is recursed into, and that
		// call removes it once it is empty. The given directory goes too when emptied, unless it
		// is the cache root. A missing path gives null contents and does nothing.
		File file = new File(path);
		File[] contents = file.listFiles();
		if (contents != null) {
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].isDirectory()) { // 若是子目录，继续删除子目录中的文件

					if (contents[i].listFiles().length == 0) { // 若目录已不含文件

						if (!contents[i].delete()) {
							LogTrace.error("file delete fail", "file delete fail");
						} // 删除此目录

					} else {

						clearDirectory(contents[i].getAbsolutePath());

					}

				} else { // 不是目录

					contents[i].delete(); // 删除缓存内文件

				}
			}

			// 若不是目录缓存的根目录
			if (!file.getAbsolutePath().equals(new File(AppConstants.cacheDir).getAbsolutePath())) {

				// 目录已不含文件
				if (file.listFiles().length == 0) {
					if (!file.delete()) {
						LogTrace.error("file delete fail", "file delete fail");
					} // 删除此目录
				}

			}

		}
	}

	/**
	 * 获取该目录下所有文件大小，格式化为K、M、G。
	 */
	public static String getFormattedSize(String path) {
		String sCacheSize = null;
		DecimalFormat df = new DecimalFormat(ZERO_SIZE);
		calculateSize(path);
		// Example: 3,145,728 bytes is at least MB and below GB, giving 3.0M; an empty or missing
		// directory totals 0 and gives null.
		if (cacheSize == 0) {
			sCacheSize = null; // 没对象
			cacheSize = 0;
		} else if (cacheSize < MB) {
			sCacheSize = df.format(cacheSize / KB) + "K";
			cacheSize = 0;
		} else if (cacheSize < GB) {
			sCacheSize = df.format(cacheSize / MB) + "M";
			cacheSize = 0;
		} else {
			sCacheSize = df.format(cacheSize / GB) + "G";
			cacheSize = 0;
		}

		return sCacheSize;
	}

	/**
	 * 获取该目录中所有文件大小。
	 */
	private static void calculateSize(String path) {
		File[] contents = new File(path).listFiles();
		if (contents != null) {
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].isDirectory()) {
					calculateSize(contents[i].getAbsolutePath());
				} else { // 若是文件直接加上长度
					cacheSize += contents[i].length();
				}
			}
		}
	}

	/**
	 * 获取key
	 */
	public static String getImageKey(String _image) {
		String image = _image;
		// Example: /a/b/c/Pic.JPG has five '/'-separated parts, more than three, so the last two
		// join as cPic.JPG. That is lowercased and cut before .jpg to give cpic; .jpg is checked
		// before .png.
		String[] temp = image.trim().split("/");
		if (temp.length > 3)
			image = temp[temp.length - 2] + temp[temp.length - 1];

		image = image.toLowerCase(Locale.ENGLISH);
		int beignIndex = -1;
		if (image.contains(".jpg")) {
			beignIndex = image.indexOf(".jpg");
		} else if (image.contains(".png")) {
			beignIndex = image.indexOf(".png");
		}
		if (beignIndex > 0) {
			image = image.substring(0, beignIndex);
		}

		return image;
	}

	/**
	 * SDCARD
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static void saveBitmap(String fileName, Bitmap bitmap, boolean isImage, Bitmap.CompressFormat format)
			throws IOException {
		// Nothing is written for a null bitmap, or for an image when external storage is
		// unmounted.
		if (bitmap == null || (isImage && !isExternalStorageMounted())) {
			return;
		}

		// Replaces any existing file and creates missing parent folders; each failing step throws
		// IOException.
		File file = new File(fileName.trim());
		if (file.exists()) {
			if (!file.delete()) {
				throw new IOException("delete dir fail.");
			}
		}

		if (!file.getParentFile().exists()) {
			if (!file.getParentFile().mkdirs()) {
				throw new IOException("make parent dir fail.");
			}
		}

		if (!file.createNewFile()) {
			throw new IOException("make new dir fail.");
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			LogTrace.error("FileNotFoundException", e.getMessage());
			throw e;
		}

		bitmap.compress(format, 100, fos);
		try {
			if (fos != null) {
				fos.flush();
				fos.close();
			}
		} catch (IOException e) {
			LogTrace.error("IOException", e.getMessage());
		}
	}

}
