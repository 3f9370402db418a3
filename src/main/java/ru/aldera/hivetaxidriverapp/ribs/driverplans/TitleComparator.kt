/*
 * Orders driver plans by title without regard to case. Titles are lowercased with the root locale,
 * so the order does not depend on the device language.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import ru.aldera.hivetaxidriverapp.ribs.driverplans.model.DriverPlanModel
import java.util.Comparator
import java.util.Locale

object TitleComparator : Comparator<DriverPlanModel> {
    override fun compare(t0: DriverPlanModel, t1: DriverPlanModel): Int {
        return t0.title.lowercase(Locale.ROOT).compareTo(t1.title.lowercase(Locale.ROOT))
    }
}
