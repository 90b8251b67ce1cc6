package sixth.sense.sixthsensecrm.api;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import sixth.sense.sixthsensecrm.api.appBase.ReloadView;

/**
 * Use for define global & used as singleton object
 */
public class AppController extends Application {

    private FileNameSendRx bus;
    private ReloadView busOne;
    public static final String CHANNEL_ID = "sixth.sense.sixthsensecrm";
    /**
     * Holds an instance with no attached context until onCreate replaces it with the running
     * application.
     */
    public static AppController appController = new AppController();

    @Override
    public void onCreate() {
        super.onCreate();
        appController = this;
        // Both buses are null until onCreate runs, so bus() and busOne() return null before then.
        this.bus = new FileNameSendRx();
        this.busOne = new ReloadView();
        createNotificationChannel();
    }

    public void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW together with the null sound keeps this channel's notifications
            // silent but shown.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "CRM_SERVICE_CHANNEL", importance);
            channel.setSound(null, null);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load before any code uses them.
        MultiDex.install(this);
    }

    public FileNameSendRx bus() {
        return bus;
    }

    public ReloadView busOne() {
        return busOne;
    }
}
