/*
 * Persists two record kinds, AggAd and AdStat, through Room's low-level statement API. The
 * constructor builds one insertion adapter and one delete-or-update adapter per record kind, plus
 * a shared statement for clearing. Each write method wraps its adapter call in a transaction on
 * the single RoomDatabase held in __db. Read methods borrow a pooled RoomSQLiteQuery, bind their
 * string arguments, look up eight columns by name, rebuild beans from the cursor, then close the
 * cursor and return the query to the pool. AggAd rows flatten their nested AggAdInner into three
 * trailing columns, which reads fold back into an object or into null.
 */
package com.mivolin.adlibrary.db;

import android.annotation.SuppressLint;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.mivolin.adlibrary.bean.AdStat;
import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AggAdDao by hand-binding each field to a positional parameter, so the parameter order
 * in the binders and the column order in the readers must stay in step.
 */
public class AdDaoImpl implements AggAdDao {
    /**
     * The one database that every adapter, shared statement and query in this class runs against;
     * the write methods open their transactions here.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfAggAd;
    private final EntityInsertionAdapter __insertionAdapterOfAdStat;
    private final EntityDeletionOrUpdateAdapter __deletionOrUpdateAdapterOfAggAd;
    private final EntityDeletionOrUpdateAdapter __deletionOrUpdateAdapterOfAdStat;
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    /**
     * The adapters hold no entity state of their own; each call passes in the entity to bind, so
     * one instance of each serves every write.
     */
    public AdDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Binds an AggAd into eight positional parameters, in this order: row id, title,
        // description, show count, click flag, then the AggAdInner source, type and ads code. The
        // read methods expect the same eight columns, with the last three holding the nested
        // fields.
        this.__insertionAdapterOfAggAd = new EntityInsertionAdapter<AggAd>(roomDatabase) {
            @Override // android.arch.persistence.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AggAd aggAd) {
                bindAggAd(supportSQLiteStatement, aggAd);
            }

            @Override // android.arch.persistence.room.SharedSQLiteStatement
            protected String createQuery() {
                // The statement compiled from this text is what bindAggAd fills at indexes 1
                // through 8.
                return StringDecoder.decode("");
            }

