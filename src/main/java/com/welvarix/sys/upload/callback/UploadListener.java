/*
 * Callback that delivers an upload's outcome as one string.
 */
package com.welvarix.sys.upload.callback;

public interface UploadListener {

    /**
     * @param result the upload's outcome: its code, and the server's message when it succeeded
     */
    void onResult(String result);
}
