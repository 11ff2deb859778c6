// Stand-in for the download API's image model com.ss.android.download.api.model.CoverImage (not in the sources): an
// image url with its two further attributes as given.
package com.ss.android.download.api.model;

public class CoverImage {
    private final String url;
    private final String width;
    private final String height;

    public CoverImage(String url, String width, String height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
