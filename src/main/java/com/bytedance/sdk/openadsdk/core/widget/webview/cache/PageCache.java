/*
 * Keeps cached page records in two levels: an in-memory LruCache bounded by an estimated byte
 * size, backed by a content provider table reached through ProviderUtils. getPage reads memory
 * first and falls back to one provider row, caching it on the way; getAllPages reads every row
 * into memory; savePage writes to the provider and then to memory. Every key loaded or saved is
 * added to cachedKeys, which removeStalePages compares with a caller's set of current keys to
 * delete the rest from the provider, at most once per seven days by a stored timestamp. One shared
 * instance is created lazily.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.CachedPage;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.multipro.provider2.ProviderUtils;
import com.bytedance.sdk.openadsdk.multipro.d.a;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * H5页面内容本地缓存管理
 */
class PageCache {
  /**
   * Capacity is counted in the units returned by sizeOf, so the limit of 512 * 1024 = 524,288
   * means about 512 KB of string bytes.
   */
  private LruCache<String, CachedPage> pageCache;
  /**
   * volatile is needed so the double-checked locking in getInstance never hands out a partly built
   * instance.
   */
  private static volatile PageCache instance;

  /**
   * Keys are added on every load and save and never removed, not even when the LruCache evicts an
   * entry, so this set can hold keys no longer in pageCache.
   */
  private Set<String> cachedKeys = Collections.synchronizedSet(new HashSet<String>());

  /**
   * The first null check skips the lock once the instance exists; the second, under the lock,
   * stops two threads from each creating one.
   */
  public static PageCache getInstance() {
    if (instance == null) {
      synchronized (PageCache.class) {
        if (instance == null) {
          instance = new PageCache();
        }
      }
    }
    return instance;
  }

  private PageCache() {
    this.pageCache = new LruCache<String, CachedPage>(512 * 1024) {
      @Override
      protected int sizeOf(String key, CachedPage value) {
        return estimateSize(key, value);
      }

      // Sums the default-charset byte lengths of the six string fields and skips empty ones; for
      // example key "ab" (2) plus content "hello" (5) with the rest empty gives 7.
      protected int estimateSize(String key, CachedPage value) {
        int size = 0;
        if(value != null) {
          if(!TextUtils.isEmpty(value.getKey())) {
            try {
              size += value.getKey().getBytes().length;
            } catch (Throwable throwable) {}
          }
          if(!TextUtils.isEmpty(value.getContent())) {
            try {
              size += value.getContent().getBytes().length;
            } catch (Throwable throwable) {}
          }
          if(!TextUtils.isEmpty(value.getType())) {
            try {
              size += value.getType().getBytes().length;
            } catch (Throwable throwable) {}
          }
          if(!TextUtils.isEmpty(value.getUrl())) {
            try {
              size += value.getUrl().getBytes().length;
            } catch (Throwable throwable) {}
          }
          if(!TextUtils.isEmpty(value.getVersion())) {
            try {
              size += value.getVersion().getBytes().length;
            } catch (Throwable throwable) {}
          }
          if(!TextUtils.isEmpty(value.getWebContentUrl())) {
            try {
              size += value.getWebContentUrl().getBytes().length;
            } catch (Throwable throwable) {}
          }
        }
        // A null value or all-empty fields give 0, so it falls back to LruCache's default size of
        // 1 and the entry still counts against capacity.
        return size > 0 ? size : super.sizeOf(key, value);
      }
    };
  }

  /**
   * 获取H5页内容缓存
   */
  CachedPage getPage(String key) {
    CachedPage cachedPage = null;
    CachedPage cachedPage1;

    // A null or empty key returns null without touching memory or the provider.
    if(!TextUtils.isEmpty(key)) {
      // 先从内存中提取
      cachedPage1 = pageCache.get(String.valueOf(key));

      if(cachedPage1 != null) {
        cachedPage = cachedPage1;
      } else {

        // 内存中不存在再从数据库提取
        Cursor cursor = ProviderUtils.query(AppContextHolder.getContext(), StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{}, null, null, null);

        if(cursor != null) {
          try {
            if(cursor.moveToNext()) {
              String type = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
              String cachedKey = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
              String cachedContent = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
              String url = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
              String clear = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
              String webContentUrl = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
              cachedPage = new CachedPage()
                      .setType(type)
                      .setKey(cachedKey)
                      .setContent(cachedContent)
                      .setUrl(url)
                      .setWebContentUrl(clear)
                      .setVersion(webContentUrl);

              // The row is cached under the key read from the row, and that key is recorded for
              // removeStalePages.
              pageCache.put(cachedKey, cachedPage);
              cachedKeys.add(cachedKey);
            }
          } finally {
            if(cursor != null) {
              cursor.close();
            }
          }
        }
      }
    }
    return cachedPage;
  }

