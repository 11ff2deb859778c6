/*
 * Tells callers whether a class, named by a decoded string, can be loaded in this process,
 * computing the answer only on the first call.
 */
package com.ss.android.socialbase.appdownloader;

import com.longbo.wsclean.StringDecoder;

public class ClassPresenceChecker {

  private static boolean initialized = false;
  private static boolean classFound = false;

  // Looks the class up once and caches the result.
  public static boolean isClassPresent() {
    if (!initialized) {
      try {
        Class<?> clazz =
            Class.forName(StringDecoder.decode(""));
        if (clazz != null) {
          classFound = true;
        }
      } catch (Exception e) {
      }

      // Set even when loading throws, so a failed lookup stays false and is never retried.
      initialized = true;
    }

    return classFound;
  }
}
