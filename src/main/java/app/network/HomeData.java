/*
 * Bundles the data for one home-screen load into a single value: three Wallpaper lists, a list of
 * SpecialCard entries and one Details record. equals and hashCode cover all five fields in
 * declaration order. Because ArrayList equality compares elements pairwise in order, two instances
 * match only when every list holds equal elements in the same sequence.
 */
package app.network;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HomeData {

    public final ArrayList<Wallpaper> news;
    public final ArrayList<Wallpaper> hot;
    /**
     * Same element type as CategoryAdapter's list, whose entries supply both a category key and a
     * preview title.
     */
    public final ArrayList<Wallpaper> cat;
    /**
     * Carries SpecialCard entries, not LiveInfo, despite sharing part of its name with
     * LiveAdapter.
     */
    public final ArrayList<SpecialCard> lives;
    public final Details detail;

    public HomeData(final ArrayList<Wallpaper> news, final ArrayList<Wallpaper> hot, final ArrayList<Wallpaper> cat,
                    final ArrayList<SpecialCard> lives, final Details detail) {
        this.news = news;
        this.hot = hot;
        this.cat = cat;
        this.lives = lives;
        this.detail = detail;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeData)) {
            return false;
        }
        final HomeData wallpapers = (HomeData) o;
        // Each list comparison uses ArrayList.equals, which checks size and then each pair of
        // elements with Wallpaper.equals or SpecialCard.equals.
        return Intrinsics.areEqual(this.news, wallpapers.news) && Intrinsics.areEqual(this.hot, wallpapers.hot) && Intrinsics.areEqual(this.cat, wallpapers.cat) && Intrinsics.areEqual(this.lives, wallpapers.lives) && Intrinsics.areEqual(this.detail, wallpapers.detail);
    }

    @Override
    public int hashCode() {
        // The fold weights news by 31 to the fourth power, and detail is added last with no
        // weight. Changing a single element in any list changes the result.
        return this.detail.hashCode() + (this.lives.hashCode() + (this.cat.hashCode() + (this.hot.hashCode() + this.news.hashCode() * 31) * 31) * 31) * 31;
    }

    @Override
    public java.lang.String toString() {
        final StringBuilder builder = new StringBuilder("Wallpapers(news=");
        builder.append(this.news);
        builder.append(", hot=");
        builder.append(this.hot);
        builder.append(", cat=");
        builder.append(this.cat);
        builder.append(", lives=");
        builder.append(this.lives);
        builder.append(", detail=");
        builder.append(this.detail);
        builder.append(')');
        return builder.toString();
    }
}
