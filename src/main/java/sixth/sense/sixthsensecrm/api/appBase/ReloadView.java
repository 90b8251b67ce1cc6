/*
 * Relays objects through a PublishSubject: reload pushes each object to current subscribers of
 * toObservable, and later subscribers miss earlier objects.
 */
package sixth.sense.sixthsensecrm.api.appBase;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ReloadView {
    public ReloadView() {

    }

    private PublishSubject<Object> busOne = PublishSubject.create();

    public void reload(Object object) {

        busOne.onNext(object);
    }

    public Observable<Object> toObservable() {
        return busOne;
    }

}
