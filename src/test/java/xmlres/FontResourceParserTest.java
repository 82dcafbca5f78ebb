package xmlres;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import androidx.core.provider.FontRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import work.dc.live.wallpaper.R;
import xmlres.FontResourceParser.FileFontFamily;
import xmlres.FontResourceParser.FontFileEntry;
import xmlres.FontResourceParser.ProviderFontFamily;

@RunWith(RobolectricTestRunner.class)
public class FontResourceParserTest {

    private static Resources res() {
        return RuntimeEnvironment.getApplication().getResources();
    }

    private static FontResourceParser.FontFamilyItem parse(int id) throws Exception {
        return FontResourceParser.parseFontFamily(res().getXml(id), res());
    }

    @Test
    public void fontEntriesCarryTheirFilesWeightsAndStyles() throws Exception {
        FontFileEntry[] entries = ((FileFontFamily) parse(R.xml.test_font_files)).entries;
        assertEquals(2, entries.length);

        assertEquals(R.xml.test_colors_pressed, entries[0].resourceId);
        assertTrue(entries[0].fileName.endsWith("test_colors_pressed.xml"));
        assertEquals(700, entries[0].weight);
        assertTrue(entries[0].italic);

        assertEquals(R.xml.test_colors_rules, entries[1].resourceId);
        assertTrue(entries[1].fileName.endsWith("test_colors_rules.xml"));
        assertEquals(300, entries[1].weight);
        assertFalse(entries[1].italic);
    }

    @Test
    public void providerFamilyCarriesTheRequestAndDecodedCertificates() throws Exception {
        FontRequest request = ((ProviderFontFamily) parse(R.xml.test_font_provider)).request;
        assertEquals("test.fonts.provider", request.getProviderAuthority());
        assertEquals("test.fonts", request.getProviderPackage());
        assertEquals("name=Test Sans", request.getQuery());

        List<List<byte[]>> certs = request.getCertificates();
        assertEquals(2, certs.size());
        assertEquals(1, certs.get(0).size());
        assertArrayEquals(new byte[] {1, 2, 3}, certs.get(0).get(0));
        assertEquals(2, certs.get(1).size());
        assertArrayEquals(new byte[] {4, 5, 6}, certs.get(1).get(0));
        assertArrayEquals(new byte[] {(byte) 0xFF}, certs.get(1).get(1));

        // a plain string array is one certificate set; no array gives no sets
        List<List<byte[]>> plain = FontResourceParser.loadCertificates(res(), R.array.test_certs_b);
        assertEquals(1, plain.size());
        assertArrayEquals(new byte[] {4, 5, 6}, plain.get(0).get(0));
        assertTrue(FontResourceParser.loadCertificates(res(), Resources.ID_NULL).isEmpty());
    }

    @Test
    public void withoutAQueryTheFontsAreReadAndAppAttributesWin() throws Exception {
        FontFileEntry entry = ((FileFontFamily) parse(R.xml.test_font_mixed)).entries[0];
        assertEquals(R.xml.test_colors_rules, entry.resourceId);
        assertTrue(entry.fileName.endsWith("test_colors_rules.xml"));
        assertEquals(900, entry.weight);
        assertFalse(entry.italic);
        assertEquals(2, entry.ttcIndex);
        assertEquals("'wdth' 50", entry.variationSettings);
    }
}
