/*
 * Gets device fixes from the fused location client for one screen. Live updates and the cached
 * last fix both pass through onLocationChanged, which keeps the newest latitude and longitude as
 * text and forwards them to the view. whenLocated checks that pair, and the static fix
 * LocationService publishes, once a second on the handler, then passes the chosen pair to a task.
 * The context given to the constructor serves for permission checks, dialogs and starting the
 * service.
 */
package sixth.sense.sixthsensecrm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.serviceReceiver.LocationService;

/**
 * Asks the fused location provider for fixes and hands each one to the view. Without a location
 * permission both requests return without asking.
 */
public class GetLocationRequestImp implements GetLocationRequestPresenter {

    private static final String TAG = GetLocationRequestImp.class.getSimpleName();
    private GetLocationView getLocationView;
    private Context mContext;
    private FusedLocationProviderClient locationClient;
    /**
     * The callback of the latest startLocationUpdates, which stopLocationUpdates removes.
     */
    private LocationCallback locationCallback;
    /**
     * The latest fused fix; an empty string means none has arrived yet.
     */
    private String latitude = "", longitude = "";
    /**
     * The no-argument constructor binds to the Looper of the thread that builds this object and
     * throws if that thread has none. So the object must be built on the main thread, or another
     * Looper thread, and whenLocated's checks run there.
     */
    private final Handler handler = new Handler();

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
        // Interval and fastest interval are both 1000 ms, so fixes are neither asked for nor taken
        // more often than once a second.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);

        // The && makes either permission enough: the method returns only when both fine and coarse
        // are denied, and then no request is made and nothing reaches the view.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Called from the main thread, so the fixes arrive on the main thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        }, Looper.myLooper());
    }

    @Override
    public void stopLocationUpdates() {
        // Null until a startLocationUpdates call gets past the permission check, so stopping
        // before then does nothing.
        if (locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void getLastLocation() {
        Log.d(TAG, "getLastLocation: Called");
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The listeners are added without an executor, so Play services runs them on the main
        // thread, possibly after this method has returned.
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

    /**
     * Waits up to 30 s, a second at a time, behind the screen's progress dialog, for a fused fix or
     * else LocationService's (started here), then runs the task with it, "" when neither came. With
     * GPS off it asks the user to turn GPS on instead. The context must be a BaseActivity.
     */
    @Override
    public void whenLocated(LocationTask task) {
        // Only GPS_PROVIDER is checked, so with network location on but GPS off the dialog still
        // appears.
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Neither button runs the task, so after the user turns GPS on the caller has to call
            // whenLocated again.
            new AlertDialog.Builder(mContext)
                    .setMessage("Please enable the GPS of your device.")
                    .setCancelable(false)
                    .setPositiveButton("Goto settings", (dialog, id) -> mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel())
                    .show();
            return;
        }
        ((BaseActivity) mContext).showProgressBar();
        // Started on every call; its static mloc is the second source read below.
        ContextCompat.startForegroundService(mContext, new Intent(mContext, LocationService.class));
        handler.postDelayed(new Runnable() {
            int waited = 0;

            public void run() {
                // Timing: the first check runs 1 s after the call with waited at 0, and each
                // failed check re-posts. With no fix at all, the 31st check, about 31 s in, finds
                // waited at 30 and falls through with empty strings.
                if (latitude.isEmpty() && LocationService.mloc == null && waited++ < 30) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                ((BaseActivity) mContext).hideProgressBar();
                // A fused fix wins when both exist; LocationService's fix is used only while
                // latitude is still empty.
                if (latitude.isEmpty() && LocationService.mloc != null) {
                    task.run(String.valueOf(LocationService.mloc.getLatitude()), String.valueOf(LocationService.mloc.getLongitude()));
                } else {
                    task.run(latitude, longitude);
                }
            }
        }, 1000);
    }

    private void onLocationChanged(Location location) {
        // Stored before the view is told, so a later whenLocated check sees the same pair the view
        // received.
        latitude = Double.toString(location.getLatitude());
        longitude = Double.toString(location.getLongitude());
        getLocationView.onLocationUpdate(Double.toString(location.getLatitude()), Double.toString(location.getLongitude()));
    }
}
