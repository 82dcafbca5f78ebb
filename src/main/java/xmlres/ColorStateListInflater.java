/*
 * Builds a ColorStateList from a selector XML resource. createFromXml advances to the root start
 * tag and hands off to parseColorStateList. That method reads each direct item child, resolves its
 * color (following a reference to another color state list file and keeping that list's default
 * color), applies an optional alpha multiplier, and turns the remaining attributes into a state
 * spec. Colors and specs are collected in parallel arrays that grow as needed and are trimmed to
 * the item count before the list is built in XML order.
 */
package xmlres;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import work.dc.live.wallpaper.R;

/**
 * Utility class for {@link ColorStateList} inflation.
 */
public final class ColorStateListInflater {

    /**
     * Fallback color for an item whose android:color attribute is absent or cannot be read.
     */
    private static final int DEFAULT_COLOR = 0xFFFF00FF;

    /**
     * One reusable TypedValue per thread, handed out by obtainTypedValue.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();


    /**
     * Create a ColorStateList from an XML document, given a set of
     * {@link Resources}. The Resources must be able to resolve any resource
     * references inside the XML document, including any base color values.
     *
     * @param r The resources against which to resolve references.
     * @param parser The XML document containing state specifiers.
     * @return A color state list specified by the XML document.
     */
    public static ColorStateList createFromXml(Resources r, XmlPullParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        // Skips prolog events such as comments and processing instructions until the root element
        // or the end of the document.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {

        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return parseColorStateList(r, parser, attrs, theme);
    }


    /**
     * Parse a {@link ColorStateList} from an XML parser.
     */
    public static ColorStateList parseColorStateList(Resources r, XmlPullParser parser,
                                                     AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        final String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }

        // Items must sit exactly one level below the selector; deeper elements are passed over by
        // the depth check in the loop.
        final int innerDepth = parser.getDepth() + 1;

        // Create a new list/array with some default value
        int defaultColor = DEFAULT_COLOR;
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;

        int type;
        int depth;
        // The loop ends at the end of the document or at an end tag shallower than innerDepth,
        // which is the selector's own closing tag; end tags of items do not stop it.
        while (((type = parser.next()) != XmlPullParser.END_DOCUMENT)
                && ((depth = parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG ||
                    depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }

            // With a theme, theme attribute references inside the item resolve through it; without
            // one, only plain resource values resolve.
            int[] themeAttrs = androidx.core.R.styleable.ColorStateListItem;
            final TypedArray array =
                    theme != null ? theme.obtainStyledAttributes(attrs, themeAttrs, 0, 0)
                            : r.obtainAttributes(attrs, themeAttrs);

            int baseColor = defaultColor;
            final int colorRes = array.getResourceId(androidx.core.R.styleable.ColorStateListItem_android_color, -1);
            if (colorRes != -1) {
                final TypedValue value = obtainTypedValue();
                // With resolveRefs set to true, chains of references are followed to the final
                // value, whose type distinguishes a literal color from a color file.
                r.getValue(colorRes, value, true);
                boolean colorAttr = value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
                if (!colorAttr) {
                    // A non-color value is inflated recursively as another selector, keeping only
                    // its default color; any exception falls back to reading the attribute
                    // directly as a color.
                    try (XmlResourceParser childParser = r.getXml(colorRes)) {
                        ColorStateList cs;
                        cs = createFromXml(r, childParser, theme);
                        baseColor = cs.getDefaultColor();
                    } catch (Exception e) {
                        baseColor =
                                array.getColor(androidx.core.R.styleable.ColorStateListItem_android_color, defaultColor);
                    }
                } else {
                    baseColor =
                            array.getColor(androidx.core.R.styleable.ColorStateListItem_android_color, defaultColor);
                }
            } else {
                baseColor = array.getColor(
                        androidx.core.R.styleable.ColorStateListItem_android_color, defaultColor);
            }

            float alphaMod = 1.0f;
            // android:alpha wins over app alpha when both are present. With neither, the color
            // keeps its own alpha.
            if (array.hasValue(androidx.core.R.styleable.ColorStateListItem_android_alpha)) {
                alphaMod = array.getFloat(androidx.core.R.styleable.ColorStateListItem_android_alpha, alphaMod);
            } else if (array.hasValue(androidx.core.R.styleable.ColorStateListItem_alpha)) {
                alphaMod = array.getFloat(androidx.core.R.styleable.ColorStateListItem_alpha, alphaMod);
            }

            // Apply the alpha multiplier to the color's alpha.
            final int baseAlpha = Color.alpha(baseColor);
            // Example: a base alpha of 255 with alphaMod 0.5 gives Math.round(127.5) = 128, so the
            // item color becomes 0x80 alpha over the same RGB.
            final int alpha = Math.round(baseAlpha * alphaMod);
            final int color = (baseColor & 0xFFFFFF) | (alpha << 24);

            // The TypedArray is released before the state loop, which reads only the raw
            // AttributeSet.
            array.recycle();

            final int attributeCount = attrs.getAttributeCount();
            int[] stateSpec = new int[attributeCount];
            int numAttrs = 0;
            // Every attribute other than android:color and the two alpha attributes counts as a
            // state.
            for (int i = 0; i < attributeCount; i++) {
                int stateResId = attrs.getAttributeNameResource(i);
                if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha
                        && stateResId != R.attr.alpha) {
                    // States set to false are stored negated.
                    if (!attrs.getAttributeBooleanValue(i, false)) {
                        stateResId = -stateResId;
                    }
                    stateSpec[numAttrs++] = stateResId;
                }
            }
            // The array is cut to the numAttrs entries collected. An item with no state attributes
            // gets an empty spec, which matches any state.
            stateSpec = StateSet.trimStateSet(stateSpec, numAttrs);

            // Grow the arrays when they are full.
            final int newSize = listSize + 1;
            if (newSize > colorList.length) {
                // Both arrays start with 20 slots, so the first growth happens at the 21st item
                // and doubles capacity to 40.
                int[] grownColors = new int[listSize <= 4 ? 8 : listSize * 2];
                System.arraycopy(colorList, 0, grownColors, 0, listSize);
                colorList = grownColors;
            }
            colorList[listSize] = color;
            if (newSize > stateSpecList.length) {
                int[][] grownSpecs = (int[][]) Array.newInstance(stateSpecList.getClass().getComponentType(),
                        listSize <= 4 ? 8 : listSize * 2);
                System.arraycopy(stateSpecList, 0, grownSpecs, 0, listSize);
                stateSpecList = grownSpecs;
            }
            stateSpecList[listSize] = stateSpec;
            listSize = newSize;
        }

        // Copies into exact-size arrays; a selector with no items yields an empty ColorStateList.
        final int[] colors = new int[listSize];
        final int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

        // ColorStateList picks the first spec that matches a state, so item order from the XML
        // decides which color wins.
        return new ColorStateList(stateSpecs, colors);
    }

    private static TypedValue obtainTypedValue() {
        // The caller reads the value before any nested inflation, so sharing one instance across
        // the recursion does not mix results.
        TypedValue value = typedValueCache.get();
        if (value == null) {
            value = new TypedValue();
            typedValueCache.set(value);
        }
        return value;
    }

}
