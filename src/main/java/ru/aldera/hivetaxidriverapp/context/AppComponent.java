package ru.aldera.hivetaxidriverapp.context;

import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.SettingsStore;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.tracking.RideTracker;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

/**
 * The app-wide objects as the socket messages, screens and helpers reach them through
 * App's component. di.AppComponent implements it; several names here return the same object.
 */
public interface AppComponent {

    /** The network manager: main WebSocket, REST APIs and the central login helper. */
    ApiProvider apiProvider();

    ApiProvider getNetworkManager();

    ApiProvider getSocketManager();

    ApiProvider getNetwork();

    ApiProvider getNetworkComponent();

    HiveBus hiveBus();

    HiveBus bus();

    HiveBus getBus();

    HiveBus getEventBus();

    DriverState driverState();

    DriverState getDriverState();

    DriverState getAppState();

    DriverState getDriverProfile();

    DriverState getOrderStore();

    DriverState orderRepository();

    DatabaseHelper getRepository();

    DatabaseHelper newsHelper();

    RemoteConfig remoteConfig();

    RemoteConfig getRemoteConfig();

    SettingsStore getSettings();

    SettingsDriver userSettings();

    SettingsDriver getPreferences();

    SettingsDriver getOrderFilterManager();

    LocationMonitor locationMonitor();

    LocationMonitor getLocationMonitor();

    SoundPlayer soundPlayer();

    SoundPlayer getSoundPlayer();

    StatusTracker getStatusTracker();

    RideTracker eventLogger();
}
