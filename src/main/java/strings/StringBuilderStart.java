package strings;

/**
 * Starts the StringBuilder of a data class's toString with its leading text.
 */
public final class StringBuilderStart {

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }
}
