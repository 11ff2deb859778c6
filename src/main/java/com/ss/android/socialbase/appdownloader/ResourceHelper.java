/*
 * Wraps Resources.getIdentifier in seven static methods, each passing a decoded type string and
 * returning the found id. Five of them search the context's own package for the given name.
 * getResourceIdInPackage and findIdentifierInPackage instead search the package given as their
 * last argument, and use their type parameter as the resource name.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;

/**
 * Looks up resource identifiers by name; every lookup returns 0 when it fails.
 */
public class ResourceHelper {

  public static int getResourceIdByName(Context context, String string) {
    // Starts at 0, the value getIdentifier itself returns for an unknown name, so a missing
    // resource and a thrown exception look the same to the caller.
    int id = 0;
    try {
      id = context.getResources().getIdentifier(string,
          StringDecoder.decode(""),
          context.getPackageName());
    } catch (Exception e) {
      // A null context throws NullPointerException inside the try; it is printed here and the
      // method returns 0, as do all the others.
      e.printStackTrace();
    }
    return id;
  }

  public static int getResourceId(Context context, String string) {
    int id = 0;
    try {
      id = context.getResources().getIdentifier(string,
          StringDecoder.decode(""),
          context.getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }

  public static int getResourceIdInPackage(Context context, String type, String string) {
    int id = 0;
    try {
      // Here the parameter named type is the resource name looked up and string is the package
      // searched.
      id = context.getResources().getIdentifier(type,
          StringDecoder.decode(""),
          string);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }

  public static int getResourceIdOfPackage(Context context, String string) {
    int id = 0;
    try {
      id = context.getResources().getIdentifier(string,
          StringDecoder.decode(""),
          context.getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }

  public static int getResourceIdFromContext(Context context, String string) {
    int id = 0;
    try {
      id = context.getResources().getIdentifier(string,
          StringDecoder.decode(""), context.getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }

  public static int queryIdentifier(Context context, String string) {
    int id = 0;
    try {
      id = context.getResources().getIdentifier(string,
          StringDecoder.decode(""),
          context.getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }

  public static int findIdentifierInPackage(Context context, String type, String string) {
    int id = 0;
    try {
      // Same argument order as getResourceIdInPackage: type is the name, string is the package.
      id = context.getResources().getIdentifier(type,
          StringDecoder.decode(""),
          string);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }
}
