package app.crypto;

import c4.Unit;

import h2.Checks;

import m4.Function1;

import n4.FunctionBase;

import x3.Scope;

/**
 * One shared instance that accepts a Scope and returns Unit; any other argument type fails the
 * cast.
 */
public final class EmptyCallback extends FunctionBase implements Function1 {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public Object invoke(Object p1) {
        Scope self = (Scope) p1;
        Checks.checkNotNullParameter(self, "$this$null");
        return Unit.INSTANCE;
    }

    public EmptyCallback() {
        super(1);
    }
}
