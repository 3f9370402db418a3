package ru.aldera.hivetaxidriverapp.ribs.push.rib

/**
 * Has no members or bindings of its own.
 */
class PushModule
