package app.network

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readBytes

import org.json.JSONArray
import org.json.JSONObject

object Networking {
    /** The wallpaper server's base URL; the JVM property wallpaper.server points the app at another one. */
    @JvmStatic
    val server: String
        get() = System.getProperty("wallpaper.server", "http://203.0.113.10:8080/")

    suspend fun download(urlString: String, cat: String): ByteArray {
        val client = HttpClient()
        // use closes the client when the request or the read throws too. The bytes are read
        // before close() so the whole body is in memory once the client is gone.
        return client.use {
            it.get {
                url(urlString)
                // Both values go in the query string, for example ?cat=x&pre=pre.
                parameter("cat", cat)
                parameter("pre", "pre")
            }.readBytes()
        }
    }

    suspend fun loadCategories(cat: String): ArrayList<String> {
        val client = HttpClient()
        val response = client.use {
            it.get {
                url("${server}cat")
                // Here cat is sent as a request header, not a query parameter as in download.
                headers.append("cat", cat)
            }
        }
        val jsonString = response.bodyAsText()

        val obj = JSONArray(jsonString)
        val categories = arrayListOf<String>()
        // Each element is turned into a string with toString(), so numbers or nested objects are
        // kept as their text form.
        for (i in 0 until obj.length()) {
            categories.add(obj.get(i).toString())
        }
        return categories
    }

    /**
     * The body is read to text before close() so the response is consumed while the client is
     * still open. A new client is created and closed on every call, also when the load throws.
     */
    suspend fun loadHome(urlString: String): HomeData {
        val client = HttpClient()
        val jsonString = client.use {
            it.get {
                url(urlString)
            }.bodyAsText()
        }

        // getJSONArray, getJSONObject and getString throw JSONException when a key is missing or
        // has the wrong type, so one bad field fails the whole home load. An empty array gives an
        // empty list.
        val obj = JSONObject(jsonString)

        val newsJson = obj.getJSONArray("news")
        val news = arrayListOf<Wallpaper>()
        for (i in 0 until newsJson.length()) {
            val title = newsJson.getJSONObject(i).getString("title")
            val category = newsJson.getJSONObject(i).getString("category")
            news.add(Wallpaper(title, category))
        }

        val hotJson = obj.getJSONArray("hot")
        val hot = arrayListOf<Wallpaper>()
        for (i in 0 until hotJson.length()) {
            val title = hotJson.getJSONObject(i).getString("title")
            val category = hotJson.getJSONObject(i).getString("category")
            hot.add(Wallpaper(title, category))
        }

        val catJson = obj.getJSONArray("cat")
        val cat = arrayListOf<Wallpaper>()
        for (i in 0 until catJson.length()) {
            val title = catJson.getJSONObject(i).getString("title")
            val category = catJson.getJSONObject(i).getString("category")
            cat.add(Wallpaper(title, category))
        }

        val specialsJson = obj.getJSONArray("specials")
        val lives = arrayListOf<SpecialCard>()
        for (i in 0 until specialsJson.length()) {
            // Specials use "name" rather than "title". SpecialCard takes cover first, then title
            // and detail.
            val title = specialsJson.getJSONObject(i).getString("name")
            val detail = specialsJson.getJSONObject(i).getString("detail")
            val cover = specialsJson.getJSONObject(i).getString("cover")
            lives.add(SpecialCard(cover, title, detail))
        }

        val dJson = obj.getJSONObject("detail")
        val version = dJson.getString("version")
        val privacy = dJson.getString("privacy")
        val creator = dJson.getString("creator")
        val about = dJson.getString("about")
        val detail = Details(version, privacy, creator, about)
        return HomeData(news, hot, cat, lives, detail)
    }
}
