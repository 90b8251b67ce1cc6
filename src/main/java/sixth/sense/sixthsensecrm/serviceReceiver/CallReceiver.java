/*
 * Keeps the call state across broadcasts in static fields, because each broadcast reaches a new
 * receiver instance. An outgoing call sets the number and direction before the state changes
 * arrive. OFFHOOK stamps the start, and an IDLE that directly follows OFFHOOK reports the call.
 */
package sixth.sense.sixthsensecrm.serviceReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.screen.RecordCallLogActivity;

/**
 * Follows the phone's call states and, when a call that was answered or dialled ends, opens
 * RecordCallLogActivity with its number, its direction and its duration in seconds.
 */
public class CallReceiver extends BroadcastReceiver {

    /**
     * Starts as IDLE, so a first IDLE broadcast is never taken for the end of a call.
     */
    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    private static String number;
    private static boolean incoming;
    private static long startTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            incoming = false;
            return;
        }
        // The outgoing-call action returned above; any other broadcast without a state changes
        // nothing but may clear nothing either.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // Android 9 and later send each state twice, once without the number: that copy keeps the known one.
            if (intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) != null) {
                number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            }
            incoming = true;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // The duration counts from OFFHOOK, not from ringing. For example, OFFHOOK followed by
            // IDLE 65.4 s later sends "65".
            startTime = System.currentTimeMillis();
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)
                && TelephonyManager.EXTRA_STATE_OFFHOOK.equals(lastState) && number != null) {
            context.startActivity(new Intent(context, RecordCallLogActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(DataHandler.mobileNumber, number)
                    .putExtra(DataHandler.callIncomingOutgoing, incoming ? "incoming" : "outgoing")
                    .putExtra(DataHandler.callDuration, String.valueOf((System.currentTimeMillis() - startTime) / 1000)));
        }
        // Clearing the number together with updating lastState below keeps the duplicate IDLE
        // broadcast from opening the screen twice.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            number = null; // the next call brings its own
        }
        if (state != null) {
            lastState = state;
        }
    }
}
