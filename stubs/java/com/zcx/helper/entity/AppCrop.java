// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.entity;

public class AppCrop {
    private boolean crop;

    public AppCrop setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }
}
