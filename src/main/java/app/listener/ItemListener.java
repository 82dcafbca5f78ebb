/*
 * Callbacks fired when a source of type S is added or removed.
 */
package app.listener;

public interface ItemListener<S> {
    void onAdd(S source);
    void onRemove(S source);
}
