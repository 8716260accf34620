// Stand-in for the icon-ad manager of the jp.maru.mrd SDK, which no registry here serves: it takes
// the calls the app makes (a(int) the refresh interval, a() start, b() stop) and loads no ads.
package jp.maru.mrd;

import android.content.Context;

public class k {
    public k(String mediaCode, Context context) {
    }

    public void a(int refreshSeconds) {
    }

    public void a() {
    }

    public void b() {
    }
}
