/*
 * Stores report event entries through a content provider, one row per entry id with the entry's
 * JSON as text. A lazily created singleton takes the application context from AppContextHolder
 * once it is available. Each public method first checks the initialized flag; while it is false
 * the method retries init and returns without doing its work, so calls made before a context
 * exists are dropped, not queued. insert wraps one entry for insertAll, and queryAll reads rows
 * back into entries.
 */
package com.bytedance.sdk.openadsdk.report.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.provider2.ProviderUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdEventStore {


  /**
   * volatile so that double-checked locking in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile AdEventStore instance;
  private Context context;
  private AtomicBoolean initialized;
  /**
   * Builds the name by joining twelve decoded segments on every call.
   */
  public static String getTableName(){
      return StringDecoder.decode("")
              +StringDecoder.decode("")
              +StringDecoder.decode("")
              +StringDecoder.decode("")
              +StringDecoder.decode("")
              +StringDecoder.decode("")
              +StringDecoder.decode("")
              +StringDecoder.decode("")
              +StringDecoder.decode("")
              +StringDecoder.decode("")
              +StringDecoder.decode("")
              +StringDecoder.decode("");
  }


  /**
   * Tries to initialize at once; if no context exists yet, the flag stays false until a later
   * method call retries.
   */
  private AdEventStore() {
    initialized = new AtomicBoolean(false);
    init();
  }

  public static AdEventStore getInstance() {
    if (instance == null) {
      synchronized (AdEventStore.class) {
        if (instance == null) {
          instance = new AdEventStore();
        }
      }
    }
    return instance;
  }

  public void init() {
    // Both conditions must hold; with a null context nothing changes and the next call tries
    // again.
    if (!initialized.get() && AppContextHolder.getContext()!= null ) {
      this.context = AppContextHolder.getContext();
      initialized.set(true);
    }
  }

  public synchronized void insert(EventRecord.Entry entry) {
    // The call that triggers a successful init still returns here, so its entry is not written.
    if(!initialized.get()){
      init();
      return;
    }

    if (entry == null || entry.data == null || TextUtils.isEmpty(entry.id)) {
      return;
    }

    List<EventRecord.Entry> list = new LinkedList<>();
    list.add(entry);
    insertAll(list);
  }

  public synchronized void insertAll(List<EventRecord.Entry> records) {
    if(!initialized.get()){
      init();
      return;
    }

    if (records == null || records.isEmpty()) {
      return;
    }


    for (EventRecord.Entry item : records) {

      // Invalid entries are skipped one by one while the rest of the list is still written.
      if (item.data == null || TextUtils.isEmpty(item.id)) {
        continue;
      }

      ContentValues values = new ContentValues();

      values.put(StringDecoder.decode(""), item.id);

      values.put(StringDecoder.decode(""), item.data.toString());

      // Insertion time is stored in milliseconds, unlike the seconds used in ReportBuilder.
      values.put(StringDecoder.decode(""), System.currentTimeMillis());

      values.put(StringDecoder.decode(""), 0);

      // Each entry becomes its own provider insert, not one batch.
      ProviderUtils.insert(context,StringDecoder.decode(""), values);
    }
  }

  public synchronized void delete(EventRecord.Entry entry) {
    if(!initialized.get()){
      init();
      return;
    }

    if (entry == null || TextUtils.isEmpty(entry.id)) {
      return;
    }
    // Removes rows matching the entry id, passed as the single selection argument.
    ProviderUtils.delete(context,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            new String[]{ entry.id });
  }

  public synchronized void clearAll() {
    if(!initialized.get()){
      init();
      return;
    }

    // Any Throwable from the provider is swallowed, so a failed clear leaves rows in place with no
    // signal.
    try {


      ProviderUtils.delete(context,
              StringDecoder.decode(""),
              StringDecoder.decode(""),
              new String[]{ });
    } catch (Throwable throwable) {

    }

  }

  public synchronized void executeSql(EventRecord.Entry entry) {
    if(!initialized.get()){
      init();
      return;
    }

    if (entry.data == null || TextUtils.isEmpty(entry.id)) {
      return;
    }

    // The statement is assembled as one string with entry.id placed directly inside it, then
    // passed to ProviderUtils.getMimeType.
    final String sqlUpdate = StringDecoder.decode("")
            +StringDecoder.decode("") + StringDecoder.decode("")
            +StringDecoder.decode("") + StringDecoder.decode("")
            + StringDecoder.decode("")+ StringDecoder.decode("")
            + StringDecoder.decode("")
            + entry.id + StringDecoder.decode("");

    ProviderUtils.getMimeType(context, sqlUpdate);
  }

  public synchronized List<EventRecord.Entry> queryAll() {
    // Created before the init check so an uninitialized store still returns an empty list, never
    // null.
    List<EventRecord.Entry> results = new LinkedList<>();
    if(!initialized.get()){
      init();
      return results;
    }

    // Passes empty arrays for the projection and selection arguments.
    Cursor cursor = ProviderUtils.query(context,
            StringDecoder.decode(""),
            new String[] {},
            StringDecoder.decode(""),
            new String[] {},
            null, null, null);
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          final String key = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
          final String val = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));

          try {
            // Rows whose stored text does not parse as JSON are dropped silently, so the result
            // can be shorter than the row count.
            final JSONObject json = new JSONObject(val);
            results.add(new EventRecord.Entry(key, json));
          } catch (Exception e) {
          }
        }
      } finally {
        // The finally block closes the cursor even when reading a column throws.
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    return results;
  }

}
