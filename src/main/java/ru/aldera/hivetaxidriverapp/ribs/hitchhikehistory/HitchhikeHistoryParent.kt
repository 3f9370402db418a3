/*
 * Contract through which a parent hands the history screen its component builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory

interface HitchhikeHistoryParent {

    val builder: HitchhikeHistoryComponent.Builder
}
