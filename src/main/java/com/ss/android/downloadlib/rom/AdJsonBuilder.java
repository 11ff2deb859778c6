/*
 * Converts download metadata to and from JSON strings. buildJsonString packs a path, sizes, a key
 * and flags into one object under decoded key names, adding the optional parts only when present.
 * parseDownloadModel reads such fields back from a DownloadInfo's extra JSON into a SegmentInfo,
 * falling back to zero, empty or false for anything missing or unreadable.
 */
package com.ss.android.downloadlib.rom;

import android.text.TextUtils;

import com.ss.android.downloadlib.a.model.SegmentInfo;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonBuilder {

    public static String buildJsonString(String filePath, long length, int raw, String rsaKey, boolean isEncrypted,
            JSONObject signature, String label, JSONObject checksums) {
        JSONObject root = new JSONObject();
        try {
            root.put(com.longbo.wsclean.StringDecoder.decode(""), filePath);
            root.put(com.longbo.wsclean.StringDecoder.decode(""), length);
            root.put(com.longbo.wsclean.StringDecoder.decode(""), raw);
            root.put(com.longbo.wsclean.StringDecoder.decode(""), rsaKey);
            root.put(com.longbo.wsclean.StringDecoder.decode(""), isEncrypted);
            // signature and checksums are stored as their string form, not as nested objects, so
            // readers must parse them again.
            if (signature != null) {
                root.put(com.longbo.wsclean.StringDecoder.decode(""), signature.toString());
            }
            if (!TextUtils.isEmpty(label)) {
                root.put(com.longbo.wsclean.StringDecoder.decode(""), label);
            }
            if (checksums != null) {
                root.put(com.longbo.wsclean.StringDecoder.decode(""), checksums.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    public static SegmentInfo parseDownloadModel(DownloadInfo d) {
        // These defaults are what the SegmentInfo gets when the extra JSON is empty or cannot be
        // parsed.
        String rsaKey = "";
        long totalBytes = 0L;
        boolean encryptedInfo = false;
        long fileSize = 0L;
        String json = d.getExtraJson();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jcontent = new JSONObject(json);
                fileSize = AppUtils.handleParsingJsonNumber(jcontent, com.longbo.wsclean.StringDecoder.decode(""));
                // optString gives an empty string and optBoolean gives false when the key is
                // absent.
                rsaKey = jcontent.optString(com.longbo.wsclean.StringDecoder.decode(""));
                encryptedInfo = jcontent.optBoolean(com.longbo.wsclean.StringDecoder.decode(""));
                totalBytes = AppUtils.handleParsingJsonNumber(jcontent, com.longbo.wsclean.StringDecoder.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fileSize goes to the offset, rsaKey to the label, encryptedInfo to the enabled flag and
        // totalBytes to the length.
        return new SegmentInfo.Builder()
                .setOffset(fileSize)
                .setLabel(rsaKey)
                .setEnabled(encryptedInfo)
                .setLength(totalBytes)
                .build();
    }
}
