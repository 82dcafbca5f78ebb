/*
 * Turns a float value into the string shown for it.
 */
package app.listener;

public interface ValueFormatter {
    String format(float value);
}
