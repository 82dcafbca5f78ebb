package x3;

/**
 * The receiver that app.crypto.EmptyCallback is invoked on.
 */
public interface Scope {
}
