package app.crypto;

/**
 * The receiver that app.crypto.EmptyCallback is invoked on.
 */
public interface Scope {
}
