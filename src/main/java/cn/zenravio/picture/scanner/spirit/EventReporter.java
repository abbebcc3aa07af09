/*
 * Records an event only as one info line in logcat, tagged EventReporter.
 */
package cn.zenravio.picture.scanner.spirit;

import android.util.Log;

/**
 * 事件记录
 */
public class EventReporter {

    public static void report(String category, String event, String detail) {
        Log.i("EventReporter", category + " " + event + " " + detail);
    }
}
