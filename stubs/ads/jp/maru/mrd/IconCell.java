// Stand-in for the icon-ad cell of the jp.maru.mrd SDK, which no registry here serves: an empty
// View, inflatable from a layout, that shows no ad.
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IconCell extends View {
    public IconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addToIconLoader(IconLoader loader) {
    }
}
