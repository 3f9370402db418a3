/*
 * Chat component whose router works with ChatInteractor; its builder takes a chat id and a URL
 * through chainable setters, then build.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface ChatComponent2 : RouterComponent<ChatInteractor> {

    interface ChatComponentBuilder {
        fun build(): ChatComponent2

        fun setChatId(chatId: Long): ChatComponentBuilder
        fun setUrl(url: String): ChatComponentBuilder
    }
}
