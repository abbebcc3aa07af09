/* Stand-in for the MagicIndicator widget (net.lucode.hackware.magicindicator.MagicIndicator, not served): a plain
 * LinearLayout that holds the tab views put into it. */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MagicIndicator extends LinearLayout {
    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
