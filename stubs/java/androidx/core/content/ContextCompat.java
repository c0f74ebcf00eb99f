// Stand-in for androidx.core.content.ContextCompat (AndroidX is not served here): the platform Context call.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
