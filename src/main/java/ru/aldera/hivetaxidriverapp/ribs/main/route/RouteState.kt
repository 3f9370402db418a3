/*
 * Pairs a route name, which may be null, with an optional saved Bundle for restoring that route.
 */
package ru.aldera.hivetaxidriverapp.ribs.main.route

import android.os.Bundle

class RouteState(val route: String?, val savedState: Bundle?)
