/* Stand-in for the maker's ad library (cn.daltaro.zldkj.zldadlibrary), which cannot be had: no ad is ever shown. */
package cn.daltaro.zldkj.zldadlibrary.listener;

import android.view.View;

public interface NativeOneAdListener {
    void onDislikeSelected();
    void onAdLoadSuccess(View view);
    void onAdLoadErro();
}
