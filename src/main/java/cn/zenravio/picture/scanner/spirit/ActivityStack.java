/*
 * Keeps a process-wide set of activities so they can all be finished at once. Callers add each
 * activity with push and drop it with remove, and finishAll calls finish on every one held. The
 * set is created on the first push, so before that remove and finishAll do nothing.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class ActivityStack {
    
    public Set<Activity> activities;
    public static ActivityStack instance;
    
    /**
     * The method is synchronized, so two threads making the first call together still create only
     * one instance.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }
    
    /**
     * 添加activity
     */
    public void push(Activity activity) {
        if (activities == null) {
            // A HashSet ignores duplicates, so pushing the same activity twice stores it once.
            activities = new HashSet<>();
        }
        activities.add(activity);
    }
    
    /**
     * 关闭所有activity
     */
    public void finishAll() {
        if (activities != null) {
            synchronized (activities) {
                for (Activity activity : activities) {
                    activity.finish();
                }
            }
        }
    }
    
    /**
     * 删除activity
     */
    public void remove(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }
    
}
