// Stand-in for the Google Maps SDK, which can't be used here (the served maps package needs AndroidX). It draws no map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Keeps the last marker and camera it is given, where a real map would draw them. Zoom limits are
 * ignored.
 */
public final class GoogleMap {
    public MarkerOptions marker;
    public CameraUpdate camera;

    GoogleMap() {
    }

    public void setMinZoomPreference(float minZoomPreference) {
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
    }

    /**
     * Returns nothing here, while the real addMarker returns the Marker it adds.
     */
    public void addMarker(MarkerOptions options) {
        marker = options;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }
}
