package app.crypto;

/**
 * Thrown by an app.crypto.BlockTransform that cannot transform a block.
 */
public class TransformException extends Exception {
}
