// Stand-in for the Google Maps SDK, which can't be used here (the served maps package needs AndroidX). It draws no map.
package com.google.android.gms.maps.model;

/**
 * Keeps the position and title it is given.
 */
public final class MarkerOptions {
    /**
     * Public fields here, while the real class exposes getPosition and getTitle.
     */
    public LatLng position;
    public String title;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
