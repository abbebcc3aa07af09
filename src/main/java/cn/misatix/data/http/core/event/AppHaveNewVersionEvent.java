package cn.misatix.data.http.core.event;

/**
 * Posted when the update check finds a newer version.
 */
public class AppHaveNewVersionEvent {
}
