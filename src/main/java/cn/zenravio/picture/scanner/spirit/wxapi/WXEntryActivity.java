package cn.zenravio.picture.scanner.spirit.wxapi;

/**
 * All behaviour comes from WXCallbackActivity. The WeChat SDK finds this class by its name in the
 * wxapi package.
 */
public class WXEntryActivity  extends WXCallbackActivity {
}
