// Stand-in for the Google Maps SDK, which can't be used here (the served maps package needs AndroidX). It draws no map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Declared in a layout with a fragment tag; its view is an empty frame.
 */
public class SupportMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Like the real map, the callback comes later on the main thread, not inside this call.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // No main-thread check here, unlike the real getMapAsync, which throws when called off the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(new GoogleMap()));
    }
}
