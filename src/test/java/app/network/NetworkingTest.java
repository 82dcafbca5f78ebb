/*
 * Checks the three loaders of Networking against the local server that Stub.start launches.
 * loadHome parses the home feed into news, cat, detail and lives, loadCategories lists the file
 * names of one category, and download fetches the raw bytes of an image. Each suspend call is
 * driven synchronously through runBlocking with an empty coroutine context, with the lambda's
 * continuation passed as the last argument.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import work.dc.live.wallpaper.Stub;

@RunWith(RobolectricTestRunner.class)
public class NetworkingTest {

    @Test
    public void readsHomeCategoriesAndImagesFromTheServer() throws Exception {
        // The base URL is returned so that full URLs can be built by plain concatenation, as with
        // "wps" and "im/mountain.jpg" below.
        String server = Stub.start();
        HomeData home = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Networking.INSTANCE.loadHome(server + "wps", c));
        // A TreeSet makes the check independent of the order in which the server lists the news
        // items.
        Set<String> news = new TreeSet<>();
        home.news.forEach(w -> news.add(w.category + "/" + w.title));
        assertEquals(Set.of("animal/bird.jpg", "animal/cat.jpg", "landscape/lake.jpg", "landscape/mountain.jpg"), news);
        assertEquals(List.of(new Wallpaper("bird.jpg", "animal"), new Wallpaper("lake.jpg", "landscape")), home.cat);
        assertEquals("壁纸来自本地测试服务器", home.detail.about);
        assertEquals(new SpecialCard("lake.jpg", "湖光", "安静的湖面"), home.lives.get(0));

        // Only a category key is passed here, not a URL, unlike loadHome and download.
        List<String> names = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Networking.INSTANCE.loadCategories("animal", c));
        assertEquals(List.of("bird.jpg", "cat.jpg"), names);

        byte[] bytes = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Networking.INSTANCE.download(server + "im/mountain.jpg", "landscape", c));
        // The result must equal the file on disk byte for byte, so download hands back the image
        // unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/landscape/mountain.jpg")), bytes);
    }
}
