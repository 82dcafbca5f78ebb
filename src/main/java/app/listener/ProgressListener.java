/*
 * Reports a source's progress, or that its progress is indeterminate.
 */
package app.listener;

public interface ProgressListener<S> {
    void onUpdate(S source, float progress, boolean indeterminate);
}
