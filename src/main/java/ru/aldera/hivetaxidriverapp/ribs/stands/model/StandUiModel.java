/*
 * Holds one stand for display: id and name are fixed when built, while note, code and the active
 * flag stay mutable so callers can update the model in place.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StandUiModel {

    public final long standId;
    @NonNull
    public final String name;

    @Nullable
    public String note;
    @NonNull
    public String code;
    public boolean active;

    public StandUiModel(long standId, @NonNull String name, @Nullable String note, @NonNull String code, boolean active) {
        this.standId = standId;
        this.name = name;
        this.note = note;
        this.code = code;
        this.active = active;
    }

}
