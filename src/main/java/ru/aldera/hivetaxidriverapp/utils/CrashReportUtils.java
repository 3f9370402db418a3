/*
 * Collects device and app diagnostics and keeps a local log of ServerError reports in
 * "crash_driver.txt" under the crash directory in app files storage. Each report is stored as one
 * Gson JSON line: appendCrashReport adds a line, writeCrashReports replaces the whole file, and
 * readCrashReports parses every line back and sorts the result by time. getDeviceInfo builds a
 * readable text block from location providers, build fields, sensor and Play Services status, and
 * display size. It reaches the Context through App.instance, so that must be set before these
 * methods run. hideKeyboard is a separate helper for the soft keyboard.
 */
package ru.aldera.hivetaxidriverapp.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import app.util.text.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;
import ru.aldera.hivetaxidriverapp.di.AppComponent;

public final class CrashReportUtils {

    /**
     * Builds the path by appending "/crash" to the app's internal files directory; every reader
     * and writer here uses this directory.
     */
    public static String getCrashDir() {
        return StringUtils.concatStrings2(((AppComponent) App.instance.getComponent()).getContext().getFilesDir().getAbsolutePath(), "/crash");
    }


    public static String getDeviceInfo() {

        DisplayMetrics metrics = ((AppComponent) App.instance.getComponent()).getContext().getResources().getDisplayMetrics();
        String app_ver = App.instance.getAppVersion();
        StringBuilder g = new StringBuilder();
        LocationManager manager = (LocationManager) ((AppComponent) App.instance.getComponent()).getContext().getSystemService(Context.LOCATION_SERVICE);
        StringBuilder sb = new StringBuilder("Геолокация:\n");
        List<String> providers = manager != null ? manager.getProviders(true) : null;
        int providersAmount = providers != null ? providers.size() : 0;
        // Location counts as off when no provider is enabled, or when the only enabled one is the
        // passive provider.
        boolean nolocation = (providersAmount == 0) || (providersAmount == 1 && LocationManager.PASSIVE_PROVIDER.equals(providers.get(0)));
        if (nolocation) {
            // In this case the "Геолокация:" header is dropped, and the text holds only the status
            // message.
            sb = new StringBuilder("нет разрешенных/отключена");
        } else {
            for (String s : providers) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(s)) {
                    sb.append(s).append(", ");
                }
            }
            // убираем последнюю запятую
            String geo_service = sb.toString().trim();
            // After trim drops the final space, this removes the trailing comma; e.g. providers
            // [gps, passive, network] give "Геолокация:\ngps, network, ", which ends up as
            // "Геолокация:\ngps, network".
            geo_service = geo_service.substring(0, geo_service.length() - 1);
            sb = new StringBuilder(geo_service);
        }
        SensorManager sensorManager = (SensorManager) ((AppComponent) App.instance.getComponent()).getContext().getSystemService(Context.SENSOR_SERVICE);
        // Each item goes on its own line; GOOGLE is true only when Play Services availability
        // returns 0 (success). The height in dp and the "dp" suffix go to
        // StringUtils.appendIntAndString, which finishes the text.
        return StringUtils.appendIntAndString(g.append(sb.toString())
                .append("\nВерсия: ").append(app_ver)
                .append("\nAndroid OS SDK_INT: ").append(Build.VERSION.SDK_INT)
                .append("\nDEVICE: ").append(Build.DEVICE)
                .append("\nМОДУЛЬ УСКОРЕНИЯ/ДВИЖЕНИЯ: ")
                .append(sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null ? "ДА" : "НЕТ")
                .append("\nPRODUCT: ").append(Build.PRODUCT)
                .append("\nMANUFACTURER: ").append(Build.MANUFACTURER)
                .append("\nBRAND: ").append(Build.BRAND)
                .append("\nMODEL: ").append(Build.MODEL)
                .append("\nGOOGLE: ").append(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(((AppComponent) App.instance.getComponent()).getContext()) == 0).append("\nDENSITY: ")
                .append(metrics.density)
                .append("\nDISPLAY: ").append(metrics.widthPixels)
                .append("px X ").append(metrics.heightPixels).append("px")
                .append("\nDISPLAY_DP: ").append(toDp(metrics.widthPixels))
                .append("dp X "), toDp(metrics.heightPixels), "dp");
    }

    /**
     * Divides by the display density and adds 0.5 before the int cast, so positive values round to
     * the nearest dp; e.g. 720 px at density 2.625 gives 274.3 + 0.5, which becomes 274.
     */
    private static int toDp(float pixels) {
        return (int) (pixels / ((AppComponent) App.instance.getComponent()).getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Does nothing for a null view; otherwise asks the input method manager to hide the keyboard
     * for that view's window.
     */
    public static void hideKeyboard(View view) {
        if( view == null ) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if( imm != null ) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void appendCrashReport(ServerError serverError) {
        // Stamps the report with the current time before saving, so the time sort in
        // readCrashReports has a value to use.
        serverError.time = TimeUtils.instance.currentTime();
        File crashDir = new File(getCrashDir());
        String filePath = crashDir.toString() + "/crash_driver.txt";
        if (!crashDir.exists()) {
            // mkdir creates only the last directory level; the files directory above it comes from
            // the Context.
            crashDir.mkdir();
        }
        FileWriter writer = null;
        try {
            String json = new Gson().toJson(serverError);
            // Opens the file in append mode, so earlier reports are kept. Gson's default output
            // has no line breaks, so each report stays on one line.
            writer = new FileWriter(filePath, true);
            writer.write(json + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void writeCrashReports(ArrayList<ServerError> errors) {
        File crashDir = new File(getCrashDir());
        String filePath = crashDir.toString() + "/crash_driver.txt";
        if (!crashDir.exists()) {
            crashDir.mkdir();
        }
        File crashFile = new File(filePath);
        if (crashFile.exists()) {
            // Deleting first means the file ends up holding exactly the given list; an empty list
            // leaves an empty file.
            crashFile.delete();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(filePath, true);
            for (ServerError serverError : errors) {
                // Writes one JSON line per error in list order, matching the format
                // readCrashReports parses.
                writer.write(new Gson().toJson(serverError) + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static ArrayList<ServerError> readCrashReports() {
        try {
            File crashDir = new File(CrashReportUtils.getCrashDir());
            File infoFilePath = new File(crashDir.toString());
            File infoFileName = new File(infoFilePath, "crash_driver.txt");

            // Throws if the file does not exist; the outer catch then makes the method return
            // null, not an empty list.
            FileInputStream inputStream = new FileInputStream(infoFileName);
            ArrayList<ServerError> tmpErrors = new ArrayList<>();
            try {
                InputStreamReader inputReader = new InputStreamReader(inputStream);
                BufferedReader buffReader = new BufferedReader(inputReader);
                String line = null;
                // Every line is parsed as one ServerError. A blank line gives a null entry, and a
                // malformed line throws, which makes the whole read return null.
                while ((line = buffReader.readLine()) != null) {
                    Gson gson = new Gson();
                    ServerError serverError = gson.fromJson(line, ServerError.class);
                    tmpErrors.add(serverError);
                }
            } finally {
                // Closing the base stream in finally also releases the reader chain built on it,
                // even if parsing fails.
                inputStream.close();
            }

            //сортировка по времени отправки(так показываем список отчетов в активити)
            if (tmpErrors.size() > 1) {
                Collections.sort(tmpErrors, ServerErrorOrder.BY_TIME);
            }

            return tmpErrors;
        } catch (Exception e) {
            e.printStackTrace();
            // Null means the file was missing or unreadable; an existing but empty file gives an
            // empty list.
            return null;
        }
    }

}
