/*
 * Filters file names down to those ending in .jpg or .png, through one stateless shared instance;
 * the directory argument is ignored.
 */
package app.wallpaper.callbacks;

import java.io.File;
import java.io.FilenameFilter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ImageFileFilter implements FilenameFilter {
    public static final ImageFileFilter INSTANCE = new ImageFileFilter();

    @Override
    public final boolean accept(File dir, String name) {
        Intrinsics.checkNotNullExpressionValue(name, "name");
        // The comparison is case-sensitive, so "a.JPG" is rejected.
        return StringsKt.endsWith(name, ".jpg", false) || StringsKt.endsWith(name, ".png", false);
    }
}
