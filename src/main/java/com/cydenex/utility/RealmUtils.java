package com.cydenex.utility;

import io.realm.RealmResults;

/**
 * Checks on Realm query results.
 */
public class RealmUtils {

    /** True when the query gave no result object or found nothing. */
    public static boolean isEmptyOrNull(RealmResults<?> results) {
        return results == null || results.isEmpty();
    }
}
