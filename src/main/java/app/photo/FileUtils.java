/*
 * Static file helpers for the photo code: summing a directory's size into a short number, turning
 * file and media URIs into paths, checking for non-empty files, copying files and writing a Bitmap
 * to disk. formatFileSize and calculateDirSize share the static totalSize accumulator.
 * formatFileSize resets it after reading, so calls must not overlap.
 */
package app.photo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.log.LogTrace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {
	private static final int KB = 1024;

	private static final int MB = KB * KB;

	private static final int GB = MB * KB;

	private static final String ZERO_FORMAT = "0.0";

	/**
	 * Running byte total filled by calculateDirSize and cleared by formatFileSize; it must be 0
	 * when each formatFileSize call starts.
	 */
	private static double totalSize = 0;
	private static final String EXTERNAL_SDCARD_PATH = "/mnt/sdcard";
	private static final String SDCARD_PATH = "/sdcard";

	/**
	 * Returns the size with one decimal but no unit: KB below 1 MB, MB below 1 GB, and GB above
	 * that. For example, 1536 bytes gives "1.5" meaning KB, and 3145728 bytes gives "3.0" meaning
	 * MB. A total of 0 bytes, including a missing or empty directory, returns null.
	 */
	public static String formatFileSize(String path) {

		DecimalFormat df = new DecimalFormat(ZERO_FORMAT);

		String result = "0.0";
		calculateDirSize(path);
		if (FileUtils.totalSize == 0) {
			FileUtils.totalSize = 0;
			result = null;
		} else if (FileUtils.totalSize < MB) {
			result = df.format(FileUtils.totalSize / KB) + "";
			FileUtils.totalSize = 0;
		} else if (FileUtils.totalSize < GB) {
			result = df.format(FileUtils.totalSize / MB) + "";
			FileUtils.totalSize = 0;
		} else {
			result = df.format(FileUtils.totalSize / GB) + "";
			FileUtils.totalSize = 0;
		}
		return result;
	}

	/**
	 * Recurses into subdirectories and adds every regular file's length to totalSize. listFiles
	 * returns null for a non-directory or unreadable path, which adds nothing, so a plain file
	 * path counts as 0.
	 */
	private static void calculateDirSize(String path) {
		File f = new File(path);
		File[] file = f.listFiles();
		if (file != null) {
			for (int i = 0; i < file.length; i++) {
				if (file[i].isDirectory()) {
					calculateDirSize(file[i].getAbsolutePath());
				} else {
					FileUtils.totalSize += file[i].length();
				}
			}
		}
	}

	/**
	 * Only file URIs map to a path; any other scheme returns null.
	 */
	public static String getPathFromUri(Uri uri) {
		String pathResult = null;
		String decodedUriString = Uri.decode(uri.toString());

		String emulatedPrefix = "file://" + SDCARD_PATH + File.separator;
		String externalPrefix = "file://" + EXTERNAL_SDCARD_PATH + File.separator;

		if (decodedUriString.startsWith(emulatedPrefix)) {
			String targetFile = decodedUriString.substring(emulatedPrefix.length());
			pathResult = Environment.getExternalStorageDirectory().getPath() + File.separator + targetFile;
		} else if (decodedUriString.startsWith(externalPrefix)) {
			String targetFile = decodedUriString.substring(externalPrefix.length());
			pathResult = Environment.getExternalStorageDirectory().getPath() + File.separator + targetFile;
		} else if (decodedUriString.startsWith("file://")) {
			String targetFile = decodedUriString.substring("file://".length());
			pathResult = targetFile;
		}

		return pathResult;
	}

	/**
	 * Treats the last segment of the URI path as a MediaStore image _ID: the text after the final
	 * ':' if there is one, otherwise after the final '/'. For example, image:42 and media/42 both
	 * give "42". Returns the DATA column of the matching row, or null when no row matches.
	 */
	public static String getImagePathFromUri(Uri uri, Context context) {
		String[] mediaColumns = new String[] { MediaStore.Images.Media.DATA };
		String path = uri.getPath().toString();
		String fileName = null;
		if (path.contains(":")) {
			fileName = path.substring(path.lastIndexOf(":") + 1);
		} else {
			fileName = path.substring(path.lastIndexOf("/") + 1);
		}
		Uri uriImage = Uri.parse("content://media/external/images/media");
		Cursor cursor = context.getContentResolver().query(uriImage, null, MediaStore.Images.Media._ID + "=?", new String[] { fileName }, null);
		String imgPath = null;
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			int pathColumnIndex = cursor.getColumnIndex(mediaColumns[0]);
			imgPath = cursor.getString(pathColumnIndex);
		}
		// The cursor is closed whether or not a row was found.
		if (cursor != null) cursor.close();
		return imgPath;
	}

	/**
	 * Has a side effect: an existing zero-length file is deleted and reported as absent, so only a
	 * non-empty file returns true.
	 */
	public static boolean isFileExists(String path) {
		boolean isExists = false;
		File file = new File(path);
		if (file.exists()) {
			if (file.length() == 0) {
				if (!file.delete()) {
					LogTrace.error("isExists", "文件删除失败");
				}
			} else {
				isExists = true;
			}
		}
		return isExists;
	}

	public static boolean isSdCardMounted() {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	@SuppressWarnings("resource")
	public static boolean copyFile(String source, String target) {
		File sourceFile = new File(source);
		File targetFile = new File(target);

		BufferedInputStream bufferedInputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			bufferedInputStream = new BufferedInputStream(new FileInputStream(sourceFile));
			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
			int len = 0;
			byte[] data = new byte[KB];
			while ((len = bufferedInputStream.read(data)) != -1) {
				bufferedOutputStream.write(data, 0, len);
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e1) {

				}
			}
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e1) {

				}
			}
		}
	}

	/**
	 * Replaces any file at filePath with the compressed bitmap at quality 75, a value PNG output
	 * ignores. Returns without writing when the bitmap is null, or when sdCardIsMounte is true and
	 * external storage is not mounted.
	 */
	public static void saveBitmap(String filePath, Bitmap b, boolean sdCardIsMounte, Bitmap.CompressFormat outType)
			throws IOException {
		if (b == null) {
			return;
		}
		if (sdCardIsMounte) {
			if (!isSdCardMounted()) {
				return;
			}
		}
		FileOutputStream fos = null;
		// The path is trimmed so that stray spaces do not become part of the file name.
		filePath = filePath.trim();
		File f = new File(filePath);
		if (f.exists()) {
			if (!f.delete()) {
				throw new IOException("delete dir fail.");
			}
		}
		// Missing parent directories are created; failing to delete the old file, create the
		// parents or create the new file throws IOException.
		if (!f.getParentFile().exists()) {
			if (!f.getParentFile().mkdirs()) {
				throw new IOException("make parent dir fail.");
			}
		}
		if (!f.createNewFile()) {
			throw new IOException("make new dir fail.");
		}
		try {
			fos = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			LogTrace.error("FileNotFoundException", e.getMessage());
		}
		b.compress(outType, 75, fos);
		if (fos != null) {
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				LogTrace.error("IOException", e.getMessage());
			}
		}
	}
}
