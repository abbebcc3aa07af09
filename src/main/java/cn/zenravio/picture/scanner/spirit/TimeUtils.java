package cn.zenravio.picture.scanner.spirit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Returns {hours, minutes, seconds, millis}, e.g. 3723456 gives {1, 2, 3, 456}.
     */
    public static int[] splitMillis(int millis) {
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int secondsInHour = totalSeconds % 3600;
        return new int[]{hours, secondsInHour / 60, secondsInHour % 60, millis % 1000};
    }

    /**
     * Minutes are not wrapped at 60, e.g. 3725000 gives "62:05".
     */
    public static String formatMillisMinSec(long millis) {
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long secs = totalSeconds - (minutes * 60);
        return (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + (secs < 10 ? "0" + secs : "" + secs);
    }

    public static String formatMinSec(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60));
    }

    public static String formatHourMinSec(int seconds) {
        int hours = seconds / 3600;
        int secondsInHour = seconds % 3600;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(secondsInHour / 60), Integer.valueOf(secondsInHour % 60));
    }

    public static String formatMinSecSpaced(int seconds) {
        return String.format(Locale.CHINA, "%02d : %02d", Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60));
    }

    public static String formatMillisHms(int millis) {
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int secondsInHour = totalSeconds % 3600;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(secondsInHour / 60), Integer.valueOf(secondsInHour % 60));
    }

    /**
     * Millis are padded to three digits, e.g. 3723005 gives "01:02:03.005".
     */
    public static String formatMillisHmsFraction(int millis) {
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int secondsInHour = totalSeconds % 3600;
        String format = String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(secondsInHour / 60), Integer.valueOf(secondsInHour % 60));
        int millisPart = millis % 1000;
        if (millisPart < 10) {
            return format + ".00" + millisPart;
        } else if (millisPart < 100) {
            return format + ".0" + millisPart;
        } else {
            return format + "." + millisPart;
        }
    }

    /**
     * One hour (3600000 ms) or more uses HH:mm:ss; anything shorter uses mm:ss.
     */
    public static String formatMillisAuto(int millis) {
        if (millis >= 3600000) {
            int totalSeconds = millis / 1000;
            int hours = totalSeconds / 3600;
            int secondsInHour = totalSeconds % 3600;
            return String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(secondsInHour / 60), Integer.valueOf(secondsInHour % 60));
        }
        int totalSeconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", Integer.valueOf(totalSeconds / 60), Integer.valueOf(totalSeconds % 60));
    }

    public static String formatSecondsHms(int seconds) {
        int hours = seconds / 3600;
        int secondsInHour = seconds % 3600;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(secondsInHour / 60), Integer.valueOf(secondsInHour % 60));
    }

    public static String formatMillisMinSecFraction(int millis) {
        int totalSeconds = millis / 1000;
        int millisPart = millis % 1000;
        int minutes = totalSeconds / 60;
        int secs = totalSeconds % 60;
        String format = String.format(Locale.CHINA, "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(secs));
        if (millisPart < 10) {
            return format + ".00" + millisPart;
        } else if (millisPart < 100) {
            return format + ".0" + millisPart;
        } else {
            return format + "." + millisPart;
        }
    }

    /**
     * Zero parts are omitted, e.g. 3661 gives 1小时1分1秒, 3600 gives 1小时 and 0 gives an empty string.
     */
    public static String formatDurationZh(int seconds) {
        String hourText;
        String minuteText;
        int hours = seconds / 3600;
        String secondText = "";
        if (hours > 0) {
            hourText = String.valueOf(hours) + "小时";
            seconds -= hours * 3600;
        } else {
            hourText = "";
        }
        int minutes = seconds / 60;
        if (minutes > 0) {
            minuteText = String.valueOf(minutes) + "分";
            seconds -= minutes * 60;
        } else {
            minuteText = "";
        }
        if (seconds > 0) {
            secondText = String.valueOf(seconds) + "秒";
        }
        return String.format(Locale.CHINA, "%s%s%s", hourText, minuteText, secondText);
    }

    /**
     * From 3600 seconds upward the output gains an hour field.
     */
    public static String formatSecondsAuto(int seconds) {
        if (seconds >= 3600) {
            int hours = seconds / 3600;
            int secondsInHour = seconds % 3600;
            return String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(secondsInHour / 60), Integer.valueOf(secondsInHour % 60));
        }
        return String.format(Locale.CHINA, "%02d:%02d", Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60));
    }

    /**
     * Minutes are not wrapped at 60; zero parts are dropped, so 0 gives an empty string.
     */
    public static String formatMinSecZh(int seconds) {
        String minuteText;
        int minutes = seconds / 60;
        String secondText = "";
        if (minutes > 0) {
            minuteText = String.valueOf(minutes) + "分";
            seconds -= minutes * 60;
        } else {
            minuteText = "";
        }
        if (seconds > 0) {
            secondText = String.valueOf(seconds) + "秒";
        }
        return String.format(Locale.CHINA, "%s%s", minuteText, secondText);
    }

    /**
     * Whole hours are truncated, but any positive value under one hour shows 1, e.g. 5400000 gives
     * 1小时.
     */
    public static String formatHoursRounded(long millis) {
        String hoursText;
        long hours = (((millis / 1000) / 60) / 60) + 0;
        if (millis > 0 && hours == 0) {
            hoursText = "" + (hours + 1);
        } else {
            hoursText = "" + hours;
        }
        return hoursText + "小时";
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis), "yyyy-MM-dd");
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatMinSecConcat(int seconds) {
        int minutes = seconds / 60;
        int secs = seconds - (minutes * 60);
        return (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + (secs < 10 ? "0" + secs : "" + secs);
    }

    /**
     * Builds a new SimpleDateFormat on every call, using the default locale.
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * If parsing fails, the time at the call is returned instead.
     */
    public static long parseTimeMillis(String time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
