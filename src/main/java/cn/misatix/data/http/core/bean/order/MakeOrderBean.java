/*
 * order_sn is later passed to orderDetail to check payment; url holds what makeOrder returned for
 * paying.
 */
package cn.misatix.data.http.core.bean.order;

/**
 * An order just made: its number and the payment url or parameters.
 */
public class MakeOrderBean {
    private String order_sn;
    private String url;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getUrl() {
        return url;
    }
}
