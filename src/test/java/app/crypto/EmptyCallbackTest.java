/*
 * Checks that invoking the single EmptyCallback instance on a Scope returns the Unit singleton.
 */
package app.crypto;

import static org.junit.Assert.assertSame;

import kotlin.Unit;

import org.junit.Test;

public class EmptyCallbackTest {

    @Test
    public void invokeOnAScopeReturnsUnit() {
        assertSame(Unit.INSTANCE, EmptyCallback.INSTANCE.invoke(new Scope() {}));
    }
}
