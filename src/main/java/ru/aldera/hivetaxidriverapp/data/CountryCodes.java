/*
 * Looks up flag drawables and support checks for short language and country codes from fixed
 * tables built once when the class loads. It also answers country name, phone mask and phone
 * prefix lookups from the region list held by the app component's driver state. Each region-based
 * lookup rebuilds a code-keyed map from that list on every call, so results follow the latest list
 * set there. A code that repeats in the list is answered by its last entry.
 */
package ru.aldera.hivetaxidriverapp.data;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.hivetaxi.driver.severskcomfort.R;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.ribs.registration.models.Country;

public final class CountryCodes {
    public static final int defaultValue = 0;
    /**
     * Codes accepted by isLanguageSupported; matching is exact and case-sensitive, so "RU" is not
     * supported even though "ru" is.
     */
    private static final ArrayList<String> languageCodes;
    /**
     * Codes accepted by isCountrySupported, all lower case, so callers must lower-case a code
     * before checking it.
     */
    private static final ArrayList<String> countryCodes;
    /**
     * Keys mix country and language codes so that a country and its language share one drawable,
     * e.g. "by" and "be" both give the same flag.
     */
    private static final ArrayMap<String, Integer> flagResources;

    static {
        languageCodes = new ArrayList<>();
        languageCodes.add("ru");
        languageCodes.add("pl");
        languageCodes.add("ky");
        languageCodes.add("kg");
        languageCodes.add("az");
        languageCodes.add("be");
        languageCodes.add("en");
        languageCodes.add("uk");
        languageCodes.add("uz");
        languageCodes.add("tr");
        languageCodes.add("kk");
        languageCodes.add("md");
        languageCodes.add("am");
        languageCodes.add("iq");
        languageCodes.add("ka");
        languageCodes.add("ro");
        languageCodes.add("sys");

        countryCodes = new ArrayList<>();
        countryCodes.add("aa");
        countryCodes.add("am");
        countryCodes.add("pl");
        countryCodes.add("az");
        countryCodes.add("by");
        countryCodes.add("ge");
        countryCodes.add("iq");
        countryCodes.add("kz");
        countryCodes.add("ru");
        countryCodes.add("tr");
        countryCodes.add("ua");
        countryCodes.add("uz");
        countryCodes.add("kg");
        countryCodes.add("ro");
        countryCodes.add("md");
        countryCodes.add("cy");
        countryCodes.add("ca");

        flagResources = new ArrayMap<>();
        flagResources.put("ru", R.drawable.ru);
        flagResources.put("pl", R.drawable.pl);
        flagResources.put("ua", R.drawable.ua);
        flagResources.put("by", R.drawable.by);
        flagResources.put("be", R.drawable.by);
        flagResources.put("kz", R.drawable.kz);
        flagResources.put("kk", R.drawable.kz);
        flagResources.put("us", R.drawable.us);
        flagResources.put("en", R.drawable.us);
        flagResources.put("tr", R.drawable.tr);
        flagResources.put("az", R.drawable.az);
        flagResources.put("uz", R.drawable.uz);
        flagResources.put("md", R.drawable.md);
        flagResources.put("am", R.drawable.am);
        flagResources.put("iq", R.drawable.iq);
        flagResources.put("ge", R.drawable.ge);
        flagResources.put("ka", R.drawable.ge);
        flagResources.put("ro", R.drawable.ro);
        flagResources.put("kg", R.drawable.kg);
        flagResources.put("ca", R.drawable.ca);
    }

    public static Integer getFlagResource(String languageCode) {
        // Returns null for a code that has no entry, so callers must check the result before using
        // it as a resource id.
        return flagResources.get(languageCode);
    }

    /**
     * Название страны по её коду.
     *
     * @param languageCode Код страны.
     * @return Название страны или пустая строка.
     */
    public static String getCountryName(String languageCode) {
        // Rebuilt from the current region list on each call, so names reflect the latest list set
        // on the driver state.
        SimpleArrayMap<String, String> countries = new ArrayMap<>();

        // Собираем названия стран по их кодам
        for (Country country : ((AppComponent) App.instance.getComponent()).getDriverState().getRegions()) {
            countries.put(country.code, country.name);
        }

        String countryName = countries.get(languageCode);
        if (countryName == null) {
            countryName = "";
        }

        return countryName;
    }

    /**
     * Маска телефона по коду страны.
     *
     * @param languageCode Код страны.
     * @return Маска телефона.
     */
    public static String getPhoneMask(String languageCode) {
        SimpleArrayMap<String, String> phoneMasks = new ArrayMap<>();

        // Собираем маски по кодам стран
        List<Country> countries = ((AppComponent) App.instance.getComponent())
                .getDriverState().getRegions();
        if (countries == null) {
            // No region list yet gives null, unlike an unknown code, which gets the fallback mask
            // below.
            return null;
        }

        for (Country country : countries) {
            if (country.phoneMask == null) {
                // Regions without a mask are left out of the map, so their code falls through to
                // the twenty-slot fallback.
                continue;
            }

            // Only lower-case "x" is replaced here; an upper-case "X" is left as it is.
            phoneMasks.put(country.code,
                           // "x" в маске заменяется на "#"
                           country.phoneMask.replace("x", "#"));
        }

        String phoneMask = phoneMasks.get(languageCode);
        if (phoneMask == null) {
            // An unknown code gets twenty digit slots with no formatting.
            phoneMask = "####################";
        } else {
            // A known mask gets ten more digit slots after a space, e.g. "(###)" becomes "(###)
            // ##########".
            phoneMask = phoneMask + " ##########";
        }

        return phoneMask;
    }

    /**
     * Телефонный код по коду страны.
     *
     * @param languageCode Код страны.
     * @return Телефонный код.
     */
    public static String getPhonePrefix(String languageCode) {
        SimpleArrayMap<String, String> phonePrefixes = new ArrayMap<>();

        // Собираем телефонные коды по кодам стран
        List<Country> countries = ((AppComponent) App.instance.getComponent())
                .getDriverState().getRegions();
        if (countries == null) {
            return null;
        }

        for (Country country : countries) {
            // A region whose phoneCode is 7 gives the prefix "+7".
            phonePrefixes.put(country.code,
                    "+" + country.phoneCode);
        }

        // An unknown code gives null, the same result as a missing region list.
        if (!phonePrefixes.containsKey(languageCode)) {
            return null;
        }

        return phonePrefixes.get(languageCode);
    }

    /**
     * @param languageCode Код языка.
     * @return Поддерживается ли язык.
     */
    public static boolean isLanguageSupported(String languageCode) {
        // Exact match against the fixed list; null or any code not in the list returns false.
        return languageCodes.contains(languageCode);
    }

    /**
     * @param countryCode Код страны.
     * @return Поддерживается ли страна.
     */
    public static boolean isCountrySupported(String countryCode) {
        // Exact, case-sensitive match, so "RU" returns false while "ru" returns true.
        return countryCodes.contains(countryCode);
    }
}
