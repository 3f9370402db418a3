package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;

/**
 * The application graph as its builder returns it. AppComponent is the one implementation.
 */
public interface AppComponent2 {

    MainSubcomponent.Builder mainBuilder();

    interface AppComponentBuilder {

        AppComponentBuilder context(Context context);

        AppComponent2 build();
    }
}
