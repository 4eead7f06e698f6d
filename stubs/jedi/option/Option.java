// Stand-in for the Jedi functional library (jedi.option, not served by Maven Central): a value
// that may be absent.
package jedi.option;

import jedi.functional.Command;

public interface Option<T> {
    boolean isSome();

    boolean isNone();

    /** Runs the command on the value, if there is one. */
    void forEach(Command<? super T> command);

    T getOrElse(T defaultValue);
}
