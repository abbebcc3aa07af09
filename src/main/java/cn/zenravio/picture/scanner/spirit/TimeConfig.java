/*
 * Holds a single time constant: a two-second double-click interval, 2000 milliseconds.
 */
package cn.zenravio.picture.scanner.spirit;

public class TimeConfig {
    public static final long doubleClickIntervalMillis = 2000L;
}
