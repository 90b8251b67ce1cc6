/*
 * Runs as a foreground service that listens to both the GPS and the network location providers and
 * publishes the newest fix in the static field mloc, for code that holds no reference to the
 * service. onCreate registers one listener per provider with the system LocationManager,
 * onStartCommand promotes the service to the foreground with a notification, and onDestroy
 * unregisters the listeners. Every listener callback writes the same mloc. A new fix overwrites
 * it, and enabling or disabling a provider clears it to null. MyBroadcastReceiver starts this
 * service and polls mloc while it waits for a location.
 */
package sixth.sense.sixthsensecrm.serviceReceiver;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.api.AppController;

public class LocationService extends Service {


    private static final String TAG = LocationService.class.getSimpleName();

    /**
     * Passed as the minimum time between updates, in milliseconds (1 second), together with
     * LOCATION_DISTANCE.
     */
    private static final int LOCATION_INTERVAL = 1000;
    /**
     * Passed as the minimum distance between updates, in metres.
     */
    private static final float LOCATION_DISTANCE = 50;

    /**
     * Null until the first fix, and set back to null whenever either provider is enabled or
     * disabled.
     */
    public static Location mloc;

    /**
     * One instance exists per provider, and both write the shared mloc, so the provider that
     * reports last decides its value.
     */
    private class LocationListener implements android.location.LocationListener {
        Location mLastLocation;

        public LocationListener(String provider) {
            Log.d(TAG, "LocationListener " + provider);
            mLastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "onLocationChanged: " + location);
            // mLastLocation keeps this listener's own copy through set, while mloc refers to the
            // object the system passed in.
            mLastLocation.set(location);
            mloc = location;
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisabled: " + provider);
            mloc = null;
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled: " + provider);
            mloc=null;
            // The toast is shown through the application context of the enclosing service.
            Toast.makeText(getApplicationContext(),"Gps Enabled",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged: " + provider);
        }
    }

    /**
     * Index 0 must stay GPS and index 1 network, because onCreate registers them by these
     * positions.
     */
    LocationListener[] mLocationListeners = new LocationListener[] {
            new LocationListener(LocationManager.GPS_PROVIDER),
            new LocationListener(LocationManager.NETWORK_PROVIDER)
    };

    private LocationManager mLocationManager = null;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // Started with startForegroundService, so it must show its notification at once.
        startForeground(1, new NotificationCompat.Builder(this, AppController.CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name)).setSmallIcon(R.drawable.ic_location).build());
        // START_NOT_STICKY means the system does not recreate the service after killing it, so it
        // only runs again when something calls start anew.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        initializeLocationManager();
        try {
            // Both registrations share one try block, so if the GPS call throws, the network
            // listener is never registered.
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    mLocationListeners[0]);
            mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    mLocationListeners[1]);
        } catch (java.lang.SecurityException ex) {
            // A missing location permission lands here; the service keeps running with no
            // listeners and mloc stays null.
            Log.i(TAG, "fail to request location update, ignore", ex);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "gps provider does not exist " + ex.getMessage());
        }

    }

    private void initializeLocationManager() {
        Log.d(TAG, "LOCATION_INTERVAL: " + LOCATION_INTERVAL + " LOCATION_DISTANCE: " + LOCATION_DISTANCE);
        // The manager is fetched only once, so repeated calls reuse the same instance.
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the foreground notification.
            stopForeground(true);
        }
        Log.d(TAG, "onDestroy");

        try {
            if (mLocationManager != null) {
                for (LocationListener mLocationListener : mLocationListeners) {
                    // If neither permission is held, the return ends the whole loop, so neither
                    // listener is removed.
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mLocationManager.removeUpdates(mLocationListener);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
