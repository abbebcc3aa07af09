/*
 * backResult is set once in the constructor and has no setter.
 */
package cn.misatix.data.http.core.event;

/**
 * The result WeChat pay reported: 0 paid, -1 failed.
 */
public class WXPayEvent {
    private int backResult;

    public WXPayEvent(int backResult) {
        this.backResult = backResult;
    }

    public int getBackResult() {
        return backResult;
    }
}
