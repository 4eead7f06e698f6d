/*
 * Keeps a process-wide set of login observers and fans out login, logout and VIP events to them.
 * Callers fetch the lazily created singleton, register or unregister observers, and later call a
 * notify method. Each notify method snapshots the current set and posts one callback per observer
 * through ThreadManager's UI handler, rather than calling observers directly inside the notify
 * call.
 */
package com.cyvenor.live.tools.user.login;

import com.cyvenor.live.tools.toolkit.common.ThreadManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LoginObserverManager {

    /**
     * Assigned once under the class lock; volatile, so the unlocked first check in getInstance
     * sees a fully built instance.
     */
    private static volatile LoginObserverManager sInstance;


    /**
     * A thread-safe set, so registering the same observer twice still notifies it only once.
     */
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

    public void register(ILoginObserver observer) {
        mLoginObservers.add(observer);
    }

    public void unRegister(ILoginObserver observer) {
        mLoginObservers.remove(observer);
    }

    public void notifyLogin() {
        // Copies the observers first, so a register or unRegister during this loop does not change
        // this round. An observer removed after the copy still receives the callback already
        // posted for it.
        Set<ILoginObserver> observers = new HashSet<>();
        observers.addAll(mLoginObservers);
        for (final ILoginObserver observer : observers) {
            // Posts one Runnable per observer; each Runnable captures that observer through the
            // final loop variable.
            ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                @Override
                public void run() {
                    observer.notifyLogin();
                }
            });
        }
    }

    public void notifyVip() {
        Set<ILoginObserver> observers = new HashSet<>();
        observers.addAll(mLoginObservers);
        for (final ILoginObserver observer : observers) {
            ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                @Override
                public void run() {
                    observer.notifyVip();
                }
            });
        }
    }

    public void notifyLoginOut() {
        Set<ILoginObserver> observers = new HashSet<>();
        observers.addAll(mLoginObservers);
        for (final ILoginObserver observer : observers) {
            ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                @Override
                public void run() {
                    observer.notifyLoginOut();
                }
            });
        }
    }

}
