/*
 * A value record of three strings: a cover, a title and a detail text. equals compares all three
 * with null-aware Intrinsics.areEqual, hashCode folds them in declaration order with the
 * multiplier 31, and toString prints them by name. HomeData holds a list of these.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class SpecialCard {

    public final String cover;
    public final String title;
    public final String detail;

    public SpecialCard(final String cover, final String title, final String detail) {
        this.cover = cover;
        this.title = title;
        this.detail = detail;
    }

    @Override
    public boolean equals(final java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SpecialCard)) {
            return false;
        }
        final SpecialCard specialCard = (SpecialCard) o;
        // Equal only when cover, title and detail all match. Two null values count as equal.
        return Intrinsics.areEqual(this.cover, specialCard.cover) && Intrinsics.areEqual(this.title, specialCard.title) && Intrinsics.areEqual(this.detail, specialCard.detail);
    }

    @Override
    public int hashCode() {
        // Combines as (cover*31 + title)*31 + detail. With field hashes 1, 2 and 3 that gives
        // (31+2)*31+3 = 1026.
        return this.detail.hashCode() + (this.title.hashCode() + this.cover.hashCode() * 31) * 31;
    }

    @Override
    public java.lang.String toString() {
        final StringBuilder builder = new StringBuilder("Special(cover=");
        builder.append(this.cover);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", detail=");
        builder.append(this.detail);
        builder.append(')');
        return builder.toString();
    }
}
