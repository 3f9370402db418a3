package ru.aldera.hivetaxidriverapp.ribs.start;

import java.util.TimerTask;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity;

/**
 * Runs on the Timer thread. A driverId of -1 means none yet; the task keeps polling until it
 * changes or the server requires an update, then cancels itself.
 */
class RedirectTask extends TimerTask {
    final ActivityStart activity;

    RedirectTask(ActivityStart activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // a refused sign-in that requires an update (wasRestored) goes on too: the main screen shows the update dialog
        if (((AppComponent) App.instance.getComponent()).getAppState().driverId != -1
                || ((AppComponent) App.instance.getComponent()).getAppState().wasRestored) {
            MainActivity.start(activity.getApplicationContext(), activity.getIntent());
            cancel();
            activity.finish();
        }
    }
}
