package app.log;

import android.util.Log;

public class LogTrace extends Thread {

  private static final String TAG = "== LogTrace ==";
  public static boolean enabled = true;

  public static void error(Object buffer, String errorMessage){

    // Output is skipped when enabled is false or the message is null. The same rule applies to the
    // other methods.
    if(enabled == true && errorMessage != null)
      Log.e(getTag(buffer), errorMessage);
  }

  public static void debug(Object buffer, String errorMessage){

    if(enabled == true && errorMessage != null)
      Log.d(getTag(buffer), errorMessage);
  }

  public static void log(String tag, String message){
    debug(tag, message);
  }

  public static void info(Object buffer, String errorMessage){

    if(enabled == true && errorMessage != null)
      Log.i(getTag(buffer), errorMessage);
  }

  public static void warn(Object buffer, String errorMessage){

    if(enabled == true && errorMessage != null)
      Log.w(getTag(buffer), errorMessage);
  }

  public static void warn(Object buffer, Throwable throwable){

    if(enabled == true && throwable != null)
      Log.w(getTag(buffer), "", trimStackTrace(throwable));
  }

  public static void error(Object buffer, Throwable throwable){

    if(enabled == true && throwable != null)
      Log.e(getTag(buffer), "", trimStackTrace(throwable));
  }

  // Keeps only the top frame of the stack trace
  private static Throwable trimStackTrace(Throwable throwable){
    StackTraceElement[] elements = throwable.getStackTrace();
    // This replaces the trace on the caller's own throwable, so anything that logs it later also
    // sees only that frame.
    throwable.setStackTrace(new StackTraceElement[]{elements[0]});
    return throwable;
  }

  private static String getTag(Object buffer){

    String tag = "";
    if (buffer != null){
      String className = buffer.getClass().getName();
      // A String argument becomes the tag as is. Any other object gives its simple class name, so
      // app.log.LogTrace yields LogTrace, and a null argument yields an empty tag.
      if ("java.lang.String".equals(className)) {
          tag = buffer.toString();
      } else {
          int i = className.lastIndexOf('.');
          if (i > 0)
              tag = className.substring(i + 1);
          else
              tag = className;
      }
    }
    return tag;
  }
}
