/*
 * Passes each object given to send straight to whoever subscribes to toObservable, on the thread
 * that calls send; nothing is stored between sends.
 */
package sixth.sense.sixthsensecrm.api;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * AppController's bus: like ReloadView, subscribers see only objects sent after they subscribe.
 */
public class FileNameSendRx {

    private PublishSubject<Object> bus = PublishSubject.create();

    public void send(Object object) {
        bus.onNext(object);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
