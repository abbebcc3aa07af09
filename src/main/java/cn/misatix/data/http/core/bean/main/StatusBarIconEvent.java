/*
 * darkIcon is final and set once, so the value a receiver reads never changes after the event is
 * posted.
 */
package cn.misatix.data.http.core.bean.main;

/**
 * Posted when a tab shows: whether the status bar wants dark icons.
 */
public class StatusBarIconEvent {
    private final boolean darkIcon;

    public StatusBarIconEvent(boolean darkIcon) {
        this.darkIcon = darkIcon;
    }

    public boolean isDarkIcon() {
        return darkIcon;
    }
}
