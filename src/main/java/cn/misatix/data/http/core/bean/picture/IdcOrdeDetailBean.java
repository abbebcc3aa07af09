/*
 * Puts an order's number and pay status next to its IdcBean photos, so one answer gives both the
 * payment state and each photo's path and url.
 */
package cn.misatix.data.http.core.bean.picture;

/**
 * An ID photo order with its photos.
 */
public class IdcOrdeDetailBean {
    private String order_sn;
    private int pay_status;
    private java.util.List<cn.misatix.data.http.core.bean.idphoto.IdcBean> list;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getPay_status() {
        return pay_status;
    }

    public java.util.List<cn.misatix.data.http.core.bean.idphoto.IdcBean> getList() {
        return list;
    }
}
