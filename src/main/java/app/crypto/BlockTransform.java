/*
 * Declares a two-way transform over Block values: transform may raise cryptographic exceptions,
 * reverse declares none, and initialState is a shared constant that createInitialState sets to 0.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public interface BlockTransform {
    Block transform(Block in)
            throws TransformException, InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, ShortBufferException;
    Block reverse(Block out);
    int initialState = createInitialState();
    static int createInitialState() {
        return 0;
    }
}
