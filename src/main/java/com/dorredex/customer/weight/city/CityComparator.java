/*
 * Sorts City rows by sortLetter in string order, with "#" rows after all others.
 */
package com.dorredex.customer.weight.city;

import java.util.Comparator;

/**
 * Orders by sort letter, with "#" after every letter.
 */
public class CityComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        boolean other1 = "#".equals(o1.getSortLetter());
        boolean other2 = "#".equals(o2.getSortLetter());
        if (other1 || other2) {
            // Two "#" rows are equal; a single "#" row goes last.
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return o1.getSortLetter().compareTo(o2.getSortLetter());
    }
}
