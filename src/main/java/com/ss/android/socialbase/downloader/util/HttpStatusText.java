/*
 * Turns an integer status code into display text by switching on the exact value and decoding the
 * text for that code on each call. Listed codes run from 100 to 510, plus 600. Any other value
 * falls to the default branch and yields an empty string.
 */
package com.ss.android.socialbase.downloader.util;

import com.longbo.wsclean.StringDecoder;

public class HttpStatusText {
    public static String getStatusMessage(int status) {
        // Matching is by exact value, with no range grouping, so gaps inside a hundred are
        // unlisted. For example, 418 returns decoded text while 419, 420, 450 and 508 all reach
        // the default branch.
        switch (status) {
            // Each case calls StringDecoder.decode again at lookup time; nothing is cached, so
            // repeated calls for the same code decode again.
            case 100: return StringDecoder.decode("");
            case 101: return StringDecoder.decode("");
            case 102: return StringDecoder.decode("");
            case 200: return StringDecoder.decode("");
            case 201: return StringDecoder.decode("");
            case 202: return StringDecoder.decode("");
            case 203: return StringDecoder.decode("");
            case 204: return StringDecoder.decode("");
            case 205: return StringDecoder.decode("");
            case 206: return StringDecoder.decode("");
            case 207: return StringDecoder.decode("");
            case 300: return StringDecoder.decode("");
            case 301: return StringDecoder.decode("");
            case 302: return StringDecoder.decode("");
            case 303: return StringDecoder.decode("");
            case 304: return StringDecoder.decode("");
            case 305: return StringDecoder.decode("");
            case 306: return StringDecoder.decode("");
            case 307: return StringDecoder.decode("");
            case 400: return StringDecoder.decode("");
            case 401: return StringDecoder.decode("");
            case 402: return StringDecoder.decode("");
            case 403: return StringDecoder.decode("");
            case 404: return StringDecoder.decode("");
            case 405: return StringDecoder.decode("");
            case 406: return StringDecoder.decode("");
            case 407: return StringDecoder.decode("");
            case 408: return StringDecoder.decode("");
            case 409: return StringDecoder.decode("");
            case 410: return StringDecoder.decode("");
            case 411: return StringDecoder.decode("");
            case 412: return StringDecoder.decode("");
            case 413: return StringDecoder.decode("");
            case 414: return StringDecoder.decode("");
            case 415: return StringDecoder.decode("");
            case 416: return StringDecoder.decode("");
            case 417: return StringDecoder.decode("");
            case 418: return StringDecoder.decode("");
            case 421: return StringDecoder.decode("");
            case 422: return StringDecoder.decode("");
            case 423: return StringDecoder.decode("");
            case 424: return StringDecoder.decode("");
            case 425: return StringDecoder.decode("");
            case 426: return StringDecoder.decode("");
            case 449: return StringDecoder.decode("");
            case 451: return StringDecoder.decode("");
            case 500: return StringDecoder.decode("");
            case 501: return StringDecoder.decode("");
            case 502: return StringDecoder.decode("");
            case 503: return StringDecoder.decode("");
            case 504: return StringDecoder.decode("");
            case 505: return StringDecoder.decode("");
            case 506: return StringDecoder.decode("");
            case 507: return StringDecoder.decode("");
            case 509: return StringDecoder.decode("");
            case 510: return StringDecoder.decode("");
            // 600 is the only listed code above 510, so 511 through 599 and anything past 600
            // return the empty string.
            case 600: return StringDecoder.decode("");
            // The default branch gives an empty string rather than null, for inputs such as 0,
            // negative numbers or any code not listed above.
            default:  return "";
        }
    }
}
