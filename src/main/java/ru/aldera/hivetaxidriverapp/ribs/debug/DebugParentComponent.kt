package ru.aldera.hivetaxidriverapp.ribs.debug

/**
 * Implemented by a parent component that opens the debug screen.
 */
interface DebugParentComponent {
    fun debugBuilder(): DebugComponent.Builder
}
