/*
 * Runs as a plain started service that records the user's position into the live-location table at
 * most about every 15 minutes, taking fixes from both the GPS and the network providers. onCreate
 * registers one listener per provider and onDestroy removes them. START_STICKY asks the system to
 * recreate the service, and with it the registrations, after it has been killed. Each fix is
 * mirrored into this class's own static mloc and becomes a LiveLocationModel row. The row's id is
 * built from the stored user id and the current time, and it is inserted only while a user id is
 * stored.
 */
package sixth.sense.sixthsensecrm.serviceReceiver;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableLiveLocation;
import sixth.sense.sixthsensecrm.model.LiveLocationModel;

public class LocationServiceForBackground extends Service {

    private static final String TAG = LocationServiceForBackground.class.getSimpleName();

    /**
     * 900000 ms is 15 minutes, passed as the minimum time between updates.
     */
    private static final int LOCATION_INTERVAL = 900000;
    /**
     * A minimum distance of zero leaves time as the only throttle on updates.
     */
    private static final float LOCATION_DISTANCE = 0;

    /**
     * This is separate from LocationService.mloc; MyBroadcastReceiver reads only the other one.
     */
    public static Location mloc;

    private class LocationListener implements android.location.LocationListener {
        Location mLastLocation;

        public LocationListener(String provider) {
            Log.d(TAG, "LocationListener " + provider);
            mLastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "onLocationChanged: " + location);
            mLastLocation.set(location);
            mloc = location;
            // Rows are built only for a non-null fix.
            if (location != null) {

                Log.d(TAG, "onLocationChanged: " + location);
                // The id is "MOB" + user id + "_" + getcurrenttime().
                String liveLocationId = "MOB" + DataHandler.getDataHandler(LocationServiceForBackground.this).getData(DataHandler.keyUserId) + "_" + Utility.getcurrenttime();
                // A new table helper is created for every fix instead of being kept by the
                // service.
                TableLiveLocation tableLiveLocation = new TableLiveLocation(LocationServiceForBackground.this);
                // The arguments follow the same order as in MyBroadcastReceiver.insertLocation,
                // except that the id prefix here is "MOB" and the twelfth argument is empty where
                // the receiver passes a battery percentage.
                LiveLocationModel liveLocationModel = new LiveLocationModel(liveLocationId, liveLocationId, DataHandler.getDataHandler(LocationServiceForBackground.this).getData(DataHandler.keyUserId), DataHandler.getDataHandler(LocationServiceForBackground.this).getData(DataHandler.keyUserAllLevel),
                        String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()),
                        Utility.getcurrentDateTime(), "1", Utility.getcurrentDateTime(), "0", "", "",Utility.getcurrentDate());

                // The model is always built, but it is inserted only when the stored user id is
                // non-blank after trimming, that is, while someone is logged in.
                if (DataHandler.getDataHandler(LocationServiceForBackground.this).getData(DataHandler.keyUserId).trim().length() > 0) {
                    tableLiveLocation.insertData(liveLocationModel);
                    Log.d(TAG, "onLocationChanged: new location inserted");
                }


            }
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
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged: " + provider);
        }
    }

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
        super.onStartCommand(intent, flags, startId);
        // START_STICKY makes the system recreate the service after a kill; onCreate then runs
        // again and registers the listeners afresh.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        initializeLocationManager();
        try {
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    mLocationListeners[0]);
            mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    mLocationListeners[1]);
        } catch (java.lang.SecurityException ex) {
            Log.i(TAG, "fail to request location update, ignore", ex);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "gps provider does not exist " + ex.getMessage());
        }

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        // The superclass teardown runs before the listeners are removed.
        super.onDestroy();
        if (mLocationManager != null) {
            for (LocationListener mLocationListener : mLocationListeners) {
                // The try sits inside the loop, so an exception on one listener still lets the
                // other be removed; the permission return, however, exits for both.
                try {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mLocationManager.removeUpdates(mLocationListener);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void initializeLocationManager() {
        Log.d(TAG, "LOCATION_INTERVAL: " + LOCATION_INTERVAL + " LOCATION_DISTANCE: " + LOCATION_DISTANCE);
        // The manager is fetched only once, so repeated calls reuse the same instance.
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

}
