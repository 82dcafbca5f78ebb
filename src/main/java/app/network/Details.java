/*
 * Holds four strings and gives them value semantics. equals compares every field with the
 * null-aware Intrinsics.areEqual, hashCode folds the fields in declaration order with the
 * multiplier 31, and toString prints each field by name. HomeData carries one instance in its
 * detail field.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class Details {

    public final String version;
    public final String privacy;
    public final String creator;
    public final String about;

    public Details(final String version, final String privacy, final String creator,
                   final String about) {
        this.version = version;
        this.privacy = privacy;
        this.creator = creator;
        this.about = about;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Details)) {
            return false;
        }
        final Details details = (Details) o;
        // Two instances are equal only when all four fields match. Two null fields count as equal
        // here.
        return Intrinsics.areEqual(this.version, details.version) && Intrinsics.areEqual(this.privacy, details.privacy) && Intrinsics.areEqual(this.creator, details.creator) && Intrinsics.areEqual(this.about, details.about);
    }

    @Override
    public int hashCode() {
        // The fields combine as ((version*31 + privacy)*31 + creator)*31 + about. With field
        // hashes 1, 2, 3 and 4 that gives ((31+2)*31+3)*31+4 = 31810.
        return this.about.hashCode() + (this.creator.hashCode() + (this.privacy.hashCode() + this.version.hashCode() * 31) * 31) * 31;
    }

    @Override
    public java.lang.String toString() {
        final StringBuilder builder = new StringBuilder("Details(version=");
        builder.append(this.version);
        builder.append(", privacy=");
        builder.append(this.privacy);
        builder.append(", creator=");
        builder.append(this.creator);
        builder.append(", about=");
        builder.append(this.about);
        builder.append(')');
        return builder.toString();
    }
}
