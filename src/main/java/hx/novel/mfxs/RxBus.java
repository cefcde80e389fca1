/*
 * Process-wide event bus over one serialized PublishSubject. post hands an object to all current
 * subscribers, and toObservable picks events out by class. A coded post wraps the object in a
 * CodedEvent, so only subscribers asking for the same code and a matching payload class receive
 * it. A subscriber sees only events posted after it subscribes.
 */
package hx.novel.mfxs;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus of the app: events posted here reach every subscriber of their class.
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * toSerialized lets several threads call post at once without breaking the subject's rule of
     * emitting one item at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        // Double-checked locking; volatile on instance makes the fully built bus visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public static RxBus getDefault() {
        return getInstance();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Posts an event under a code; only subscribers of that code and class receive it. */
    public void post(int code, Object event) {
        bus.onNext(new CodedEvent(code, event));
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Observable<T> toObservable(int code, Class<T> eventType) {
        // A plain toObservable(Foo.class) never sees a coded Foo, since the bus carries it wrapped
        // in a CodedEvent. The final cast cannot fail because matches already checked isInstance.
        return bus.ofType(CodedEvent.class)
                .filter(CodedEventFilter.create(code, eventType))
                .map(CodedEventMapper.getInstance())
                .cast(eventType);
    }

    static boolean matches(int code, Class type, CodedEvent item) {
        return item.code == code && type.isInstance(item.object);
    }

    static Object objectOf(CodedEvent item) {
        return item.object;
    }

    static class CodedEvent {
        final int code;
        final Object object;

        CodedEvent(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}
