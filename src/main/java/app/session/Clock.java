/*
 * Declares three long time readings and UNSET_TIME, equal to Long.MIN_VALUE.
 */
package app.session;

public interface Clock {
  public static final long UNSET_TIME = Long.MIN_VALUE;

  long getCurrentTime();

  long getUptime();

  long getElapsedTime();
}
