package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

/**
 * Marks the requests of the session handshake (Session.time, Session.auth). WSConnector sends them
 * before the session is authorized; other requests wait until Session.auth succeeds.
 */
public interface WSSessionAuthType {
}
