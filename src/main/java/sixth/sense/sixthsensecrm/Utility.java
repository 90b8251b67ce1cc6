/*
 * Groups static helpers the screens share: date and time formatting and comparison, checks that
 * treat blank text and "null" alike, form validation that flags the EditText, queries on the local
 * tables, and image loading and downscaling. The only shared state is lastTime, guarded by the
 * class lock in getcurrenttime. All parsing goes through read, which turns unreadable input into
 * null. Callers then fall back to the input text, false or an empty string instead of throwing.
 */
package sixth.sense.sixthsensecrm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import sixth.sense.sixthsensecrm.database.table.DatabaseHelper;
import sixth.sense.sixthsensecrm.database.table.TableAttendance;
import sixth.sense.sixthsensecrm.database.table.TableBrand;
import sixth.sense.sixthsensecrm.database.table.TableCategorySubCategory;
import sixth.sense.sixthsensecrm.database.table.TableChecksum;
import sixth.sense.sixthsensecrm.database.table.TableCountry;
import sixth.sense.sixthsensecrm.database.table.TableExpense;
import sixth.sense.sixthsensecrm.database.table.TableExpenseCategory;
import sixth.sense.sixthsensecrm.database.table.TableExpenseForm;
import sixth.sense.sixthsensecrm.database.table.TableExpenseFormReply;
import sixth.sense.sixthsensecrm.database.table.TableHSN;
import sixth.sense.sixthsensecrm.database.table.TableIndustry;
import sixth.sense.sixthsensecrm.database.table.TableItem;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableLeadProduct;
import sixth.sense.sixthsensecrm.database.table.TableLeadSource;
import sixth.sense.sixthsensecrm.database.table.TableLeadStatus;
import sixth.sense.sixthsensecrm.database.table.TableLiveLocation;
import sixth.sense.sixthsensecrm.database.table.TableNotification;
import sixth.sense.sixthsensecrm.database.table.TableOpportunityState;
import sixth.sense.sixthsensecrm.database.table.TableProcess;
import sixth.sense.sixthsensecrm.database.table.TableProcessType;
import sixth.sense.sixthsensecrm.database.table.TableRecordCallLog;
import sixth.sense.sixthsensecrm.database.table.TableState;
import sixth.sense.sixthsensecrm.database.table.TableTamplate;
import sixth.sense.sixthsensecrm.database.table.TableTax;
import sixth.sense.sixthsensecrm.database.table.TableUnit;
import sixth.sense.sixthsensecrm.database.table.TableUser;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;

/**
 * Static helpers shared by the screens. Dates are stored as "yyyy-MM-dd", date-times as
 * "yyyy-MM-dd HH:mm:ss" (so text order is time order) and meeting times as "hh:mm a".
 */
public class Utility {

    private static final String TAG = Utility.class.getSimpleName();
    /**
     * The last stamp getcurrenttime handed out, in epoch milliseconds. It is touched only inside
     * that synchronized method.
     */
    private static long lastTime;

    public static String getcurrentDate() {
        // A new SimpleDateFormat per call, because one instance can't be shared across threads.
        // The default locale and time zone apply.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getcurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String getcurrentTimeHMS() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    /**
     * A stamp to the millisecond for local ids; a call within the same millisecond as the last
     * one takes the next millisecond, so no two calls give the same text.
     */
    public static synchronized String getcurrenttime() {
        // Example: if the last stamp ended in 123 ms and the clock still reads 123, this call gets
        // 124. A clock that steps back is likewise ignored until it passes lastTime again.
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(lastTime));
    }

    public static String TimeInMili() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getMonthFirstDate() {
        // Day and time are literal text in the pattern, so in any month this gives the first day
        // at 00:00:00.
        return new SimpleDateFormat("yyyy-MM-01 00:00:00").format(new Date());
    }

