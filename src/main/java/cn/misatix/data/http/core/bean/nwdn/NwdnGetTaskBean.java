/*
 * A caller polls getTask until phase settles and then reads output_url.
 */
package cn.misatix.data.http.core.bean.nwdn;

/**
 * The state of an enhance task: phase 7 is done, above 7 failed.
 */
public class NwdnGetTaskBean {
    private int phase;
    private String output_url;

    public int getPhase() {
        return phase;
    }

    public String getOutput_url() {
        return output_url;
    }
}
