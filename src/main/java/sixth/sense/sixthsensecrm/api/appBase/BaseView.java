package sixth.sense.sixthsensecrm.api.appBase;

import java.util.List;

import sixth.sense.sixthsensecrm.api.NetworkService;

/**
 * Use for maintain common uses for BaseActivity for all application activity
 */
public interface BaseView {
    NetworkService getNetworkService();

    void showProgress();

    void hideProgress();

    void showMessage(String msg, boolean isError);

    /**
     * Entries arrive as Object and must be cast by the receiver.
     */
    void onResponseReceiver(List<Object> listObject);

    /**
     * Receives the presenter that made the call along with the error.
     */
    void onErrorReceiver(Throwable error, BasePresenter basePresenter);
}
