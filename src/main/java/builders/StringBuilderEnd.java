package builders;

/**
 * Ends a data class's toString: appends the last value and the closing character.
 */
public final class StringBuilderEnd {

    public static String finish(StringBuilder builder, int value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }
}
