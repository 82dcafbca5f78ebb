/*
 * Reads a font-family XML resource into one of two results: a ProviderFontFamily carrying a font
 * request for a downloadable font, or a FileFontFamily listing the files declared by font
 * children. parseFontFamily locates the root element and passes it to readFamily. readFamily
 * checks the provider attributes first and reads font children only when authority, package or
 * query is missing. skipElement consumes subtrees the parser does not use, and loadCertificates
 * turns the referenced string arrays into decoded signature bytes for the request.
 */
package xmlres;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import androidx.core.R;

public class FontResourceParser {
    /**
     * Marker type shared by both family results; callers tell them apart by their concrete class.
     */
    public interface FontFamilyItem {
    }

    public static final class ProviderFontFamily implements FontFamilyItem {
        public final FontRequest request;
        public final int fetchStrategy;
        public final int fetchTimeout;
        public final String systemFontFamily;

        public ProviderFontFamily(FontRequest request, int fetchStrategy, int fetchTimeout,
                                  String systemFontFamily) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.fetchTimeout = fetchTimeout;
            this.systemFontFamily = systemFontFamily;
        }
    }

    /**
     * Describes one font child with the weight, italic flag, variation settings, collection index
     * and resource id read by readFont; fileName is the string form of the font attribute.
     */
    public static final class FontFileEntry {
        public final String fileName;
        public int weight;
        public boolean italic;
        public String variationSettings;
        public int ttcIndex;
        public int resourceId;

        public FontFileEntry(
                String fileName,
                int weight,
                boolean italic,
                String variationSettings,
                int ttcIndex,
                int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }

    public static final class FileFontFamily implements FontFamilyItem {
        public final FontFileEntry[] entries;

        public FileFontFamily(FontFileEntry[] entries) {
            this.entries = entries;
        }
    }

    /**
     * Must be called with the parser on a START_TAG. The counter starts at 1 for that tag, rises
     * on each nested start tag and falls on each end tag, returning right after the matching end
     * tag. For a, b, c, /c, /b, /a the count after each event is 2, 3, 2, 1, 0.
     */
    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int minDepth = 1;
        while (minDepth > 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    minDepth--;
                    break;
                case XmlPullParser.START_TAG:
                    minDepth++;
                    break;
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static List<List<byte[]>> loadCertificates(Resources res, int certificatesId) {
        // Without a certificates resource, or with an empty array, the result is the immutable
        // empty list from Collections.
        List<List<byte[]>> certificates = Collections.emptyList();
        if (certificatesId != Resources.ID_NULL) {
            final TypedArray array = res.obtainTypedArray(certificatesId);
            try {
                if (array.length() > 0) {
                    certificates = new ArrayList<>();
                    int typeId;
                    // TypedArray.getType exists from API 21 on; older versions read the type
                    // through a TypedValue.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        typeId = array.getType(0);
                    } else {
                        TypedValue value = new TypedValue();
                        array.getValue(0, value);
                        typeId = value.type;
                    }
                    // The first entry decides the layout. A reference means an array of
                    // string-array resources, each giving one certificate set. Otherwise
                    // certificatesId is itself a single string array and yields one set.
                    if (typeId == TypedValue.TYPE_REFERENCE) {
                        for (int i = 0; i < array.length(); i++) {
                            final int certId = array.getResourceId(i, 0);
                            // Entries with no resource id are dropped rather than adding an empty
                            // set.
                            if (certId != Resources.ID_NULL) {
                                String[] signatures = res.getStringArray(certId);
                                certificates.add(decodeCertificates(signatures));
                            }
                        }
                    } else {
                        String[] signatures = res.getStringArray(certificatesId);
                        certificates.add(decodeCertificates(signatures));
                    }
                }
            } finally {
                // Releases the TypedArray even when a lookup or decode throws.
                array.recycle();
            }
        }
        return certificates;
    }

    /**
     * Decodes each Base64 string in order; Base64.decode throws IllegalArgumentException on
     * malformed input, which propagates to the caller.
     */
    public static List<byte[]> decodeCertificates(String[] str) {
        List<byte[]> out = new ArrayList<>();
        for (String s : str) {
            out.add(Base64.decode(s, Base64.DEFAULT));
        }
        return out;
    }


    public static FontFamilyItem parseFontFamily(
            XmlPullParser parser, Resources res) throws
            XmlPullParserException, IOException {
        int type;
        // Parse until start tag is found.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        // require throws XmlPullParserException unless the root element is named font-family.
        parser.require(XmlPullParser.START_TAG, null, "font-family");

        if (parser.getName().equals("font-family")) {
            return readFamily(parser, res);
        }

        skipElement(parser);
        return null;
    }

    @SuppressWarnings("ConstantConditions")
    private static FontFamilyItem readFamily(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {

        final TypedArray familyAttributes = resources.obtainAttributes(
                Xml.asAttributeSet(parser), R.styleable.FontFamily);

        final String authority = familyAttributes.getString(R.styleable.FontFamily_fontProviderAuthority);
        final String providerPackage = familyAttributes.getString(R.styleable.FontFamily_fontProviderPackage);
        final String query = familyAttributes.getString(R.styleable.FontFamily_fontProviderQuery);
        final int certificatesId = familyAttributes.getResourceId(R.styleable.FontFamily_fontProviderCerts,
                Resources.ID_NULL);
        // Fetch strategy and timeout fall back to 1 and 500 when the attributes are absent.
        final int fetchStrategy = familyAttributes.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        final int fetchTimeout = familyAttributes.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        final String systemFontFamily = familyAttributes.getString(R.styleable.FontFamily_fontProviderSystemFontFamily);
        // All attributes are copied into locals first, because the TypedArray must not be read
        // after recycling.
        familyAttributes.recycle();

        // Font provider information is given.
        if (authority != null && providerPackage != null && query != null) {
            // Can skip all elements under font-family since query is given.
            while (parser.next() != XmlPullParser.END_TAG) {
                // Each child element is consumed whole, so only the family's own end tag ends the
                // loop.
                skipElement(parser);
            }
            // Certificates are loaded only on this path; a family without provider attributes
            // never reads the certs resource.
            return new ProviderFontFamily(new FontRequest(
                    authority, providerPackage, query, loadCertificates(resources, certificatesId)),
                    fetchStrategy, fetchTimeout, systemFontFamily);
        }

        List<FontFileEntry> fonts = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and other non-start events between children are passed over.
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals("font")) {
                // readFont consumes the font element through its end tag, so the loop resumes at
                // the next sibling.
                fonts.add(readFont(parser, resources));
            } else {
                skipElement(parser);
            }
        }
        // A family with neither provider attributes nor any font child yields null.
        if (fonts.isEmpty()) {
            // We can't create empty family.
            return null;
        }
        return new FileFontFamily(fonts.toArray(new FontFileEntry[fonts.size()]));
    }

    private static FontFileEntry readFont(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        final TypedArray fontAttributes = resources.obtainAttributes(
                Xml.asAttributeSet(parser), R.styleable.FontFamilyFont);

        // Each app attribute wins over its android: twin when it has a value; weight defaults to
        // 400.
        int weight = fontAttributes.getInt((fontAttributes.hasValue(R.styleable.FontFamilyFont_fontWeight)
                ? R.styleable.FontFamilyFont_fontWeight
                : R.styleable.FontFamilyFont_android_fontWeight),
                400);
        // The font is italic only when the style value is exactly 1; an absent style or any other
        // value means upright.
        boolean isItalic = 1 == fontAttributes.getInt((fontAttributes.hasValue(R.styleable.FontFamilyFont_fontStyle)
                ? R.styleable.FontFamilyFont_fontStyle
                : R.styleable.FontFamilyFont_android_fontStyle),
                0);
        final int attributeName = fontAttributes.hasValue(R.styleable.FontFamilyFont_ttcIndex)
                ? R.styleable.FontFamilyFont_ttcIndex : R.styleable.FontFamilyFont_android_ttcIndex;
        // The collection index defaults to 0, the first face in the file.
        final int ttcIndex = fontAttributes.getInt(attributeName, 0);
        final int variationAttributeName = fontAttributes.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)
                ? R.styleable.FontFamilyFont_fontVariationSettings
                : R.styleable.FontFamilyFont_android_fontVariationSettings;
        String variationSettings = fontAttributes.getString(variationAttributeName);
        final int resourceAttributeName = fontAttributes.hasValue(R.styleable.FontFamilyFont_font)
                ? R.styleable.FontFamilyFont_font
                : R.styleable.FontFamilyFont_android_font;
        // resourceId is 0 when the chosen attribute holds no resource reference.
        final int resourceId = fontAttributes.getResourceId(resourceAttributeName, 0);
        String filename = fontAttributes.getString(resourceAttributeName);
        fontAttributes.recycle();
        // Leaves the parser on the font element's END_TAG, consuming any children it has.
        while (parser.next() != XmlPullParser.END_TAG) {
            skipElement(parser);
        }
        return new FontFileEntry(filename, weight, isItalic, variationSettings, ttcIndex, resourceId);
    }

}
