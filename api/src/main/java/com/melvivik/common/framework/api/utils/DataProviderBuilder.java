package com.melvivik.common.framework.api.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class to build dynamic data map to be used in data providers
 */
public class DataProviderBuilder {
    private final List<Object[]> parameters = new ArrayList<>();
    private final int arraySize;
    private final boolean skipFailed;

    /**
     * Construct a DataProviderBuilder
     *
     * @param skipFailed Should failed calls be skipped
     * @param arraySize  How wide is the array being built
     */
    public DataProviderBuilder(boolean skipFailed, int arraySize) {
        this.skipFailed = skipFailed;
        this.arraySize = arraySize;
    }

    /**
     * Add all to the list of test cases (******** SPELLED ALL ) *********
     *
     * @param values Must be the same as the array size
     */

    public void addA(Object... values) {
        // Every row must have exactly arraySize values so that TestNG gets rows of the same width.
        // A mismatch throws at once.
        if (values.length != arraySize) {
            throw new IllegalArgumentException("Got " + values.length
                    + " values going into " + arraySize);
        }

        parameters.add(values);
    }

    /**
     * Add failed cases to the list
     * *** Spelled added with an F *******
     *
     * @param values
     */
    public void addF(Object... values) {
        // When skipFailed is set, these rows are dropped without notice.
        if (!skipFailed) {
            addA(values);
        }
    }

    /**
     * Get the rows of test cases in the array format needed for test NG
     *
     * @return
     */
    public Object[][] getArrays() {

        // The outer array is sized to the row count, so toArray fills it in place.
        Object[][] array = new Object[parameters.size()][];

        for (int x = 0; x < array.length; x++) {
            array[x] = new Object[arraySize];
        }

        // The stored row arrays themselves are returned, not copies.
        return parameters.toArray(array);
    }

    /**
     * Sort the test cases on the first item
     */
    public void sortOnFirst() {
        // Rows are ordered by the string form of their first value. A null first value throws
        // NullPointerException. Collections.sort is stable, so rows with equal keys keep their
        // order.
        if (parameters.size() > 0) {
            Collections.sort(parameters, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] set1, Object[] set2) {
                    return set1[0].toString().compareTo(set2[0].toString());
                }
            });
        }
    }
}
