package com.ixneren.common.android;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * A utility Logger class. Logs messages to the Android 
 * debug logger.
 */
public class Logger {

  /**
   * The tag used for output is the fixed "ixneren", not this constant or className.
   */
  private static final String TAG = Logger.class.getName();

  private static Method getStackTraceMethod;
	
  static {
    try {
      getStackTraceMethod = Throwable.class.getDeclaredMethod("getStackTrace");
      getStackTraceMethod.setAccessible(true);
    } catch (Exception e) {
     e.printStackTrace(); 
    }
  }
	
  /**
   * Just a callable method from code to trigger the static init block if not already initialized
   * by the classloader
   */
  public static void touch() {
    
  }
  
  public static void error(String className, String messageText) {
    error(className, messageText, null);
  }

  public static void error(String className, String messageText, Throwable t) {
    // className only chooses the prefix; null gives "TRACE: ", anything else gives ": ".
    String msg = ((className == null)  ? "TRACE: " : ": ") + messageText;
    Log.e("ixneren", msg, t);
  }

  public static void warning(String className, String messageText) {
    warning(className, messageText, null);
  }
  
  public static void warning(String className, String messageText, Throwable t) {
    String msg = ((className == null)  ? "TRACE: " : ": ") + messageText;
    Log.w("ixneren", msg, t);
  }


}