  /**
   * Reads every provider row with no selection, returns them in cursor order and puts each one
   * into memory. It returns an empty list when the query yields no cursor.
   */
  List<CachedPage> getAllPages() {
    List<CachedPage> cachedPages = new ArrayList<>();

    Cursor cursor = ProviderUtils.query(AppContextHolder.getContext(), StringDecoder.decode(""), null, null, null, null, null, null);
    if(cursor != null) {
      try {
        while (cursor.moveToNext()) {
          String type = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
          String cachedKey = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
          String cachedContent = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
          String url = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
          String clear = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
          String webContentUrl = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
          CachedPage cachedPage = new CachedPage()
                  .setType(type)
                  .setKey(cachedKey)
                  .setContent(cachedContent)
                  .setUrl(url)
                  .setWebContentUrl(clear)
                  .setVersion(webContentUrl);
          cachedPages.add(cachedPage);
          // The object just added to the list is the same instance placed in memory, so later
          // changes to it are seen through both.
          pageCache.put(cachedKey, cachedPages.get(cachedPages.size() - 1));
          cachedKeys.add(cachedKey);
        }
      } finally {
        if(cursor != null) {
          cursor.close();
        }
      }
    }

    return cachedPages;
  }

  /**
   * H5页内容缓存到本地
   */
  void savePage(CachedPage cachedPage) {
    // An empty key stores nothing; a null cachedPage throws NullPointerException here.
    if(!TextUtils.isEmpty(cachedPage.getKey())) {
      Cursor cursor = ProviderUtils.query(AppContextHolder.getContext(), StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{}, null, null, null);
      // The existence check only decides between update and insert, so the cursor is closed right
      // away.
      boolean exist = cursor != null && cursor.getCount() > 0;
      if(cursor != null) {
        try {
          cursor.close();
        } catch (Throwable th) {}
      }

      // 保存到数据库
      ContentValues contentValues = new ContentValues();
      contentValues.put(StringDecoder.decode(""), cachedPage.getType());
      contentValues.put(StringDecoder.decode(""), cachedPage.getKey());
      contentValues.put(StringDecoder.decode(""), cachedPage.getContent());
      contentValues.put(StringDecoder.decode(""), cachedPage.getUrl());
      contentValues.put(StringDecoder.decode(""), cachedPage.getWebContentUrl());
      contentValues.put(StringDecoder.decode(""), cachedPage.getVersion());

      // An existing row is updated in place, so the same key never gets a second inserted row
      // through this method.
      if(exist) {
        ProviderUtils.update(AppContextHolder.getContext(), StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{});
      } else {
        ProviderUtils.insert(AppContextHolder.getContext(), StringDecoder.decode(""), contentValues);
      }

      // 加到内存
      pageCache.put(cachedPage.getKey(), cachedPage);
      cachedKeys.add(cachedPage.getKey());
    }
  }

  /**
   * Because of short-circuit order, shouldRefresh runs only for a non-empty set, so a null or
   * empty set never uses up the weekly window. For example, cachedKeys {A, B, C} and refreshedKeys
   * {A, C} delete B. Rows are deleted only from the provider; the pageCache entries and cachedKeys
   * stay.
   */
  void removeStalePages(Set<String> refreshedKeys) {
    if(refreshedKeys != null && !refreshedKeys.isEmpty() && shouldRefresh()) {
      List<String> needDelete = new ArrayList<>();
      for(String cachedKey : cachedKeys) {
        if(!refreshedKeys.contains(cachedKey)) {
          needDelete.add(cachedKey);
        }
      }

      // toArray copies into a new String[] of the right size when given this empty array.
      String[] keys = new String[]{};
      if(needDelete.size() > 0) {
        ProviderUtils.delete(AppContextHolder.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), needDelete.toArray(keys));
      }
    }
  }

  /**
   * Returns true and stores the current time when at least 7 * 24 * 60 * 60 * 1000 = 604,800,000
   * ms have passed since the stored time. The default of 0 makes the first call true. For example,
   * a run one day later gives 86,400,000 < 604,800,000 and returns false without storing anything.
   */
  private boolean shouldRefresh() {
    // 距上次清理不足7天则跳过，否则记录本次时间
    long lastUpdate = MultiProcessUtils.isMultiProcess() ? a.a(StringDecoder.decode(""), StringDecoder.decode(""), 0L)
            : (getPrefs().getLong(StringDecoder.decode(""), 0));

    long now = System.currentTimeMillis();
    if(now - lastUpdate < 7 * 24 * 60 * 60 * 1000) {
      return false;
    }

    // The write uses the same store as the read, chosen by the multi-process flag, so the next
    // check sees this time.
    if(MultiProcessUtils.isMultiProcess()) {
      a.a(StringDecoder.decode(""), StringDecoder.decode(""), Long.valueOf(now));
    } else {
      getPrefs().edit().putLong(StringDecoder.decode(""), now).apply();
    }

    return true;
  }

  private SharedPreferences getPrefs() {
    return AppContextHolder.getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
  }

  /**
   * Returns the sixteen decoded pieces joined in order.
   */
  public static String getCombinedString() {
    return StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("") +
            StringDecoder.decode("");
  }
}
