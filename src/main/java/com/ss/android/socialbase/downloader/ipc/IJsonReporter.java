package com.ss.android.socialbase.downloader.ipc;

import org.json.JSONObject;

/**
 * Interface for reporting information.
 */
public interface IJsonReporter {
    /**
     * Send a report via json object.
     *
     * @param jsonObject The json object.
     */
    void sendReport(JSONObject jsonObject);

    /**
     * Get the report key of the reporter.
     *
     * @return The report key.
     */
    String getReportKey();
}
