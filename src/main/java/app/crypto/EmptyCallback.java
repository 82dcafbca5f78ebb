/*
 * A singleton one-argument Kotlin function that only checks its Scope receiver is non-null and
 * then returns Unit.
 */
package app.crypto;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class EmptyCallback extends Lambda implements Function1 {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public Object invoke(Object p1) {
        Scope self = (Scope) p1;
        Intrinsics.checkNotNullParameter(self, "$this$null");
        return Unit.INSTANCE;
    }

    public EmptyCallback() {
        // Arity 1 matches the single-argument invoke.
        super(1);
    }
}
