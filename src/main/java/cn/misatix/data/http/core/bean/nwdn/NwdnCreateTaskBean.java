/*
 * This taskid is what getTask takes when polling the task's state.
 */
package cn.misatix.data.http.core.bean.nwdn;

/**
 * A created enhance task.
 */
public class NwdnCreateTaskBean {
    private String taskid;

    public String getTaskid() {
        return taskid;
    }
}
