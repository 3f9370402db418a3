/*
 * Exposes the builder that creates chat components to whoever holds it.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

interface ChatBuilderProvider {
    val chatBuilder: ChatComponent2.ChatComponentBuilder
}
