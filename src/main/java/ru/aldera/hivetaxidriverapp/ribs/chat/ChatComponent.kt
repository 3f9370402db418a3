package ru.aldera.hivetaxidriverapp.ribs.chat

/**
 * Module of one chat component. Each chat component gets its own instance, and ChatModule makes
 * that component's chat connector from it.
 */
class ChatComponent
