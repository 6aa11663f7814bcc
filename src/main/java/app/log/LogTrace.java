/*
 * Sends messages and throwables to Android's Log at error, debug, info or warn level, but only
 * while the shared static enabled flag is true and the message or throwable is non-null. getTag
 * builds the tag: a String source is used as the tag itself, any other object gives its class name
 * without the package, and null gives an empty tag. The Throwable overloads cut the stack trace to
 * its top frame before logging.
 */
package app.log;

import android.util.Log;

public class LogTrace extends Thread {

  private static final String TAG = "== LogTrace ==";
  /**
   * Public and static, so any code can turn logging off for the whole process; while false, every
   * method returns without logging.
   */
  public static boolean enabled = true;

  public static void error(Object source, String message){

    if(enabled == true && message != null)
      Log.e(getTag(source), message);
  }

  public static void debug(Object source, String message){

    if(enabled == true && message != null)
      Log.d(getTag(source), message);
  }

  public static void log(String tag, String message){
    // The tag string is passed as the source, so getTag sees a String and uses it unchanged.
    debug(tag, message);
  }

  public static void info(Object source, String message){

    if(enabled == true && message != null)
      Log.i(getTag(source), message);
  }

  public static void warn(Object source, String message){

    if(enabled == true && message != null)
      Log.w(getTag(source), message);
  }

  public static void warn(Object source, Throwable throwable){

    if(enabled == true && throwable != null)
      Log.w(getTag(source), "", trimStackTrace(throwable));
  }

  public static void error(Object source, Throwable throwable){

    if(enabled == true && throwable != null)
      Log.e(getTag(source), "", trimStackTrace(throwable));
  }

  // Keeps only the top frame of the stack trace
  private static Throwable trimStackTrace(Throwable throwable){
    StackTraceElement[] elements = throwable.getStackTrace();
    // This replaces the throwable's own trace, so the caller's object also keeps only one frame
    // after logging.
    throwable.setStackTrace(new StackTraceElement[]{elements[0]});
    return throwable;
  }

  private static String getTag(Object source){

    String tag = "";
    if (source != null){
      String className = source.getClass().getName();
      if ("java.lang.String".equals(className)) {
          tag = source.toString();
      } else {
          // For "app.log.Metric" the last dot is at 7, giving "Metric"; a nested class keeps its
          // '$', as in "ResourceIds$Ids". A name with no dot gives -1 and is used whole.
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
