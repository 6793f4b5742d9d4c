package app.network

import app.galberio.model.GalbeRioDataModel

/** Orders face-swap templates by the server's sort index. */
class SortIndexComparator : Comparator<GalbeRioDataModel> {
    override fun compare(a: GalbeRioDataModel, b: GalbeRioDataModel): Int = a.sortIndex.compareTo(b.sortIndex)
}
