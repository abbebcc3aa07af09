/*
 * Holds the user fields under the server's own names and has getters only, so an instance is never
 * changed after it is filled.
 */
package cn.misatix.data.http.core.bean.auth;

/**
 * The signed-in user as the server describes it; SPUserUitl stores it.
 */
public class UserDetailBean {
    private String user_id;
    private String token;
    private String nickname;
    private String iocn_url;
    /**
     * The four membership flags are ints, not booleans, and read 0 unless set.
     */
    private int is_vip;
    private int is_svip;
    private int is_try_vip;
    private int is_all_lift_vip;
    private long vip_end_time;
    /**
     * Both daily free counts are longs that read 0 unless set.
     */
    private long today_free_can_num;
    private long today_free_total_num;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIocn_url() {
        return iocn_url;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_svip() {
        return is_svip;
    }

    public int getIs_try_vip() {
        return is_try_vip;
    }

    public int getIs_all_lift_vip() {
        return is_all_lift_vip;
    }

    public long getVip_end_time() {
        return vip_end_time;
    }

    public long getToday_free_can_num() {
        return today_free_can_num;
    }

    public long getToday_free_total_num() {
        return today_free_total_num;
    }
}
