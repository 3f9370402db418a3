package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

class LoadActiveTicketsCount(private val interactor: HitchhikeTicketsInteractor) {
    suspend operator fun invoke() {
        // A failed request counts as zero tickets and clears the text.
        val count = try {
            interactor.getHitchhikeApi().getActiveDriverTickets().size
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // Counts above nine are capped, e.g. 12 shows "9+".
        interactor.textState.value = when {
            count == 0 -> null
            count < 10 -> count.toString()
            else -> "9+"
        }
    }
}
