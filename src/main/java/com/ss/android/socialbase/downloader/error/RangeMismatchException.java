/*
 * Download error with code 1006 that keeps an offset and a limit. The message is formatted with
 * the limit first, so offset 100 and limit 200 pass "200", then "100".
 */
package com.ss.android.socialbase.downloader.error;

import com.longbo.wsclean.StringDecoder;

public class RangeMismatchException extends DownloadException {

    private final long offset;
    private final long limit;

    public RangeMismatchException(long offset, long limit) {
        super(1006, String.format(StringDecoder.decode(""), new Object[]{String.valueOf(limit), String.valueOf(offset)}));
        this.offset = offset;
        this.limit = limit;
    }

    public long getOffset() {
        return this.offset;
    }

    public long getLimit() {
        return this.limit;
    }
}
