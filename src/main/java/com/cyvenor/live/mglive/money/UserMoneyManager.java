/*
 * Process-wide entry point for balance and consume calls, delegating both to one MoneyOperation.
 * getInstance creates it lazily with double-checked locking on a volatile field, so every thread
 * gets the same instance and the same delegate.
 */
package com.cyvenor.live.mglive.money;

public class UserMoneyManager implements IMoneyOperation {

    private final IMoneyOperation mMoneyOperation = new MoneyOperation();

    private static volatile UserMoneyManager sInstance;

    private UserMoneyManager() {
    }

    public static UserMoneyManager getInstance() {
        if (sInstance == null) {
            synchronized (UserMoneyManager.class) {
                if (sInstance == null) {
                    sInstance = new UserMoneyManager();
                }
            }
        }
        return sInstance;
    }


    @Override
    public void consume(final int consumeType, final ConsumeParams params, final IMoneyCallBack callBack) {
        mMoneyOperation.consume(consumeType, params, callBack);
    }

    @Override
    public void query(final IMoneyCallBack callBack) {
        mMoneyOperation.query(callBack);
    }

}
