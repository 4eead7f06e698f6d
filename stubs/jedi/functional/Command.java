// Stand-in for the Jedi functional library (jedi.functional, not served by Maven Central): an
// action on one value.
package jedi.functional;

public interface Command<T> {
    void execute(T value);
}
