package cn.misatix.data.http.core.event.auth;

/**
 * Posted after a logout.
 */
public class LogoutEvent {
}
