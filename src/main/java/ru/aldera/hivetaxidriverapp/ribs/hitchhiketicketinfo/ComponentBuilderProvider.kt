package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

/** Предоставляет билдер компонента информации о заявке */
fun interface ComponentBuilderProvider { fun ticketInfoBuilder(): HitchhikeTicketInfoComponent.Builder }
