/*
 * Keeps a wrapped subscription active until the outer unsubscribe has happened and every inner
 * subscription handed out has been released, and then unsubscribes it. The flag and the count live
 * together in one immutable RefCountState, which each method replaces through a compareAndSet
 * retry loop. Example: two inners give count 2; unsubscribe makes (true, 2); the releases give
 * (true, 1) and then (true, 0), and only that last step unsubscribes the wrapped one.
 */
package rx.subscriptions;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

public final class RefCountSubscription implements Subscription {
    private final Subscription actual;
    /**
     * Starts as the shared EMPTY_STATE: not unsubscribed, count 0.
     */
    final AtomicReference<RefCountState> state = new AtomicReference<RefCountState>(EMPTY_STATE);
    static final RefCountState EMPTY_STATE = new RefCountState(false, 0);

    static final class InnerSubscription extends AtomicInteger implements Subscription {
        private static final long serialVersionUID = 7005765588239987643L;
        final RefCountSubscription parent;

        public InnerSubscription(RefCountSubscription parent) {
            this.parent = parent;
        }

        @Override
        public boolean isUnsubscribed() {
            return get() != 0;
        }

        @Override
        public void unsubscribe() {
            // The switch from 0 to 1 lets only the first unsubscribe of an inner lower the parent
            // count; repeated calls do nothing.
            if (compareAndSet(0, 1)) {
                this.parent.releaseInner();
            }
        }
    }

    /**
     * Immutable; each change returns a new instance, which the compareAndSet loops rely on to
     * detect a concurrent update.
     */
    static final class RefCountState {
        final int count;
        final boolean unsubscribed;

        RefCountState(boolean unsubscribe, int count) {
            this.unsubscribed = unsubscribe;
            this.count = count;
        }

        RefCountState increment() {
            return new RefCountState(this.unsubscribed, this.count + 1);
        }

        RefCountState decrement() {
            return new RefCountState(this.unsubscribed, this.count - 1);
        }

        RefCountState markUnsubscribed() {
            return new RefCountState(true, this.count);
        }
    }

    public RefCountSubscription(Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        this.actual = s;
    }

    public Subscription createInnerSubscription() {
        AtomicReference<RefCountState> localState = this.state;
        RefCountState oldState;
        do {
            oldState = localState.get();
            // Once the outer is unsubscribed, no new inner is counted and the caller gets an
            // already-unsubscribed subscription, so the count can only fall from then on.
            if (oldState.unsubscribed) {
                return Subscriptions.unsubscribed();
            }
        } while (!localState.compareAndSet(oldState, oldState.increment()));
        return new InnerSubscription(this);
    }

    @Override
    public boolean isUnsubscribed() {
        // Reports only the outer flag, which can be true while inners still keep the wrapped
        // subscription active.
        return this.state.get().unsubscribed;
    }

    private void unsubscribeIfDone(RefCountState refCountState) {
        // Receives the state that the caller's own compareAndSet installed, so only the transition
        // that lands on (true, 0) unsubscribes the wrapped subscription, and it does so at most
        // once.
        if (refCountState.unsubscribed && 0 == refCountState.count) {
            this.actual.unsubscribe();
        }
    }

    @Override
    public void unsubscribe() {
        AtomicReference<RefCountState> localState = this.state;
        RefCountState state;
        RefCountState newState;
        do {
            state = localState.get();
            if (state.unsubscribed) {
                // A second outer unsubscribe returns without changing the state.
                return;
            }
            newState = state.markUnsubscribed();
        } while (!localState.compareAndSet(state, newState));
        unsubscribeIfDone(newState);
    }

    void releaseInner() {
        AtomicReference<RefCountState> localState = this.state;
        RefCountState state;
        RefCountState newState;
        do {
            state = localState.get();
            newState = state.decrement();
        } while (!localState.compareAndSet(state, newState));
        unsubscribeIfDone(newState);
    }
}
