package channels;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A stream of events that anyone may post to with onNext and that delivers each event to the
 * observers subscribed at the time.
 */
public class EventChannel<T> extends Observable<T> {
    private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

    /**
     * A null event is dropped, so the channel stays open (RxJava ends a stream on null).
     */
    public void onNext(T event) {
        if (event != null) {
            subject.onNext(event);
        }
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }
}
