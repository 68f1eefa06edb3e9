package com.dorridex.whatslol;

/**
 * Receives the index of the chosen option from RadioAdapter, both when the adapter is built and on
 * each click.
 */
public interface SelectionListener {

    void onSelectionChanged(int position);
}
