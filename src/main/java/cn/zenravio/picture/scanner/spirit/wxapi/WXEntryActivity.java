/*
 * Adds no code of its own and relies only on the Umeng WeChat callback activity it extends.
 */
package cn.zenravio.picture.scanner.spirit.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity  extends WXCallbackActivity {
}
