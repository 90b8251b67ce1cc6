/*
 * Each fused fix, cached or live, reaches onLocationUpdate on the main thread.
 */
package sixth.sense.sixthsensecrm;

/**
 * Receives the fixes GetLocationRequestImp gets, as decimal strings.
 */
public interface GetLocationView {
    void onLocationUpdate(String latitude, String longitude);
}
