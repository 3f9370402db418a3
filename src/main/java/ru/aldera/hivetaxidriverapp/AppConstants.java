package ru.aldera.hivetaxidriverapp;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Постоянные приложения.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /**
     * Languages the app offers besides the system one.
     */
    public static final String[] defaultLocales = {"ru", "en"};

    /**
     * Map providers, by the selected map index. "OSM" selects OpenStreetMap tiles.
     */
    public static final String[] mapsArray = {"Google", "OSM"};

    /**
     * Packages of the organizations this build may serve.
     */
    public static final String[] PACKAGE_NAMES = {"com.hivetaxi.driver.severskcomfort"};

    public static final String[] stringArray = {};

    public static final String[] VALUES = {};

    /**
     * Icons of the support rows, in the order of support_items_names; a row without an icon is
     * shown without one.
     */
    public static final int[] supportItemsIcons = {R.drawable.ic_support_faq, R.drawable.ic_support_contact};

    public static final String OWNER_LINKS = "http://operator.example/";

    public static final String OFERTA_URL = "http://operator.example/oferta";

    /**
     * The acquiring shop's credentials are not part of this tree; empty values leave card payments
     * unavailable.
     */
    public static final String TINKOFF_BRANCH_ID = "";
    public static final String TINKOFF_PASSWORD = "";
    public static final String TINKOFF_PUBLIC_KEY = "";
}
