package com.welnetec.clearpro.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.longbo.wsclean.StringDecoder;

public class MusicLoader {

    private Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    public static class MusicInfo implements Parcelable {

        public static String DEFAULT_LABEL_1 = StringDecoder.decode("");
        public static String DEFAULT_LABEL_2 = StringDecoder.decode("");
        public static String DEFAULT_LABEL_3 = StringDecoder.decode("");
        public static String DEFAULT_LABEL_4 = StringDecoder.decode("");
        public static String DEFAULT_LABEL_5 = StringDecoder.decode("");
        public static String DEFAULT_LABEL_6 = StringDecoder.decode("");

        private int KEY_INDEX_0 = 0;
        private int KEY_INDEX_1 = 1;
        private int KEY_INDEX_2 = 2;
        private int KEY_INDEX_3 = 3;
        private int KEY_INDEX_4 = 4;
        private int KEY_INDEX_5 = 5;
        private int KEY_INDEX_6 = 6;
        private int KEY_INDEX_7 = 7;
        private int KEY_INDEX_8 = 8;
        private int KEY_INDEX_9 = 9;
        private int KEY_INDEX_10 = 10;
        private int KEY_INDEX_11 = 11;

        private String title;
        private String artist;
        private String album;
        private int trackNumber;
        private String genre;
        private int year;
        private long id;
        private String filePath;
        private boolean selected;
        private long duration;
        private String mimeType;
        private Drawable albumArt;
        private String displayName;
        private long dateAdded;
        private String data;
        private String folder;

        public MusicInfo() {
        }

        public MusicInfo(long id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getTitle() {
            return title;
        }

        public String getArtist() {
            return artist;
        }

        public String getAlbum() {
            return album;
        }

        public int getTrackNumber() {
            return trackNumber;
        }

        public String getGenre() {
            return genre;
        }

        public int getYear() {
            return year;
        }

        public String getFilePath() {
            return filePath;
        }

        public long getDuration() {
            return duration;
        }

        public Drawable getAlbumArt() {
            return albumArt;
        }

        public String getDisplayName() {
            return displayName;
        }

        public long getDateAdded() {
            return dateAdded;
        }

        public String getData() {
            return data;
        }

        public String getFolder() {
            return folder;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTrackNumber(int trackNumber) {
            this.trackNumber = trackNumber;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setAlbumArt(Drawable albumArt) {
            this.albumArt = albumArt;
        }

        public void setDateAdded(long dateAdded) {
            this.dateAdded = dateAdded;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setFolder(String folder) {
            this.folder = folder;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeLong(id);
            parcel.writeString(displayName);
            parcel.writeString(title);
            parcel.writeString(artist);
            parcel.writeString(data);
            parcel.writeInt(trackNumber);
            parcel.writeLong(duration);
        }

        public static final Creator<MusicInfo> CREATOR = new Creator() {

            @Override
            public Object createFromParcel(Parcel parcel) {
                return readInfo(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return createArray(size);
            }

            public MusicInfo[] createArray(int size) {
                return new MusicInfo[size];
            }

            public MusicInfo readInfo(Parcel parcel) {
                MusicInfo info = new MusicInfo();
                info.setId(parcel.readLong());
                info.setDisplayName(parcel.readString());
                info.setTitle(parcel.readString());
                info.setArtist(parcel.readString());
                info.setData(parcel.readString());
                info.setTrackNumber(parcel.readInt());
                info.setDuration(parcel.readLong());
                return info;
            }
        };

        @Override
        public String toString() {
            return StringDecoder.decode("") + KEY_INDEX_1
                    + StringDecoder.decode("") + KEY_INDEX_2
                    + StringDecoder.decode("") + KEY_INDEX_8
                    + StringDecoder.decode("") + KEY_INDEX_5
                    + StringDecoder.decode("") + KEY_INDEX_9
                    + StringDecoder.decode("") + KEY_INDEX_10
                    + StringDecoder.decode("") + KEY_INDEX_4
                    + StringDecoder.decode("") + KEY_INDEX_11
                    + StringDecoder.decode("") + KEY_INDEX_3
                    + StringDecoder.decode("") + KEY_INDEX_7
                    + StringDecoder.decode("") + KEY_INDEX_0
                    + StringDecoder.decode("") + KEY_INDEX_6
                    + StringDecoder.decode("") + title + "'"
                    + StringDecoder.decode("") + artist + "'"
                    + StringDecoder.decode("") + album + "'"
                    + StringDecoder.decode("") + trackNumber
                    + StringDecoder.decode("") + genre + "'"
                    + StringDecoder.decode("") + year
                    + StringDecoder.decode("") + id
                    + StringDecoder.decode("") + filePath + "'"
                    + StringDecoder.decode("") + selected
                    + StringDecoder.decode("") + duration
                    + StringDecoder.decode("") + mimeType + "'"
                    + StringDecoder.decode("") + albumArt
                    + StringDecoder.decode("") + displayName + "'"
                    + StringDecoder.decode("") + dateAdded
                    + StringDecoder.decode("") + data + "'"
                    + StringDecoder.decode("") + folder + "'}";
        }
    }

    public interface MusicResultListener {
        void onLoaded(ScanItem mp3Folder);
    }
}
