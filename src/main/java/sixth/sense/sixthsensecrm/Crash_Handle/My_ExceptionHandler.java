/*
 * Turns an uncaught exception into a plain-text report and hands it to CrashReportActivity.
 * uncaughtException writes the stack trace first. It then adds device fields (brand, device,
 * model, build id, product) and firmware fields (SDK, release, incremental) from Build, one per
 * line. The text goes into the "error" extra of an intent for the report activity, and the current
 * process is then ended. The context given to the constructor is the one used for that launch.
 */
package sixth.sense.sixthsensecrm.Crash_Handle;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

public class My_ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context myContext;
    private final String LINE_SEPARATOR = "\n";

    public My_ExceptionHandler(Context context) {
        myContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // printStackTrace into a StringWriter captures the whole trace as text, including any
        // chained causes.
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        StringBuilder errorReport = new StringBuilder();
        errorReport.append("************ CAUSE OF ERROR ************\n\n");
        errorReport.append(stackTrace.toString());
        errorReport.append("\n************ DEVICE INFORMATION ***********\n");
        errorReport.append("Brand: ");
        errorReport.append(Build.BRAND);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Device: ");
        errorReport.append(Build.DEVICE);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Model: ");
        errorReport.append(Build.MODEL);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Id: ");
        errorReport.append(Build.ID);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Product: ");
        errorReport.append(Build.PRODUCT);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("\n************ FIRMWARE ************\n");
        errorReport.append("SDK: ");
        errorReport.append(Build.VERSION.SDK);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Release: ");
        errorReport.append(Build.VERSION.RELEASE);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Incremental: ");
        errorReport.append(Build.VERSION.INCREMENTAL);
        errorReport.append(LINE_SEPARATOR);
        // The launch request is sent before the process is killed below, so the report text in the
        // extra leaves this process before it ends.
        Intent intent = new Intent(myContext, CrashReportActivity.class);
        intent.putExtra("error", errorReport.toString());
        myContext.startActivity(intent);
        // The process is ended right after the launch request, and control never returns to the
        // thread that threw.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
