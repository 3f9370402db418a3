package ru.aldera.hivetaxidriverapp.utils;

import java.util.Comparator;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

/**
 * Orders of the stored error reports.
 */
final class ServerErrorOrder {
    /**
     * By the time a report was written, oldest first; a report without a time comes first.
     */
    static final Comparator<ServerError> BY_TIME =
            Comparator.comparing((ServerError error) -> error.time, Comparator.nullsFirst(Comparator.naturalOrder()));

    private ServerErrorOrder() {
    }
}
