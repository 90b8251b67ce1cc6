// Stand-in for the Google Maps SDK, which can't be used here (the served maps package needs AndroidX). It draws no map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
