package sixth.sense.sixthsensecrm.api.appBase;

/**
 * Use for maintain common uses for BasePresenter for all application presenter
 */
public interface BasePresenter {
    /**
     * Takes a boxed Boolean, so callers can pass null, and unboxing null would throw.
     */
    void refresh(Boolean isRefresh);
}
