/*
 * Wraps one ArrayList. It is null until setPhotos is called, and the getter returns that same
 * list, not a copy.
 */
package com.welnetec.clearpro.entity;

import java.util.ArrayList;

// Photos found similar to each other, in shot-time order.
public class SimilarPhotoGroup {
    private ArrayList<SimilarPhoto> photos;

    public ArrayList<SimilarPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<SimilarPhoto> photos) {
        this.photos = photos;
    }
}
