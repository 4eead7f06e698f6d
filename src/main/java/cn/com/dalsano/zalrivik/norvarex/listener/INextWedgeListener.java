/*
 * Declares one no-argument callback, onNext, for implementers to receive.
 */
package cn.com.dalsano.zalrivik.norvarex.listener;

public interface INextWedgeListener {
    void onNext();
}
