/*
 * Download error with the fixed code 1013 and a decoded message.
 */
package com.ss.android.socialbase.downloader.error;

import com.longbo.wsclean.StringDecoder;

public class NetworkUnavailableException extends DownloadException {

  public NetworkUnavailableException() {
    super(1013,
        StringDecoder.decode(""));
  }
}
