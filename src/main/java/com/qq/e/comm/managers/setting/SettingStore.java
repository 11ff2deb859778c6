/*
 * Stores signed JSON settings snapshots in a private app directory named per process, and holds
 * one set of settings in memory as a JSONObject. Saving goes through saveSnapshotChecked, which
 * rejects empty input and requires KeyVerifier to accept the signature over the setting text
 * before writeSnapshotFiles writes the two files. Loading reads both files back, verifies them
 * again, Base64-decodes the setting text and parses it into a new SettingStore. The result pairs
 * that store with its signature in NamedSettings or ProtectedSettings. Package-level accessors
 * read and write top-level values, or values in named groups kept in one nested object under the
 * root.
 */
package com.qq.e.comm.managers.setting;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.KeyVerifier;
import com.qq.e.comm.util.StringUtil;
import com.qq.e.comm.util.SystemUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingStore {

  private JSONObject root;

  public SettingStore() {
    this.root = new JSONObject();
  }

  /**
   * Calling this() first means root is already an empty object, so empty or unparsable json leaves
   * an empty store. A parse error is logged, not thrown.
   */
  public SettingStore(String json) {
    this();
    GDTLogger.d(StringDecoder.decode("") + json);
    if (!StringUtil.isEmpty(json)) {
      try {
        root = new JSONObject(json);
      } catch (JSONException e) {
        GDTLogger.e(StringDecoder.decode(""), e);
      }
    }
  }

  /**
   * Returns null when the directory or either file is missing. It also returns null when
   * verification fails or decoding throws, because settings stays null. The signature read from
   * disk becomes the key of the result.
   */
  public static NamedSettings loadSnapshot(Context context) {
    Pair<String, String> pair = readSnapshotFiles(context, StringDecoder.decode(""));
    NamedSettings settings = null;
    if (pair == null) {
      return null;
    }
    try {
      if (KeyVerifier.getInstance().verify(pair.first, pair.second)) {
        // The setting file holds Base64 text, and it is verified in that encoded form before being
        // decoded and parsed.
        settings = new NamedSettings(pair.first, new SettingStore(new String(
            Base64.decode(pair.second, Base64.DEFAULT), StringDecoder.decode(""))));
      } else {
        GDTLogger.e(StringDecoder.decode(""));
      }
    } catch (Throwable throwable) {
      GDTLogger.e(StringDecoder.decode(""), throwable);
    }
    return settings;
  }

  /**
   * Returns false for empty input, a signature that fails verification, or a failed write.
   */
  public static boolean saveSnapshot(Context context, String signature, String setting) {
    return saveSnapshotChecked(context, StringDecoder.decode(""), signature, setting);
  }

  /**
   * Follows the same read, verify and decode flow as loadSnapshot. The result is a
   * ProtectedSettings, whose private constructor only this enclosing class can call.
   */
  public static ProtectedSettings loadProtectedSnapshot(Context context) {
    Pair<String, String> pair = readSnapshotFiles(context, StringDecoder.decode(""));
    if (pair == null) {
      return null;
    }
    ProtectedSettings settings = null;
    try {
      if (KeyVerifier.getInstance().verify(pair.first, pair.second)) {
        settings = new ProtectedSettings(pair.first, new SettingStore(new String(Base64.decode(pair.second, Base64.DEFAULT),
                                                                                          StringDecoder.decode(""))));
      } else {
        GDTLogger.e(StringDecoder.decode(""));
      }
    } catch (Throwable throwable) {
      GDTLogger.e(StringDecoder.decode(""), throwable);
    }
    return settings;
  }

  public static boolean saveProtectedSnapshot(Context context, String signature, String setting) {
    return saveSnapshotChecked(context, StringDecoder.decode(""), signature, setting);
  }

  /**
   * 存储配置基础数据
   */
  private static boolean writeSnapshotFiles(Context context, String name, String signature,
      String setting) {
    FileWriter writer = null;
    FileWriter signatureWriter = null;
    boolean result = false;
    // The directory name is built from the process name, so each process keeps its own copy.
    // readSnapshotFiles builds the path the same way, and the two must stay in step.
    File dir = context.getDir(SystemUtil.
        buildNewPathByProcessName(StringDecoder.decode("")), Context.MODE_PRIVATE);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    // Both files share the name prefix and differ only by suffix.
    File settingFile = new File(dir, name + StringDecoder.decode(""));
    File signatureFile = new File(dir, name + StringDecoder.decode(""));
    try {
      writer = new FileWriter(settingFile);
      writer.write(setting);
      signatureWriter = new FileWriter(signatureFile);
      signatureWriter.write(signature);
      result = true;
    } catch (Exception e) {
      result = false;
      // On any write failure both files are deleted, so a partial pair is not left for
      // readSnapshotFiles to find.
      settingFile.delete();
      signatureFile.delete();
    } finally {
      try {
        if (writer != null) {
          writer.close();
        }
        if (signatureWriter != null) {
          signatureWriter.close();
        }
      } catch (Exception e) {
        // 关闭失败不影响结果
      }
    }
    return result;
  }

  /**
   * 读取签名与设置文件内容
   */
  private static Pair<String, String> readSnapshotFiles(Context context, String name) {
    // In the returned Pair, first is the signature file content and second is the setting file
    // content. This matches the verify(first, second) order used by the loaders.
    File dir = context.getDir(SystemUtil.
        buildNewPathByProcessName(StringDecoder.decode("")), Context.MODE_PRIVATE);
    if (!dir.exists()) {
      return null;
    }
    File verifierFile = new File(dir, name + StringDecoder.decode(""));
    File settingFile = new File(dir, name + StringDecoder.decode(""));
    if (!verifierFile.exists() || !settingFile.exists()) {
      return null;
    }
    Pair<String, String> pair = null;
    try {
      // A read failure is swallowed and leaves pair null, which the loaders treat like missing
      // files.
      pair =
          new Pair<String, String>(StringUtil.readAll(verifierFile), StringUtil.readAll(settingFile));
    } catch (IOException e) {
    }
    return pair;
  }

  /**
   * Verification runs before any write, so only a signature and setting pair that KeyVerifier
   * accepts reaches disk.
   */
  private static final boolean saveSnapshotChecked(Context context, String name, String signature,
      String setting) {
    boolean result = false;
    if (StringUtil.isEmpty(setting) || StringUtil.isEmpty(signature)) {
      GDTLogger.e(String.format(StringDecoder.decode(""), name, signature,
          setting));
      return result;
    }
    if (KeyVerifier.getInstance().verify(signature, setting)) {
      result = writeSnapshotFiles(context, name, signature, setting);
    } else {
      GDTLogger.e(String.format(StringDecoder.decode(""), name, signature,
          setting));
    }
    return result;
  }

  /**
   * opt returns null for an absent key.
   */
  Object getValue(String key) {
    return this.root.opt(key);
  }

  /**
   * Returns null when the group container, the named group or the key is absent.
   */
  Object getGroupValue(String key, String group) {
    JSONObject groups = root.optJSONObject(StringDecoder.decode(""));
    JSONObject groupValues = null;
    if (groups != null) {
      groupValues = groups.optJSONObject(group);
    }
    return (groupValues == null) ? null : groupValues.opt(key);
  }

  /**
   * putOpt ignores a null value, so putValue(k, null) leaves any existing value in place, unlike
   * putGroupValue.
   */
  void putValue(String key, Object value) {
    try {
      this.root.putOpt(key, value);
    } catch (JSONException e) {
      GDTLogger.e(StringDecoder.decode(""), e);
    }
  }

  /**
   * The group container and the named group object are created on first use, so the first write to
   * group g builds the nested object {g: {key: value}}.
   */
  void putGroupValue(String key, Object value, String group) {
    try {
      JSONObject groups = root.optJSONObject(StringDecoder.decode(""));
      if (groups == null) {
        groups = new JSONObject();
        root.putOpt(StringDecoder.decode(""), groups);
      }
      JSONObject groupValues = (groups != null) ? groups.optJSONObject(group) : null;
      if (groupValues == null) {
        groupValues = new JSONObject();
        groups.putOpt(group, groupValues);
      }
      if (value == null) {
        // A null value deletes the key from the group rather than being ignored.
        groupValues.remove(key);
      } else {
        groupValues.putOpt(key, value);
      }
    } catch (JSONException e) {
      GDTLogger.e(StringDecoder.decode(""), e);
    }
  }

  /**
   * Pairs the verified signature, exposed as the key, with the parsed store.
   */
  public static final class NamedSettings {
    private String key;
    private SettingStore settings;

    public NamedSettings(String key, SettingStore settings) {
      this.key = key;
      this.settings = settings;
    }

    public final String getKey() {
      return key;
    }

    public final SettingStore getSettings() {
      return settings;
    }
  }

  public static final class ProtectedSettings {
    private String key;
    private SettingStore settings;

    private ProtectedSettings(String key, SettingStore settings) {
      this.key = key;
      this.settings = settings;
    }

    public final String getKey() {
      return key;
    }

    public final SettingStore getSettings() {
      return settings;
    }
  }

}
