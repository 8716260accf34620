// Stand-in for the icon-ad loader of the jp.maru.mrd SDK, which no registry here serves: it takes
// the calls the app makes (the refresh interval, start and stop) and loads no ads.
package jp.maru.mrd;

import android.content.Context;

public class IconLoader {
    public IconLoader(String mediaCode, Context context) {
    }

    public void setRefreshInterval(int refreshSeconds) {
    }

    public void startLoading() {
    }

    public void stopLoading() {
    }
}
