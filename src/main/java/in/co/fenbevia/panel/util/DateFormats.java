package in.co.fenbevia.panel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Provides fixed static formats required by the Application.
 */
public class DateFormats {
    // The following should not be edited unless you really know what you're doing!
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Used to display the day of the week along with date.
     */
    public static final SimpleDateFormat dayDateFormat = new SimpleDateFormat("EEE, MMM d, yyyy");

    /**
     * Used to display time along with seconds.
     */
    public static final SimpleDateFormat timeSecondsFormat = new SimpleDateFormat("hh:mm:ss a");

    /**
     * Joins date and 24-hour time with a dash rather than a space. These static formatters are
     * shared, so callers must not use one from several threads at once.
     */
    public static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm");

    /**
     * Used to display only hours:minutes am/pm.
     */
    public static final SimpleDateFormat time12Format = new SimpleDateFormat("hh:mm a");

    /**
     * Used to display only hours in localtime.
     */
    public static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH");

    /**
     * Used to display only hours/minutes in 24hr format.
     */
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    //The following may be edited, but ensure they do not break anything for your customers in the future!
    /**
     * Used to parse timstamps for converting from UTC to local time.
     */
    public static final SimpleDateFormat localDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    // The history screen parses with it too, possibly before formatUtc has first run.
    static {
        localDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Used to display only time in local time.
     */
    public static final SimpleDateFormat localTimeFormat = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());

    /**
     * Used to display only date info in local time.
     */
    public static final SimpleDateFormat localDayDateFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());

    /**
     * Used to display any timestamps for the user to see.
     */
    public static final SimpleDateFormat localFullFormat = new SimpleDateFormat("EEE, MMM d, yyyy hh:mm:ss a", Locale.getDefault());

    /**
     * Parses timestamp as UTC in yyyy-MM-dd HH:mm:ss form and returns it in localFullFormat's
     * pattern; returns an empty string when parsing fails.
     */
    public static String formatUtc(String timestamp) {
        String formattedTime = "";
        try {
            // The zone is set on the shared static instance, so every later use of
            // localDateTimeFormat also parses as UTC.
            localDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A ParseException skips the remaining steps, leaving formattedTime empty.
            Date date = localDateTimeFormat.parse(timestamp);
            localFullFormat.setTimeZone(TimeZone.getDefault());
            formattedTime = localFullFormat.format(date);
        } catch (ParseException e) {
            //Ignore for now
        }
        return formattedTime;
    }
}
