package sixth.sense.sixthsensecrm;

public interface GetLocationRequestPresenter {

    void startLocationUpdates();

    void getLastLocation();
}
