package cn.misatix.data.http.core.event.auth;

/**
 * Posted after a login.
 */
public class LoginEvent {
}
