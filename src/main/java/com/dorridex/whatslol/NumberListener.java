package com.dorridex.whatslol;

/**
 * NumberAdapter calls these around list changes: before inserting or deleting an item, after an
 * insert completes, and when the last item is removed.
 */
public interface NumberListener {

    void onListEmpty();
    void onItemsChanged();
    void onItemInserted(NumberItem item);
    void onItemDeleted(NumberItem item);
}
