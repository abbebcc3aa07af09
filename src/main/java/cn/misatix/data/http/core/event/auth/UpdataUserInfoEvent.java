package cn.misatix.data.http.core.event.auth;

/**
 * Posted when the stored user or its counts changed.
 */
public class UpdataUserInfoEvent {
}
