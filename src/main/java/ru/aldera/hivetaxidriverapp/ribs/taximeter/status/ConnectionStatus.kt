package ru.aldera.hivetaxidriverapp.ribs.taximeter.status

/**
 * Тип статуса подключения
 */
enum class ConnectionStatus {
    /* GPS подключен и работет */
    GPS_OK,
    /* GPS ошибка */
    GPS_ERROR,
    /*Интернет подключен и работет*/
    NETWORK_OK,
    /*Интернет ошибка*/
    NETWORK_ERROR
}
