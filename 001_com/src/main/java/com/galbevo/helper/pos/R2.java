/*
 * Each nested id field takes its value from the matching R.id entry, so the ids can be written as
 * R2.id names.
 */
package com.galbevo.helper.pos;

/**
 * ButterKnife's R2 of the helper.pos module: the ids of R under constant names, for @BindView in
 * library modules (the butterknife Gradle plugin generates it there; this build has no such step).
 * Only the ids the module's @BindView lines name (PotentialCustomerActivity).
 */
public final class R2 {
    /**
     * The class has no instances; only its nested constants are read.
     */
    private R2() {
    }

    public static final class id {
        public static final int rv_list = R.id.rv_list;
        public static final int refreshLayout = R.id.refreshLayout;

        private id() {
        }
    }
}
