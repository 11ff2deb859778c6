// Stand-in for the download engine's request header pair com.ss.android.socialbase.downloader.chunk.bottomCoverImage
// (not in the sources; the sources also call it chunk.e and f.e): one header name and its value.
package com.ss.android.socialbase.downloader.chunk;

public class bottomCoverImage {
    private final String name;
    private final String value;

    public bottomCoverImage(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
