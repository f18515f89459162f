// Stand-in for androidx.lifecycle:lifecycle-reactivestreams, which is not served here: only
// fromPublisher, which the app calls.
// The LiveData subscribes to the publisher while it has active observers and cancels when it has
// none; each item becomes its value (posted to the main thread); an error of the publisher is
// thrown on the main thread.
package androidx.lifecycle;

import androidx.arch.core.executor.ArchTaskExecutor;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class LiveDataReactiveStreams {
    private LiveDataReactiveStreams() {
    }

    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        return new PublisherLiveData<>(publisher);
    }

    private static final class PublisherLiveData<T> extends LiveData<T> {
        private final Publisher<T> publisher;
        private final AtomicReference<LiveDataSubscriber> subscriber = new AtomicReference<>();

        PublisherLiveData(Publisher<T> publisher) {
            this.publisher = publisher;
        }

        @Override
        protected void onActive() {
            LiveDataSubscriber s = new LiveDataSubscriber();
            subscriber.set(s);
            publisher.subscribe(s);
        }

        @Override
        protected void onInactive() {
            LiveDataSubscriber s = subscriber.getAndSet(null);
            if (s != null) {
                s.cancel();
            }
        }

        final class LiveDataSubscriber implements Subscriber<T> {
            private Subscription subscription;
            private volatile boolean cancelled;

            @Override
            public synchronized void onSubscribe(Subscription s) {
                if (cancelled) {
                    s.cancel();
                } else {
                    subscription = s;
                    s.request(Long.MAX_VALUE);
                }
            }

            @Override
            public void onNext(T item) {
                if (!cancelled) {
                    postValue(item);
                }
            }

            @Override
            public void onError(Throwable ex) {
                subscriber.compareAndSet(this, null);
                ArchTaskExecutor.getInstance().executeOnMainThread(() -> {
                    throw new RuntimeException("The publisher of a LiveData failed; handle its errors upstream", ex);
                });
            }

            @Override
            public void onComplete() {
                subscriber.compareAndSet(this, null);
            }

            synchronized void cancel() {
                cancelled = true;
                if (subscription != null) {
                    subscription.cancel();
                }
            }
        }
    }
}
