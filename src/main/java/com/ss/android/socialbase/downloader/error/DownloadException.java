/*
 * Checked download error that carries a numeric code and a message, and can cross processes as a
 * Parcelable. Only the code and the message are written and read, in that order. A parcelled copy
 * therefore loses the Throwable message, cause and stack trace.
 */
package com.ss.android.socialbase.downloader.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.util.DownloadSettings;

public class DownloadException extends Exception implements Parcelable {

    /**
     * Parcel uses this creator to rebuild instances, and the Object-typed methods delegate to the
     * typed ones.
     */
    public static final Parcelable.Creator<DownloadException> CREATOR = new Parcelable.Creator() {
        public DownloadException create(Parcel parcel) {
            return new DownloadException(parcel);
        }

        public DownloadException[] createArray(int size) {
            return new DownloadException[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.create(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }
    };
    private int code;
    private String message;

    public DownloadException() {
    }

    public DownloadException(int code, String message) {
        // The same decoded prefix goes onto both the Throwable message and the stored field, so
        // getMessage and getErrorMessage start alike.
        super(StringDecoder.decode("") + message);
        this.message = StringDecoder.decode("") + message;
        this.code = code;
    }

    /**
     * This replaces only the stored field; getMessage keeps the text set at construction.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public DownloadException(int code, Throwable throwable) {
        this(code, DownloadSettings.throwableToString(throwable));
    }

    protected DownloadException(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * Reads must follow the write order in writeToParcel: the int code, then the string message.
     */
    public void readFromParcel(Parcel parcel) {
        this.code = parcel.readInt();
        this.message = parcel.readString();
    }

    public int getCode() {
        return this.code;
    }

    public String getErrorMessage() {
        return this.message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
    }
}
