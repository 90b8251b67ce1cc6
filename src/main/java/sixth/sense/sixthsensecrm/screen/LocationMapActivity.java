/*
 * Shows a map with a marker at one location. The latitude and longitude arrive as string extras,
 * "location_lat" and "location_long". onCreate stores the two strings and asks for the map.
 * onMapReady later parses them, limits the zoom and places the marker. If the extras are missing
 * or cannot be parsed, the map opens with no marker.
 */
package sixth.sense.sixthsensecrm.screen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import sixth.sense.sixthsensecrm.R;

public class LocationMapActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    public static final String TAG = LocationMapActivity.class.getSimpleName();
    String location_lat = "";
    String location_long = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // If there are no extras, both values stay as empty strings. If the bundle exists but
        // lacks a key, getString returns null. Either way parsing fails later and no marker is
        // drawn.
        location_lat = getIntent().getExtras() != null ? getIntent().getExtras().getString("location_lat") : "";
        location_long = getIntent().getExtras() != null ? getIntent().getExtras().getString("location_long") : "";

        Log.d(TAG, "onCreate:location_lat " + location_lat);
        Log.d(TAG, "onCreate: location_long " + location_long);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker at the lead location and move the camera
        LatLng leadLocation = null;
        try {
            // Empty text and null both make parseFloat throw, and the throw is caught. For
            // example, "12.97" and "77.59" give a marker at (12.97, 77.59).
            leadLocation = new LatLng(Float.parseFloat(location_lat), Float.parseFloat(location_long));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The zoom limits apply whether or not a marker is placed. moveCamera keeps the current
        // zoom, which must lie within the 14 to 20 range.
        mMap.setMinZoomPreference(14.0f);
        mMap.setMaxZoomPreference(20.0f);
        if (leadLocation != null) {
            mMap.addMarker(new MarkerOptions().position(leadLocation).title("Lead Location"));
            // The camera centres on the marker without animation, because the view should open
            // already positioned there.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(leadLocation));
        }
    }
}
