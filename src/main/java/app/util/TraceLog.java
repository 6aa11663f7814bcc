/*
 * Static Android log helpers that tag each entry with the controller's simple class name, or with
 * the text itself when the controller is a String. Null messages and throwables are skipped, and
 * throwables are logged with their stack trace cut to the top frame.
 */
package app.util;

import android.util.Log;

/**
 * ログを吐き出す
 *
 */
public class TraceLog extends Thread {
	private static final String TAG = "== LogTrace ==";
	/**
	 * 是否开启Log
	 */
	private static final boolean ENABLED = true;

	/** エラーLOGの吐き出し */
	public static void logError(Object controller, String message) {
		if (ENABLED && message != null) {
			Log.e(classTag(controller), message);
		}
	}

	/** デバッグLOGの吐き出し */
	public static void logDebug(Object controller, String message) {
		if (ENABLED && message != null) {
			Log.d(classTag(controller), message);
		}
	}

	/** インフォメーションLOGの吐き出し */
	public static void logInfo(Object controller, String message) {
		if (ENABLED && message != null) {
			Log.i(classTag(controller), message);
		}
	}

	/** 警告LOGの吐き出し */
	public static void logWarn(Object controller, String message) {
		if (ENABLED && message != null) {
			Log.w(classTag(controller), message);
		}
	}

	/** 例外投げかり時の警告 LOGの吐き出し */
	public static void logWarnThrowable(Object controller, Throwable throwable) {
		if (ENABLED && throwable != null) {
			Log.w(classTag(controller), "", trimStackTrace(throwable));
		}
	}

	/** エラーLOGの吐き出し */
	public static void logErrorThrowable(Object controller, Throwable throwable) {
		if (ENABLED && throwable != null) {
			Log.e(classTag(controller), "", trimStackTrace(throwable));
		}
	}

	private static Throwable trimStackTrace(Throwable throwable) {
		// Changes the throwable in place, so its other frames are gone for later use; an empty
		// stack trace throws here.
		throwable.setStackTrace(new StackTraceElement[] { throwable.getStackTrace()[0] });
		return throwable;
	}

	private static String classTag(Object object) {
		// Example: an instance of app.ui.Home gives Home, the string "Net" gives Net, and null
		// gives an empty tag.
		if (object == null)
			return "";

		String className = object.getClass().getName();
		if ("java.lang.String".equals(className))
			return object.toString();
		int lastDotIndex = className.lastIndexOf('.');
		if (lastDotIndex > 0)
			className = className.substring(lastDotIndex + 1);
		return className;
	}

}
