/*
 * Keeps one shared set of login observers and passes login, logout and VIP events on to them.
 * Callers register and unregister observers at any time. Each notify method copies the current set
 * and then posts one task per observer through ThreadManager's UI handler. Each task calls the
 * matching ILoginObserver method.
 */
package com.rallerel.mglive.user.login;

import com.cyvenor.live.tools.toolkit.common.ThreadManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide registry of login observers; the observer set is a thread-safe set, so a duplicate
 * registration is kept once and notification order is unspecified.
 */
public class LoginObserverManager {

    /**
     * Declaring this volatile, together with the double check in getInstance, makes the lazily
     * built instance visible to every thread once it is set.
     */
    private volatile static LoginObserverManager sInstance;
    private Set<ILoginObserver> mLoginObservers = new CopyOnWriteArraySet<>();

    public static LoginObserverManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginObserverManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginObserverManager();
                }
            }
        }
        return sInstance;
    }

    public void register(ILoginObserver observer){
        mLoginObservers.add(observer);
    }

    public void unRegister(ILoginObserver observer) {
        mLoginObservers.remove(observer);
    }

    public void notifyLogin() {
        // The copy fixes who is notified at call time. An observer unregistered afterwards still
        // receives the task already posted for it.
        Set<ILoginObserver> loginObservers = new HashSet<>();
        loginObservers.addAll(mLoginObservers);
        for (final ILoginObserver observer : loginObservers) {
            // Every observer gets its own posted task rather than one task that loops over the
            // whole set.
            ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                @Override
                public void run() {
                    observer.notifyLogin();
                }
            });
        }
    }

    public void notifyVip() {
        Set<ILoginObserver> loginObservers = new HashSet<>();
        loginObservers.addAll(mLoginObservers);
        for (final ILoginObserver observer : loginObservers) {
            ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                @Override
                public void run() {
                    observer.notifyVip();
                }
            });
        }
    }

    public void notifyLoginOut() {
        Set<ILoginObserver> loginObservers = new HashSet<>();
        loginObservers.addAll(mLoginObservers);
        for (final ILoginObserver observer : loginObservers) {
            ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                @Override
                public void run() {
                    observer.notifyLoginOut();
                }
            });
        }
    }
}
