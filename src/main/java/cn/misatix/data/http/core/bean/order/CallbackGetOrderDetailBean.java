/*
 * Returned by orderDetail for one order_sn; pay_status tells whether payment went through.
 */
package cn.misatix.data.http.core.bean.order;

/**
 * The state of an order; pay_status 2 means paid.
 */
public class CallbackGetOrderDetailBean {
    private String order_sn;
    private int pay_status;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getPay_status() {
        return pay_status;
    }
}
