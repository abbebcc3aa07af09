package cn.misatix.data.http.core.event;

/**
 * Posted when an order is paid.
 */
public class PaySuccessEvent {
}
