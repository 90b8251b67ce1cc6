package sixth.sense.sixthsensecrm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Asks the fused location provider for fixes and hands each one to the view. Without a location
 * permission both requests return without asking.
 */
public class GetLocationRequestImp implements GetLocationRequestPresenter {

    private static final String TAG = GetLocationRequestImp.class.getSimpleName();
    private GetLocationView getLocationView;
    private Context mContext;
    private FusedLocationProviderClient locationClient;

    public GetLocationRequestImp(GetLocationView view, Context context) {
        this.getLocationView = view;
        this.mContext = context;
        locationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * Asks for high-accuracy fixes every 1000 ms. Each call adds another request.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void startLocationUpdates() {
        Log.d(TAG, "startLocationUpdates: Called");
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);

        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Called from the main thread, so the fixes arrive on the main thread.
        locationClient.requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        }, Looper.myLooper());
    }

    @SuppressLint("MissingPermission")
    @Override
    public void getLastLocation() {
        Log.d(TAG, "getLastLocation: Called");
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    // No fix is cached yet when this is null.
                    if (location != null) {
                        onLocationChanged(location);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.d(TAG, "Error trying to get last GPS location");
                    e.printStackTrace();
                });
    }

    private void onLocationChanged(Location location) {
        getLocationView.onLocationUpdate(Double.toString(location.getLatitude()), Double.toString(location.getLongitude()));
    }
}
