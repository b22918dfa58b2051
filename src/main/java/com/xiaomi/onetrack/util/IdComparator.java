package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Orders the MEID list before it is hashed, so that the same ids give the same list. */
public class IdComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
