/*
 * Declares a visitor with one visit overload per model type, plus DebugLog and String, each
 * returning a ValueVisitor; Java picks the overload from the argument's compile-time type, so a
 * null argument needs a cast to choose one.
 */
package com.ss.android.sdk.api;

import com.ss.android.socialbase.downloader.log.DebugLog;
import com.ss.android.sdk.api.model.CrashLogCollector;
import com.ss.android.sdk.api.model.CrashSessionInfo;
import com.ss.android.sdk.api.model.CrashSessionTracker;
import com.ss.android.sdk.api.model.CrashUploader;
import com.ss.android.sdk.api.model.PacketSprite;
import com.ss.android.sdk.api.model.RedPacketOverlay;

public interface ValueVisitor {
    ValueVisitor visit(CrashSessionTracker tracker);

    ValueVisitor visit(CrashSessionInfo sessionInfo);

    ValueVisitor visit(CrashUploader uploader);

    ValueVisitor visit(RedPacketOverlay overlay);

    ValueVisitor visit(PacketSprite sprite);

    ValueVisitor visit(CrashLogCollector collector);

    ValueVisitor visit(DebugLog debugLog);

    ValueVisitor visit(String value);
}
