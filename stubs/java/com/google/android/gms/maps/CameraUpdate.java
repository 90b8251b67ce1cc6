// Stand-in for the Google Maps SDK, which can't be used here (the served maps package needs AndroidX). It draws no map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Keeps the point the camera is to move to.
 */
public final class CameraUpdate {
    public final LatLng latLng;

    CameraUpdate(LatLng latLng) {
        this.latLng = latLng;
    }
}
