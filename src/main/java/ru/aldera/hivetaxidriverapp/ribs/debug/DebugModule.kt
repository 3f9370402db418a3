package ru.aldera.hivetaxidriverapp.ribs.debug

/**
 * Has no members or bindings of its own.
 */
class DebugModule
