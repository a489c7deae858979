/*
 * Checks internet reachability with a background loop that runs a shell ping command. Each result
 * goes to the UI thread and is stored in PreferenceStore.networkAvailable, and an EventBus Token
 * message is posted when the connection is lost or comes back. BaseActivity creates a receiver on
 * each resume, registers it and calls startPing, then calls stopPing and unregisters it on pause.
 * startPing and stopPing rely on the BaseActivity constructor, which injects preferenceStore and
 * creates the first PingTask; after the no-argument constructor, pingTask is still null.
 */
package in.co.fenbevia.panel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.common.Token;
import in.co.fenbevia.panel.ui.base.BaseActivity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered for connectivity broadcasts, but onReceive does nothing. Network state comes only
 * from the PingTask loop, which writes each result to preferenceStore.networkAvailable.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Filled by NetworkStateReceiverMembersInjector. updateStatus reads and writes its
     * networkAvailable flag, which HomeActivity checks before a password change or a logout.
     */
    PreferenceStore preferenceStore;

    /**
     * An AsyncTask can be executed only once, so startPing puts a new PingTask here once this one
     * has FINISHED.
     */
    PingTask pingTask = null;

    public static int STATE_READY = 1;
    public static int STATE_BUSY = 2;
    public static int STATE_IDLE = 0;

    public NetworkStateReceiver() {}

    public NetworkStateReceiver(BaseActivity activity) {
        activity.getComponent().injectNetworkStateReceiver(this);
        pingTask = new PingTask();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {}


    class PingTask extends AsyncTask<Void, Boolean, Boolean> {

        boolean cancelled = false;
        /**
         * Sleep between ping rounds: 60 s while online and 5 s after a failure. updateStatus
         * changes it on the UI thread, and the loop reads it before each sleep.
         */
        int pingIntervalMs = 60000;
        int failureCount = 0;

        @Override
        protected Boolean doInBackground(final Void... params) {
            final Runtime runtime = Runtime.getRuntime();
            // cancel(true) interrupts this thread. An interrupt during a ping or the sleep sets
            // cancelled and ends the loop.
            while(!cancelled){
                try {
                    Process proc = runtime.exec(System.getProperty("panel.ping", "/system/bin/ping -c 1 8.8.8.8"));
                    int returnVal = proc.waitFor();
                    proc.destroy();
                    // A failed probe is repeated at once, so a round is reported as failed only
                    // when both probes exit non-zero.
                    if (returnVal!=0){
                        Process proc2 = runtime.exec(System.getProperty("panel.ping", "/system/bin/ping -c 1 8.8.8.8"));
                        int returnVal2 = proc2.waitFor();
                        proc2.destroy();
                        publishProgress(returnVal2 == 0);
                    } else {
                        publishProgress(true);
                    }
                } catch (IOException e) {
                    publishProgress(false);
                } catch (InterruptedException e) {
                    cancelled = true;
                    break;
                }
                try {
                    Thread.sleep(pingIntervalMs);
                } catch (final InterruptedException e) {
                    cancelled = true;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            onPingResult(result);
        }

        @Override
        protected void onCancelled(final Boolean result) {
            markCancelled(result);
        }

        @Override
        protected void onProgressUpdate(final Boolean... result) {
            updateStatus(result);
        }

        protected void markCancelled(Boolean result) {
            cancelled = true;
        }

        /**
         * Runs on the UI thread through onProgressUpdate, with one value per round. A failure
         * posts a message only on every second count: failureCount 1 is silent, 2 posts, 3 is
         * silent, 4 posts. A success while networkAvailable is false posts the reconnect message,
         * resets the count and restores the 60 s interval. A success while the flag is already
         * true only rewrites the flag.
         */
        protected void updateStatus(Boolean... success) {
            if(!success[0]){
                failureCount++;
                if(failureCount % 2 == 0) EventBus.getDefault().post(new Token("No internet connection"));
                pingIntervalMs = 5000;
            } else if(success[0] && !preferenceStore.networkAvailable){
                EventBus.getDefault().post(new Token("Reconnected to internet"));
                failureCount = 0;
                pingIntervalMs = 60000;
            }
            preferenceStore.networkAvailable = success[0];
        }

        protected void onPingResult(Boolean result) {
        }
    }

    /**
     * Uses the thread pool so the endless loop does not occupy the serial executor that plain
     * execute() uses, as HomeActivity's VersionCheckTask does. A RUNNING task is left alone.
     */
    public void startPing(){
        AsyncTask.Status status = pingTask.getStatus();
        if (status == AsyncTask.Status.FINISHED) {
            pingTask = new PingTask();
            pingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (status == AsyncTask.Status.PENDING) {
            // My PingTask has not started yet
            pingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void stopPing(){
        if(pingTask.getStatus() == AsyncTask.Status.RUNNING){
            pingTask.cancel(true);
        }
    }
}
