/*
 * A filter category as the host hands it to the filter screen (Intent extra "KEY_ITEM_DATA"): its
 * filters, grouped by folder in list order, and the mask shapes that go with them.
 */
package g3.module.g3libfilter.data.entities

import java.io.Serializable

class DataCateFilter(
    val listFilter: ArrayList<DataAllFilter>,
    val listShape: ArrayList<DataShapeFilter>
) : Serializable
