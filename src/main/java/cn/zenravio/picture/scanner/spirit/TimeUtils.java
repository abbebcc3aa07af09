/*
 * Static helpers that turn millisecond or second counts into clock-style text or text with Chinese
 * unit suffixes, and convert between dates and epoch milliseconds with SimpleDateFormat. Every
 * split uses integer division and remainder, so partial units are truncated. The minute-and-second
 * formats put all whole minutes in the minute field rather than rolling them into hours.
 */
package cn.zenravio.picture.scanner.spirit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Returns {hours, minutes, seconds, millis}. For example, 3723456 ms is 3723 s, which is 1 h
     * with 123 s left, then 2 min 3 s, plus 456 ms, giving {1, 2, 3, 456}.
     */
    public static int[] splitMillis(int i) {
        int i2 = i / 1000;
        int i3 = i2 / 3600;
        int i4 = i2 % 3600;
        return new int[]{i3, i4 / 60, i4 % 60, i % 1000};
    }

    /**
     * Pads each part to two digits by hand; 125000 ms is 125 s and gives "02:05", while 3725000 ms
     * gives "62:05".
     */
    public static String formatMillisMinSec(long j) {
        long j2 = j / 1000;
        long j3 = j2 / 60;
        long j4 = j2 - (j3 * 60);
        return (j3 < 10 ? "0" + j3 : "" + j3) + ":" + (j4 < 10 ? "0" + j4 : "" + j4);
    }

    public static String formatMinSec(int i) {
        return String.format(Locale.CHINA, "%02d:%02d", Integer.valueOf(i / 60), Integer.valueOf(i % 60));
    }

    /**
     * Takes seconds, not millis; 3725 gives "01:02:05".
     */
    public static String formatHourMinSec(int i) {
        int i2 = i / 3600;
        int i3 = i % 3600;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(i2), Integer.valueOf(i3 / 60), Integer.valueOf(i3 % 60));
    }

    public static String formatMinSecSpaced(int i) {
        return String.format(Locale.CHINA, "%02d : %02d", Integer.valueOf(i / 60), Integer.valueOf(i % 60));
    }

    public static String formatMillisHms(int i) {
        int i2 = i / 1000;
        int i3 = i2 / 3600;
        int i4 = i2 % 3600;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(i3), Integer.valueOf(i4 / 60), Integer.valueOf(i4 % 60));
    }

    /**
     * Appends the millisecond remainder padded to three digits; 3723045 ms gives "01:02:03.045".
     */
    public static String formatMillisHmsFraction(int i) {
        int i2 = i / 1000;
        int i3 = i2 / 3600;
        int i4 = i2 % 3600;
        String format = String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(i3), Integer.valueOf(i4 / 60), Integer.valueOf(i4 % 60));
        int i5 = i % 1000;
        if (i5 < 10) {
            return format + ".00" + i5;
        } else if (i5 < 100) {
            return format + ".0" + i5;
        } else {
            return format + "." + i5;
        }
    }

    /**
     * Input of at least one hour (3600000 ms) gets an hour field; shorter values print only
     * minutes and seconds, so 125000 gives "02:05".
     */
    public static String formatMillisAuto(int i) {
        if (i >= 3600000) {
            int i2 = i / 1000;
            int i3 = i2 / 3600;
            int i4 = i2 % 3600;
            return String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(i3), Integer.valueOf(i4 / 60), Integer.valueOf(i4 % 60));
        }
        int i5 = i / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", Integer.valueOf(i5 / 60), Integer.valueOf(i5 % 60));
    }

    public static String formatSecondsHms(int i) {
        int i2 = i / 3600;
        int i3 = i % 3600;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(i2), Integer.valueOf(i3 / 60), Integer.valueOf(i3 % 60));
    }

    /**
     * Like formatMillisHmsFraction without the hour field; 65007 ms gives "01:05.007".
     */
    public static String formatMillisMinSecFraction(int i) {
        int i2 = i / 1000;
        int i3 = i % 1000;
        int i4 = i2 / 60;
        int i5 = i2 % 60;
        String format = String.format(Locale.CHINA, "%02d:%02d", Integer.valueOf(i4), Integer.valueOf(i5));
        if (i3 < 10) {
            return format + ".00" + i3;
        } else if (i3 < 100) {
            return format + ".0" + i3;
        } else {
            return format + "." + i3;
        }
    }

    /**
     * Converts seconds to text with Chinese hour, minute and second suffixes, dropping each part
     * that is zero. So 3725 gives 1 h, 2 min, 5 s, 3600 gives only the hour part, and 0 gives an
     * empty string.
     */
    public static String formatDurationZh(int i) {
        String str;
        String str2;
        int i2 = i / 3600;
        String str4 = "";
        if (i2 > 0) {
            str = String.valueOf(i2) + "小时";
            i -= i2 * 3600;
        } else {
            str = str4;
        }
        int i3 = i / 60;
        if (i3 > 0) {
            str2 = String.valueOf(i3) + "分";
            i -= i3 * 60;
        } else {
            str2 = str4;
        }
        if (i > 0) {
            str4 = String.valueOf(i) + "秒";
        }
        return String.format(Locale.CHINA, "%s%s%s", str, str2, str4);
    }

    /**
     * Makes the same hour-threshold choice as formatMillisAuto, but in seconds; 3600 gives
     * "01:00:00" and 3599 gives "59:59".
     */
    public static String formatSecondsAuto(int i) {
        if (i >= 3600) {
            int i2 = i / 3600;
            int i3 = i % 3600;
            return String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(i2), Integer.valueOf(i3 / 60), Integer.valueOf(i3 % 60));
        }
        return String.format(Locale.CHINA, "%02d:%02d", Integer.valueOf(i / 60), Integer.valueOf(i % 60));
    }

    /**
     * All whole minutes go into the minute part here; 125 gives 2 min and 5 s, 120 drops the
     * second part, and 0 gives an empty string.
     */
    public static String formatMinSecZh(int i) {
        String str;
        int i2 = i / 60;
        String str3 = "";
        if (i2 > 0) {
            str = String.valueOf(i2) + "分";
            i -= i2 * 60;
        } else {
            str = str3;
        }
        if (i > 0) {
            str3 = String.valueOf(i) + "秒";
        }
        String str4 = str3;
        return String.format(Locale.CHINA, "%s%s", str, str4);
    }

    public static String formatHoursRounded(long j) {
        String str;
        long j2 = (((j / 1000) / 60) / 60) + 0;
        // Whole hours are truncated, but any positive duration under an hour reports 1; 1800000 ms
        // gives 1, 5400000 ms also gives 1, and 0 gives 0.
        if (j > 0 && j2 == 0) {
            str = "" + (j2 + 1);
        } else {
            str = "" + j2;
        }
        return str + "小时";
    }

    public static String formatDate(long j) {
        return formatDate(new Date(j), "yyyy-MM-dd");
    }

    public static String formatDate(long j, String str) {
        return formatDate(new Date(j), str);
    }

    public static String formatMinSecConcat(int i) {
        int i2 = i / 60;
        int i3 = i - (i2 * 60);
        return (i2 < 10 ? "0" + i2 : "" + i2) + ":" + (i3 < 10 ? "0" + i3 : "" + i3);
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone.
     */
    public static String formatDate(Date date, String str) {
        return new SimpleDateFormat(str).format(date);
    }

    public static long parseTimeMillis(String str, String str2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str2);
        Date date = new Date();
        try {
            // On a ParseException the stack trace is printed, and the Date created above, holding
            // the current time, is returned.
            date = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
