// Stand-in for androidx.fragment.app.Fragment (AndroidX is not served here): the platform fragment, run by the platform FragmentManager.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
