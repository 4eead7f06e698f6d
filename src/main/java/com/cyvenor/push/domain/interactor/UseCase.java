package com.cyvenor.push.domain.interactor;

/**
 * One step of the push handling, run on a message.
 */
public interface UseCase<T> {

    void execute(T t);
}
