/*
 * Names the screen with a string, so the sender and every receiver must use the same spelling for
 * it to match.
 */
package cn.misatix.data.http.core.event.other;

/**
 * Asks the screen of the given name to close.
 */
public class FinishActyEvent {
    private String actyStr;

    public FinishActyEvent(String actyStr) {
        this.actyStr = actyStr;
    }

    public String getActyStr() {
        return actyStr;
    }
}