            public void bindAggAd(SupportSQLiteStatement supportSQLiteStatement, AggAd aggAd) {
                // The click flag is stored as an integer. It starts at 1 and drops to 0 when
                // isClick() is false, so a clicked ad binds 1 and an unclicked one binds 0.
                int i = 1;
                supportSQLiteStatement.bindLong(1, aggAd.getRowId());
                // A null string is sent through bindNull rather than bindString, so a missing
                // title is stored as SQL NULL.
                if (aggAd.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, aggAd.getTitle());
                }
                if (aggAd.getDescription() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, aggAd.getDescription());
                }
                supportSQLiteStatement.bindLong(4, aggAd.getShowCount());
                if (!aggAd.isClick()) {
                    i = 0;
                }
                supportSQLiteStatement.bindLong(5, i);
                AggAdInner adParam = aggAd.getAdParam();
                // With no AggAdInner, all three nested columns become NULL and binding stops
                // early. The readers treat three NULLs as meaning there is no AggAdInner.
                if (adParam == null) {
                    supportSQLiteStatement.bindNull(6);
                    supportSQLiteStatement.bindNull(7);
                    supportSQLiteStatement.bindNull(8);
                    return;
                }
                supportSQLiteStatement.bindLong(6, adParam.getSource());
                supportSQLiteStatement.bindLong(7, adParam.getType());
                // When adParam exists but its ads code is null, only parameter 8 is NULL. Source
                // and type still bind as numbers, so a later read rebuilds a non-null AggAdInner
                // whose ads code is null.
                if (adParam.getAdsCode() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, adParam.getAdsCode());
                }
            }
        };
        // Binds an AdStat into eight parameters: row id, ads id, source, type, request count, show
        // count, request times and request failure count. Only the ads id can become NULL, because
        // the rest go through bindLong.
        this.__insertionAdapterOfAdStat = new EntityInsertionAdapter<AdStat>(roomDatabase) {
            @Override // android.arch.persistence.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AdStat adStat) {
                bindAdStat(supportSQLiteStatement, adStat);
            }

            @Override // android.arch.persistence.room.SharedSQLiteStatement
            protected String createQuery() {
                return StringDecoder.decode("");
            }

            public void bindAdStat(SupportSQLiteStatement supportSQLiteStatement, AdStat adStat) {
                supportSQLiteStatement.bindLong(1, adStat.getRowId());
                if (adStat.getAdsId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, adStat.getAdsId());
                }
                supportSQLiteStatement.bindLong(3, adStat.getSource());
                supportSQLiteStatement.bindLong(4, adStat.getType());
                supportSQLiteStatement.bindLong(5, adStat.getRequestNum());
                supportSQLiteStatement.bindLong(6, adStat.getShowNum());
                supportSQLiteStatement.bindLong(7, adStat.getRequestTimes());
                supportSQLiteStatement.bindLong(8, adStat.getRequestFailNum());
            }
        };
        // Adapter used by deleteAggAd through handle(). It binds the same eight fields as the
        // insertion adapter and then binds the row id again as a ninth parameter.
        this.__deletionOrUpdateAdapterOfAggAd = new EntityDeletionOrUpdateAdapter<AggAd>(roomDatabase) {
            @Override // android.arch.persistence.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AggAd aggAd) {
                bindAggAd(supportSQLiteStatement, aggAd);
            }

            @Override // android.arch.persistence.room.SharedSQLiteStatement
            protected String createQuery() {
                return StringDecoder.decode("");
            }

            // Same field layout as the insertion binder. The difference is the trailing parameter
            // 9, so the number of parameters in the compiled text has to reach nine.
            public void bindAggAd(SupportSQLiteStatement supportSQLiteStatement, AggAd aggAd) {
                int i = 1;
                supportSQLiteStatement.bindLong(1, aggAd.getRowId());
                if (aggAd.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, aggAd.getTitle());
                }
                if (aggAd.getDescription() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, aggAd.getDescription());
                }
                supportSQLiteStatement.bindLong(4, aggAd.getShowCount());
                if (!aggAd.isClick()) {
                    i = 0;
                }
                supportSQLiteStatement.bindLong(5, i);
                AggAdInner adParam = aggAd.getAdParam();
                // An if/else is used here instead of the early return in the insertion binder, so
                // that parameter 9 is still bound when adParam is null.
                if (adParam == null) {
                    supportSQLiteStatement.bindNull(6);
                    supportSQLiteStatement.bindNull(7);
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(6, adParam.getSource());
                    supportSQLiteStatement.bindLong(7, adParam.getType());
                    if (adParam.getAdsCode() == null) {
                        supportSQLiteStatement.bindNull(8);
                    } else {
                        supportSQLiteStatement.bindString(8, adParam.getAdsCode());
                    }
                }
                // The row id is repeated in the last position. With a null adParam and row id 7,
                // parameters 6 to 9 receive NULL, NULL, NULL, 7.
                supportSQLiteStatement.bindLong(9, aggAd.getRowId());
            }
        };
        // Same pattern for AdStat: the eight field parameters, followed by the row id at index 9,
        // used by deleteStat through handle().
        this.__deletionOrUpdateAdapterOfAdStat = new EntityDeletionOrUpdateAdapter<AdStat>(roomDatabase) {
            @Override // android.arch.persistence.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AdStat adStat) {
                bindAdStat(supportSQLiteStatement, adStat);
            }

            @Override // android.arch.persistence.room.SharedSQLiteStatement
            protected String createQuery() {
                return StringDecoder.decode("");
            }

            // Keep indexes 1 to 8 identical to bindAdStat in the insertion adapter so the two
            // statements read the same columns.
            public void bindAdStat(SupportSQLiteStatement supportSQLiteStatement, AdStat adStat) {
                supportSQLiteStatement.bindLong(1, adStat.getRowId());
                if (adStat.getAdsId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, adStat.getAdsId());
                }
                supportSQLiteStatement.bindLong(3, adStat.getSource());
                supportSQLiteStatement.bindLong(4, adStat.getType());
                supportSQLiteStatement.bindLong(5, adStat.getRequestNum());
                supportSQLiteStatement.bindLong(6, adStat.getShowNum());
                supportSQLiteStatement.bindLong(7, adStat.getRequestTimes());
                supportSQLiteStatement.bindLong(8, adStat.getRequestFailNum());
                supportSQLiteStatement.bindLong(9, adStat.getRowId());
            }
        };
        // Statement with no parameters used by clearAll. SharedSQLiteStatement hands out one
        // compiled statement that must be given back through release.
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(roomDatabase) {
            @Override // android.arch.persistence.room.SharedSQLiteStatement
            protected String createQuery() {
                return StringDecoder.decode("");
            }
        };
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public void insertAggAd(AggAd aggAd) {
        // Each write opens a transaction. setTransactionSuccessful is reached only if the adapter
        // call returns normally, so an exception makes endTransaction roll the change back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAggAd.insert(aggAd);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public void insertAggAds(List list) {
        this.__db.beginTransaction();
        try {
            // The whole list is inserted inside this one transaction. Either every element is
            // written, or, if one insert throws, none are kept.
            this.__insertionAdapterOfAggAd.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public void deleteAggAd(AggAd aggAd) {
        this.__db.beginTransaction();
        try {
            // handle() binds the entity through the adapter's bind method and executes the
            // statement once inside this transaction.
            this.__deletionOrUpdateAdapterOfAggAd.handle(aggAd);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public void insertStat(AdStat adStat) {
        this.__db.beginTransaction();
        try {
            // Inserts one AdStat with the eight-parameter layout, committed only when the call
            // returns normally.
            this.__insertionAdapterOfAdStat.insert(adStat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public void deleteStat(AdStat adStat) {
        this.__db.beginTransaction();
        try {
            // Runs the nine-parameter AdStat statement once for this entity within the
            // transaction.
            this.__deletionOrUpdateAdapterOfAdStat.handle(adStat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public void clearAll() {
        // The statement is acquired before the transaction and released only after endTransaction
        // in the finally block, so it goes back for reuse even when execution throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearAll.acquire();
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of affected rows, which this method discards.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearAll.release(acquire);
        }
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public AggAd findByTitleAndDescription(String str, String str2) {
        boolean z = true;
        // Pooled query declared with two arguments. Index 1 takes str and index 2 takes str2, and
        // a null argument is bound as SQL NULL instead of as a string.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        Cursor query = this.__db.query(acquire);
        try {
            // Column indexes are resolved by name once, before any row is read.
            // getColumnIndexOrThrow throws if the result lacks one of the eight columns, and the
            // finally block still closes the cursor and releases the query.
            int columnIndexOrThrow = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            AggAd aggAd = null;
            // Only the first row is read. With no matching row the method returns null, and any
            // further rows are ignored.
            if (query.moveToFirst()) {
                // An AggAdInner is built unless columns 6, 7 and 8 are all NULL, which mirrors how
                // the binders write a null adParam. For example, NULL, NULL, NULL there yields an
                // AggAd with a null adParam, while 2, NULL, NULL yields one whose source is 2.
                AggAdInner aggAdInner = (query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8)) ? null : new AggAdInner();
                if (aggAdInner != null) {
                    aggAdInner.setSource(query.getInt(columnIndexOrThrow6));
                    aggAdInner.setType(query.getInt(columnIndexOrThrow7));
                    aggAdInner.setAdsCode(query.getString(columnIndexOrThrow8));
                }
                AggAd aggAd2 = new AggAd(aggAdInner);
                aggAd2.setRowId(query.getInt(columnIndexOrThrow));
                aggAd2.setTitle(query.getString(columnIndexOrThrow2));
                aggAd2.setDescription(query.getString(columnIndexOrThrow3));
                aggAd2.setShowCount(query.getInt(columnIndexOrThrow4));
                // Any nonzero click value reads as true, so the 1 and 0 written by the binders map
                // back to true and false. z is always true here.
                aggAd2.setClick(query.getInt(columnIndexOrThrow5) == 0 ? false : z);
                aggAd = aggAd2;
            }
            return aggAd;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public List<AggAd> getAllAggAds() {
        // Query with zero arguments; the loop below turns each returned row into an AggAd.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 0);
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            // The list is presized to the row count. An empty result gives an empty list, never
            // null.
            ArrayList<AggAd> arrayList = new ArrayList<>(query.getCount());
            // moveToNext starts from before the first row, so each row is visited once. Each row
            // uses the same AggAdInner null rule as the single-row lookups.
            while (query.moveToNext()) {
                AggAdInner aggAdInner = (query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8)) ? null : new AggAdInner();
                if (aggAdInner != null) {
                    aggAdInner.setSource(query.getInt(columnIndexOrThrow6));
                    aggAdInner.setType(query.getInt(columnIndexOrThrow7));
                    aggAdInner.setAdsCode(query.getString(columnIndexOrThrow8));
                }
                AggAd aggAd = new AggAd(aggAdInner);
                aggAd.setRowId(query.getInt(columnIndexOrThrow));
                aggAd.setTitle(query.getString(columnIndexOrThrow2));
                aggAd.setDescription(query.getString(columnIndexOrThrow3));
                aggAd.setShowCount(query.getInt(columnIndexOrThrow4));
                aggAd.setClick(query.getInt(columnIndexOrThrow5) != 0);
                arrayList.add(aggAd);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public AdStat findStat(String str) {
        AdStat adStat;
        // One argument: str bound at index 1, or NULL when str is null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            // Only the first row becomes the AdStat, with columns mapped in the same order the
            // AdStat binders write them. When there is no row, the result is null.
            if (query.moveToFirst()) {
                adStat = new AdStat();
                adStat.setRowId(query.getInt(columnIndexOrThrow));
                adStat.setAdsId(query.getString(columnIndexOrThrow2));
                adStat.setSource(query.getInt(columnIndexOrThrow3));
                adStat.setType(query.getInt(columnIndexOrThrow4));
                adStat.setRequestNum(query.getInt(columnIndexOrThrow5));
                adStat.setShowNum(query.getInt(columnIndexOrThrow6));
                adStat.setRequestTimes(query.getInt(columnIndexOrThrow7));
                adStat.setRequestFailNum(query.getInt(columnIndexOrThrow8));
            } else {
                adStat = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            adStat = null;
        }
        // Closing and releasing happen after the try/catch, once the result or null is settled.
        query.close();
        acquire.release();
        return adStat;
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public AggAd loadAggAd(String str, String str2) {
        boolean z = true;
        // Same binding and row mapping as findByTitleAndDescription: two nullable string
        // arguments, first row only, and null when nothing matches.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow(StringDecoder.decode(""));
            AggAd aggAd = null;
            if (query.moveToFirst()) {
                AggAdInner aggAdInner = (query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8)) ? null : new AggAdInner();
                if (aggAdInner != null) {
                    aggAdInner.setSource(query.getInt(columnIndexOrThrow6));
                    aggAdInner.setType(query.getInt(columnIndexOrThrow7));
                    aggAdInner.setAdsCode(query.getString(columnIndexOrThrow8));
                }
                AggAd aggAd2 = new AggAd(aggAdInner);
                aggAd2.setRowId(query.getInt(columnIndexOrThrow));
                aggAd2.setTitle(query.getString(columnIndexOrThrow2));
                aggAd2.setDescription(query.getString(columnIndexOrThrow3));
                aggAd2.setShowCount(query.getInt(columnIndexOrThrow4));
                aggAd2.setClick(query.getInt(columnIndexOrThrow5) == 0 ? false : z);
                aggAd = aggAd2;
            }
            return aggAd;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.mivolin.adlibrary.db.AggAdDao
    @SuppressLint("RestrictedApi")
    public int countByTitleAndDescription(String str, String str2) {
        int i = 0;
        // Two arguments, bound the same way as in the lookups above.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        Cursor query = this.__db.query(acquire);
        try {
            // The count is taken from column 0 of the first row. If the cursor has no row, the
            // result stays 0.
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            return i;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
