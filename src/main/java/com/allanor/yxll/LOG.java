/*
 * Logging entry points whose bodies are all empty, so every call, such as the one in
 * PhoneUtil.IsDeepSleep, discards its tag, format and arguments.
 */
package com.allanor.yxll;

public class LOG {
  public final static boolean DEBUG = false;
  public static void I(String tag, String format, Object... args) {
  }
  public static void E(String tag,String format, Object... args) {
  }
  public static void D(String tag, String format, Object... args) {
  }
  public static void V(String tag, String format, Object... args) {
  }
  public static void W(String tag, String format, Object... args) {
  }
}
