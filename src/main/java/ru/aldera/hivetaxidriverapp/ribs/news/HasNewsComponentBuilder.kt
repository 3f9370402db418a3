/*
 * Lets its implementer hand out the builder for the news component.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

interface HasNewsComponentBuilder {
    val builder: NewsComponent.Builder
}
