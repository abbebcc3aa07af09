/*
 * start_time and end_time stay strings, so comparing periods needs parsing first; ad_type ties
 * each period to an ad kind.
 */
package cn.misatix.data.http.core.bean.main;

/**
 * A period of the day in which an ad kind may show.
 */
public class GetAdTimePeriodConfigBean {
    private int ad_type;
    private String start_time;
    private String end_time;

    public int getAd_type() {
        return ad_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
