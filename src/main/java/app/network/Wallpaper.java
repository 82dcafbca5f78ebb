/*
 * One wallpaper entry: a title, which the network adapters append to "im/l_" to form preview URLs,
 * a category key, and download and like counts. The full constructor takes a bitmask that can
 * force either count to zero. The two-argument constructor sets both mask bits, so its entries
 * always start with zero counts. equals, hashCode and toString cover all four fields.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class Wallpaper {

    public final String title;
    public final String category;
    public final int download;
    public final int like;

    public Wallpaper(final String title, final String category, final int download,
                     final int like, final int defaults) {
        // Bits 0x4 and 0x8 of the defaults mask reset download and like to 0
        final int downloadCount = (defaults & 0x4) != 0x0 ? 0 : download;
        // With the mask 0x8 alone, new Wallpaper("a", "art", 5, 3, 0x8) keeps download 5 and sets
        // like to 0.
        final int likeCount = (defaults & 0x8) != 0x0 ? 0 : like;
        this.title = title;
        this.category = category;
        this.download = downloadCount;
        this.like = likeCount;
    }

    public Wallpaper(final String title, final String category) {
        // The mask 0x4 | 0x8 = 0xC clears both counts, so the zeros passed here have no effect.
        this(title, category, 0, 0, 0x4 | 0x8);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Wallpaper)) {
            return false;
        }
        final Wallpaper wallpaper = (Wallpaper) o;
        // Counts are compared by value, so entries with the same title and category but different
        // counts are not equal.
        return Intrinsics.areEqual(this.title, wallpaper.title) && Intrinsics.areEqual(this.category, wallpaper.category) && this.download == wallpaper.download && this.like == wallpaper.like;
    }

    @Override
    public int hashCode() {
        // With title hash 1, category hash 2, download 5 and like 3: (2 + 31)*31 = 1023, plus 5
        // gives 1028, times 31 gives 31868, plus 3 gives 31871.
        return ((this.category.hashCode() + this.title.hashCode() * 31) * 31 + this.download) * 31 + this.like;
    }

    @Override
    public java.lang.String toString() {
        final StringBuilder builder = new StringBuilder("Wallpaper(title=");
        builder.append(this.title);
        builder.append(", category=");
        builder.append(this.category);
        builder.append(", download=");
        builder.append(this.download);
        builder.append(", like=");
        builder.append(this.like);
        builder.append(')');
        return builder.toString();
    }
}
