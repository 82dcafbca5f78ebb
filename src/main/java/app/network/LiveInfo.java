/*
 * A value record for one entry shown by LiveAdapter: a package name, a label, a service string and
 * an icon Drawable. equals compares all four fields with Intrinsics.areEqual, hashCode folds them
 * in declaration order with the multiplier 31, and toString prints them by name.
 */
package app.network;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class LiveInfo {

    public final String pkg;
    public final String label;
    /**
     * Not shown by LiveAdapter, but it reaches OnLiveListener along with the other fields.
     */
    public final String service;
    public final Drawable icon;

    public LiveInfo(final String pkg, final String label, final String service,
                    final Drawable icon) {
        this.pkg = pkg;
        this.label = label;
        this.service = service;
        this.icon = icon;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveInfo)) {
            return false;
        }
        final LiveInfo liveInfo = (LiveInfo) o;
        // The icon is compared with the Drawable's own equals, so two entries with equal text can
        // still differ through their icon objects.
        return Intrinsics.areEqual(this.pkg, liveInfo.pkg) && Intrinsics.areEqual(this.label, liveInfo.label) && Intrinsics.areEqual(this.service, liveInfo.service) && Intrinsics.areEqual(this.icon, liveInfo.icon);
    }

    @Override
    public int hashCode() {
        // The fields combine as ((pkg*31 + label)*31 + service)*31 + icon. With field hashes 1, 2,
        // 3 and 4 that gives 31810.
        return this.icon.hashCode() + (this.service.hashCode() + (this.label.hashCode() + this.pkg.hashCode() * 31) * 31) * 31;
    }

    @Override
    public java.lang.String toString() {
        final StringBuilder builder = new StringBuilder("Live(pkg=");
        builder.append(this.pkg);
        builder.append(", label=");
        builder.append(this.label);
        builder.append(", service=");
        builder.append(this.service);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(')');
        return builder.toString();
    }
}
