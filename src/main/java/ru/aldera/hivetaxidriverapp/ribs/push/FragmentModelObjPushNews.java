/*
 * Parses the push JSON once the view exists and fills two text views from it, hiding each one
 * whose value is absent. The OK tap removes the fragment through the parent fragment manager.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.ui.list.BaseFragment;

/**
 * Pop-up of one push that has just arrived. Argument "modelObjPushNews" is the push as JSON; its
 * title and message are shown, and the OK button closes the pop-up.
 */
public final class FragmentModelObjPushNews extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String json = getArguments() != null ? getArguments().getString("modelObjPushNews") : null;
        // No arguments or no key gives an empty object, so both texts are hidden; text that is not
        // a JSON object throws here.
        final JsonObject push = json != null ? JsonParser.parseString(json).getAsJsonObject() : new JsonObject();

        showText(view.findViewById(R.id.title), push.get("title"));
        showText(view.findViewById(R.id.message), push.get("message"));
        // commitAllowingStateLoss lets the close run after the state is saved without throwing,
        // though the removal may then be lost on restore.
        view.findViewById(R.id.ok_button).setOnClickListener(v ->
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
    }

    /**
     * A missing key or JSON null hides the view; numbers and booleans show in their string form.
     */
    private static void showText(TextView view, @Nullable JsonElement value) {
        if (value == null || value.isJsonNull()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(value.getAsString());
        }
    }
}