    public static String getMonthLastDate() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the length of the current month: 28 or 29 for February, 30 or 31
        // otherwise. The time is literal text, so the result is that day's last second.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(calendar.getTime());
    }

    /**
     * Reads text in the first pattern that fits, or gives null. "hh:mm a" times come with and
     * without the space before AM/PM, so that space is dropped and the patterns are written
     * without it.
     */
    private static Date read(String text, String... patterns) {
        if (text == null) {
            return null;
        }
        // Example: "02:05 PM" and "02:05PM" both become "02:05PM". Only a trailing AM or PM, in
        // any case, loses its space; other text is just trimmed.
        String t = text.trim().replaceAll("\\s+([AaPp][Mm])$", "$1");
        for (String pattern : patterns) {
            try {
                // parse reads from the start and may leave trailing text unread, so the first
                // pattern that reads a prefix wins. AM/PM text follows the default locale. In
                // readDateTime, a value ending "HH:mm:ss" fails the first pattern at the colon
                // where AM/PM is expected, then reads with the second.
                return new SimpleDateFormat(pattern).parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static Date readDateTime(String dateTime) {
        // A bare date, or a 24-hour time without seconds such as "14:30", reads as null.
        return read(dateTime, "yyyy-MM-dd hh:mma", "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "HH:mm" to "hh:mm a", e.g. "14:05" gives "02:05 PM".
     */
    public static String convertTime(String time) {
        Date date = read(time, "HH:mm");
        // Text that can't be read as "HH:mm", such as "abc", comes back unchanged.
        return date != null ? new SimpleDateFormat("hh:mm a").format(date) : time;
    }

    /**
     * The "hh:mm" part of an "hh:mm a" time.
     */
    public static String gethm(String time) {
        Date date = read(time, "hh:mma");
        // Example: "02:05 PM" gives "02:05". Text without a readable 12-hour time and AM/PM is
        // returned as given.
        return date != null ? new SimpleDateFormat("hh:mm").format(date) : time;
    }

    /**
     * The AM/PM part of an "hh:mm a" time.
     */
    public static String geta(String time) {
        Date date = read(time, "hh:mma");
        // Example: "02:05 PM" gives "PM". Unreadable input gives an empty string rather than the
        // input.
        return date != null ? new SimpleDateFormat("a").format(date) : "";
    }

    /**
     * True while the date-time ("yyyy-MM-dd" with "hh:mm a", "hh:mma" or "HH:mm:ss") is still
     * ahead of now; false once it has passed or when it can't be read.
     */
    public static boolean compareCurrentTimeymdhms(String dateTime) {
        Date date = readDateTime(dateTime);
        // Strictly after, so a time equal to now to the millisecond counts as passed.
        return date != null && date.after(new Date());
    }

    /**
     * True while the "hh:mm a" time is still ahead today.
     */
    public static boolean compareCurrentTime(String time) {
        // Example: at 10:00 today, "09:30 AM" gives false and "11:00 AM" gives true. A 24-hour
        // "14:30" can't be read and gives false.
        return compareCurrentTimeymdhms(getcurrentDate() + " " + time);
    }

    public static String convertDateTimeToShow(String dateTime) {
        Date date = readDateTime(dateTime);
        // Unreadable input is shown as given rather than blank.
        return date != null ? new SimpleDateFormat("dd MMM yyyy, hh:mm a").format(date) : dateTime;
    }

    public static String convertDateToShow(String date) {
        Date d = read(date, "yyyy-MM-dd");
        return d != null ? new SimpleDateFormat("dd MMM yyyy").format(d) : date;
    }

    /**
     * The time from start to end, both "HH:mm:ss", as "HH:mm:ss".
     */
    public static String getTimeDifferance(String start, String end) {
        Date startDate = read(start, "HH:mm:ss");
        Date endDate = read(end, "HH:mm:ss");
        if (startDate == null || endDate == null) {
            return "";
        }
        // Both times are read on the same day, so the difference is just the span. "09:15:00" to
        // "17:45:30" is 30630 s, formatted as "08:30:30".
        long seconds = (endDate.getTime() - startDate.getTime()) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text such as "  " counts as empty.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isnotnull(String text) {
        // The literal text "null" is rejected in any case after trimming, so " NULL " gives false.
        return !isEmpty(text) && !text.trim().equalsIgnoreCase("null");
    }

    public static String returnBlankForNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * The number in the text, or 0 when there is none (e.g. "").
     */
    public static double getDouble(String text) {
        try {
            // Trimmed before parsing, so " 12.5 " gives 12.5. "abc" is caught and also gives 0, so
            // a 0 can't be told apart from unreadable text.
            return isEmpty(text) ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A coordinate counts only when it is set and not 0 (0 stands for "no fix").
     */
    public static boolean Locationisnotnull(String coordinate) {
        // Example: "0.0" and "null" both give false; "23.5" gives true.
        return isnotnull(coordinate) && getDouble(coordinate) != 0;
    }

    public static boolean isLatLongValid(Context context, double latitude, double longitude) {
        // Both ranges are inclusive and (0, 0) counts as no fix. So (90, 180) passes, while (0, 0)
        // and (91, 10) fail.
        return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180 && !(latitude == 0 && longitude == 0);
    }

    /**
     * False, with the field flagged, when the value is empty.
     */
    public static boolean checkinput(Context context, EditText editText, String value) {
        if (isEmpty(value)) {
            // Each failing call shows the error on its field and moves focus there.
            editText.setError("This field is required");
            editText.requestFocus();
            return false;
        }
        // Clears an earlier error once the value is filled.
        editText.setError(null);
        return true;
    }

    /**
     * A contact number is 10 to 13 digits, optionally after a "+".
     */
    public static boolean isContactValid(Context context, EditText editText, String value) {
        // matches needs the whole text to fit. "+1234567890" passes; null, spaces, dashes or only
        // 9 digits fail.
        if (value != null && value.matches("\\+?[0-9]{10,13}")) {
            editText.setError(null);
            return true;
        }
        editText.setError("Please enter a valid contact number");
        editText.requestFocus();
        return false;
    }

    /**
     * The meeting that was started and not cancelled but is not finished yet: not ended, or
     * ended with no notes. Null when there is none.
     */
    public static LeadMeetingModel getInCompleteMeeting(Context context) {
        // ifnull turns NULL into '', so NULL and empty columns count the same. A row whose cancel
        // status is NULL therefore counts as not cancelled.
        return new TableLeadMeeting(context).select_single_model(TableLeadMeeting.COLUMN,
                "ifnull(lm_start_time, '') != '' AND (ifnull(lm_end_time, '') = '' OR ifnull(lm_notes, '') = '')"
                        + " AND ifnull(lm_cancel_status, '') != ?",
                new String[]{"1"}, false, null, null, null, null);
    }

    /**
     * True when no meeting is running; otherwise tells the user to finish that one first.
     */
    public static boolean checkForMeeting(Context context) {
        if (getInCompleteMeeting(context) == null) {
            return true;
        }
        Toast.makeText(context, "Please complete the running meeting first", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Empties every local table, the checksum table too, so the next sync downloads everything.
     */
    public static void deleteTables(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // A table is cleared only if it is listed here; one left out keeps its rows.
        for (String table : new String[]{TableAttendance.TABLE_NAME, TableBrand.TABLE_NAME,
                TableCategorySubCategory.TABLE_NAME, TableCountry.TABLE_NAME, TableExpense.TABLE_NAME,
                TableExpenseForm.TABLE_NAME, TableExpenseCategory.TABLE_NAME, TableHSN.TABLE_NAME,
                TableItem.TABLE_NAME, TableLead.TABLE_NAME, TableLeadClient.TABLE_NAME,
                TableLeadMeeting.TABLE_NAME, TableLeadProduct.TABLE_NAME, TableLeadSource.TABLE_NAME,
                TableLeadStatus.TABLE_NAME, TableLiveLocation.TABLE_NAME, TableState.TABLE_NAME,
                TableTax.TABLE_NAME, TableUnit.TABLE_NAME, TableIndustry.TABLE_NAME,
                TableRecordCallLog.TABLE_NAME, TableUser.TABLE_NAME, TableChecksum.TABLE_NAME,
                TableOpportunityState.TABLE_NAME, TableProcess.TABLE_NAME, TableNotification.TABLE_NAME,
                TableExpenseFormReply.TABLE_NAME, TableProcessType.TABLE_NAME, TableTamplate.TABLE_NAME}) {
            // A null where clause deletes every row but keeps the table and its columns.
            db.delete(table, null, null);
        }
        db.close();
    }

    /**
     * Shows the placeholder, then the image at url (http(s) or file://) once it has loaded on a
     * background thread; the placeholder stays when it can't be loaded.
     */
    public static void loadImage(Context context, final String url, int placeholder, final ImageView imageView) {
        // Set first, so the view shows the placeholder while loading. This touches the view, so
        // the call must come from the main thread.
        imageView.setImageResource(placeholder);
        new Thread(() -> {
            // A malformed url throws MalformedURLException, which is an IOException, so it ends in
            // the log like a failed download.
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data that isn't an image, which leaves the
                // placeholder in place.
                if (bitmap != null) {
                    // Views may only be changed on the main thread, so the bitmap is posted to the
                    // main Looper.
                    new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                Log.d(TAG, "loadImage: " + url + " " + e);
            }
        }).start();
    }

    /**
     * Writes a copy of the image at path, scaled down by powers of two to at most 1024 pixels a
     * side, as a JPEG in the app's files and gives that copy's path (the given path when the image
     * can't be read or written).
     */
    public static String decodeFile(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size. For a file that can't be read, outWidth and outHeight are -1, the
        // loop below doesn't run, and the decode after it returns null.
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        // Example: for 4000 x 3000, the checks are 4000 > 1024, then 2000 > 1024, then 1000. So
        // scale is 4 and the result is about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / scale > 1024) {
            scale *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // getcurrenttime never repeats a stamp, so two images written in the same millisecond get
        // different files.
        File file = new File(context.getFilesDir(), "IMG_" + getcurrenttime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 80, whatever the source format; JPEG keeps no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.d(TAG, "decodeFile: " + path + " " + e);
            return path;
        }
    }
}
