/*
 * Like the range error, but with code 1024. The offset and limit are kept without getters and are
 * formatted limit first.
 */
package com.ss.android.socialbase.downloader.error;

import com.longbo.wsclean.StringDecoder;

public class SizeMismatchException extends DownloadException {

    private final long offset;
    private final long limit;

    public SizeMismatchException(long offset, long limit) {
        super(1024, String.format(StringDecoder.decode(""), new Object[]{String.valueOf(limit), String.valueOf(offset)}));
        this.offset = offset;
        this.limit = limit;
    }
}
