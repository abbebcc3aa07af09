/*
 * Wraps one PicBean reference, which is final and set once in the constructor.
 */
package cn.misatix.data.http.core.event.file;

import cn.misatix.data.http.core.bean.other.PicBean;

/**
 * A picture was edited.
 */
public class UpdataPicEvent {
    private final PicBean picBean;

    public UpdataPicEvent(PicBean picBean) {
        this.picBean = picBean;
    }
}
