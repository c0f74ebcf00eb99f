// Stand-in for androidx.core.content.res.ResourcesCompat (AndroidX is not served here): the platform Resources call.
package androidx.core.content.res;

import android.content.res.Resources;

public final class ResourcesCompat {

    public static int getColor(Resources res, int id, Resources.Theme theme) {
        return res.getColor(id, theme);
    }
}
