/*
 * Replaces the remote config with the named values the server sends. The config is cleared first,
 * then each entry's non-null typed values are stored under its name. An update event reports true,
 * or false when the list was null or empty, in which case the config stays cleared.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.Config;
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig;

public final class WSMethodSessionConfigs extends WSMessage {

    @SerializedName("params")
    private List<Config> result;

    @Override
    public void handle()  {
        super.handle();

        RemoteConfig config = ((AppComponent) App.componentHolder.getComponent()).getRemoteConfig();
        // The config is cleared before the empty check, so no earlier key survives a new session
        // config, even an empty one.
        config.clear();

        if (result==null || result.isEmpty()) {
            ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusUpdateSessionConfig(false));
        } else {
            // Each typed field is checked on its own. An entry carrying several values calls
            // setValue under the same name for each, in the order number, string, boolean, date,
            // and the result of those repeated calls is up to RemoteConfig.
            for (Config el : result) {
                Float numberValue = el.numberValue;
                if (numberValue != null) {
                    config.setValue(el.name, numberValue);
                }
                String stringValue = el.stringValue;
                if (stringValue != null) {
                    config.setValue(el.name, stringValue);
                }
                Boolean booleanValue = el.booleanValue;
                if (booleanValue != null) {
                    config.setValue(el.name, booleanValue);
                }
                Date dateValue = el.dateValue;
                if (dateValue != null) {
                    config.setValue(el.name, dateValue);
                }
            }
            ((AppComponent) App.componentHolder.getComponent()).getBus().post(new BusUpdateSessionConfig(true));
        }
    }

}
