/*
 * Implemented by GetLocationRequestImp. whenLocated passes the pair to LocationTask.run, as empty
 * strings when no fix came.
 */
package sixth.sense.sixthsensecrm;

public interface GetLocationRequestPresenter {

    void startLocationUpdates();

    void stopLocationUpdates();

    void getLastLocation();

    void whenLocated(LocationTask task);

    interface LocationTask {
        void run(String latitude, String longitude);
    }
}
