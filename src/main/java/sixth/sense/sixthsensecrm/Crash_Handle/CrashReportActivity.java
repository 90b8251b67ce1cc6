/*
 * Shows a crash report screen. The text built by My_ExceptionHandler arrives in the "error" extra
 * and is shown next to the app's version name. The cancel button, the cross icon and Back all end
 * the task through back().
 */
package sixth.sense.sixthsensecrm.Crash_Handle;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import sixth.sense.sixthsensecrm.R;

public class CrashReportActivity extends Activity {
    ImageView iv_cross;
    Button bt_cancel,bt_send;
    TextView error;
    TextView tv_version_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window, stack trace included, out of screenshots and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // With the handler also installed here, a crash on this screen opens a new report screen,
        // using this activity as the launch context.
        Thread.setDefaultUncaughtExceptionHandler(new My_ExceptionHandler(CrashReportActivity.this));
        setContentView(R.layout.activity_crash_report);

        iv_cross = findViewById(R.id.iv_cross);
        bt_cancel = findViewById(R.id.bt_cancel);
        bt_send = findViewById(R.id.bt_send);
        error = findViewById(R.id.error);
        tv_version_number = findViewById(R.id.tv_version_number);

        error.setText(getIntent().getStringExtra("error"));
        // If the package lookup fails, the trace is only printed and the version text stays as the
        // layout defines it.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            tv_version_number.setText("Ver. No. " +versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();

            }
        });
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * finishAffinity closes this activity and the activities below it in the task that share its
     * affinity, not only this screen.
     */
    public void back() {
        finishAffinity();

    }

    @Override
    public void onBackPressed() {
        // Calling back() after super.onBackPressed() makes Back close the rest of the task too.
        super.onBackPressed();
        back();
    }
}
