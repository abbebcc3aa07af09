/*
 * Returned alone by addUserAppNum and as a list by userAccountNumList; the two key strings tell
 * which feature num and month_num count, so entries match by key, not by position.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * Free-use counts of one feature: the count under its key and the monthly count under its month key.
 */
public class AddUserAppNum1Bean {
    private String type_string;
    private int num;
    private String month_type_string;
    private int month_num;

    public String getType_string() {
        return type_string;
    }

    public int getNum() {
        return num;
    }

    public String getMonth_type_string() {
        return month_type_string;
    }

    public int getMonth_num() {
        return month_num;
    }
}
