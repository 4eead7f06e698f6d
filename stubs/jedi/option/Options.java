// Stand-in for the Jedi functional library (jedi.option, not served by Maven Central): makes
// options; option(null) is none.
package jedi.option;

import jedi.functional.Command;

public final class Options {

    private Options() {
    }

    public static <T> Option<T> some(final T value) {
        return new Option<T>() {
            @Override
            public boolean isSome() {
                return true;
            }

            @Override
            public boolean isNone() {
                return false;
            }

            @Override
            public void forEach(Command<? super T> command) {
                command.execute(value);
            }

            @Override
            public T getOrElse(T defaultValue) {
                return value;
            }
        };
    }

    public static <T> Option<T> none() {
        return new Option<T>() {
            @Override
            public boolean isSome() {
                return false;
            }

            @Override
            public boolean isNone() {
                return true;
            }

            @Override
            public void forEach(Command<? super T> command) {
            }

            @Override
            public T getOrElse(T defaultValue) {
                return defaultValue;
            }
        };
    }

    public static <T> Option<T> option(T value) {
        return value == null ? Options.<T>none() : some(value);
    }
}
