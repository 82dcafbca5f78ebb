package app.crypto;

/**
 * A block of data that an app.crypto.BlockTransform turns into another.
 */
public interface Block {
}
