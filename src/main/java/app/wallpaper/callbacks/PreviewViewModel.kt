package app.wallpaper.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.HomeData
import app.network.Networking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads from the wallpaper server on coroutines and posts the results. A failed load posts
 * nothing, so the screens keep what they show.
 */
class PreviewViewModel : ViewModel() {
    @JvmField val homeLiveData = MutableLiveData<HomeData>()
    @JvmField val categoryData = MutableLiveData<ArrayList<String>>()
    /** The bytes of the last downloaded image. */
    @JvmField val wallpaperData = MutableLiveData<ByteArray>()
    /** What WallpaperSetTask set: 1 desktop, 2 lock screen, 3 both. */
    @JvmField val wallpaperResult = MutableLiveData<Int>()

    /**
     * Runs on IO; postValue hands the result to the main thread. Overlapping calls each post, and
     * the last to finish wins.
     */
    fun fetch(url: String) = viewModelScope.launch(Dispatchers.IO) {
        // runCatching also catches the cancellation when the ViewModel is cleared, so nothing is
        // posted then.
        runCatching { Networking.loadHome(url) }.onSuccess { homeLiveData.postValue(it) }
    }

    fun loadCategories(type: String) = viewModelScope.launch(Dispatchers.IO) {
        runCatching { Networking.loadCategories(type) }.onSuccess { categoryData.postValue(it) }
    }

    /**
     * LiveData keeps the last bytes, so every new observer of wallpaperData receives them again.
     */
    fun download(base: String, type: String) = viewModelScope.launch(Dispatchers.IO) {
        runCatching { Networking.download(base, type) }.onSuccess { wallpaperData.postValue(it) }
    }
}
