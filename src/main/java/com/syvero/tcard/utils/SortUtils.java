/*
 * Sorts card summaries in place by creation time, newest first, and returns the same list object.
 */
package com.syvero.tcard.utils;

import com.syvero.tcard.bean.local.TCardSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortUtils {
    public static ArrayList<TCardSummary> sortIntMethod(ArrayList<TCardSummary> tCardSummaries) {
        Collections.sort(tCardSummaries, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                TCardSummary stu1 = (TCardSummary) o1;
                TCardSummary stu2 = (TCardSummary) o2;
                // Returns -1 when the first time is larger, so times 5 and 3 order as 5 then 3.
                // Equal times return 0, and Collections.sort keeps their order.
                return stu1.getCreateTime() < stu2.getCreateTime() ? 1 : (stu1.getCreateTime() == stu2.getCreateTime() ? 0 : -1);
            }
        });
        return tCardSummaries;
    }
}
