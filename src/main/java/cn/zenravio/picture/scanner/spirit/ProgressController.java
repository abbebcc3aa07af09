/*
 * Holds only the callback interface, with no state or logic of its own.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * 支付宝授权进度的回调
 */
public class ProgressController {

    public interface Callback {
        void dismissAuth();

        void onFinish();
    }
}
