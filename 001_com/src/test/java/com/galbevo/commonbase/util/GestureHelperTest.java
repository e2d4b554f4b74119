/*
 * Saves a four-cell pattern for a user, then checks that only the same cells in the same order
 * match it and that clearing removes it. GestureHelper.gestureKeyFile is set to null before each
 * test so that no key file from an earlier test is reused, and each test uses its own user name.
 */
package com.galbevo.commonbase.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galbevo.commonbase.CommonbaseTestApp;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.widget.LockPatternView.Cell;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonbaseTestApp.class)
public class GestureHelperTest {

    /**
     * Four cells, used as the saved pattern in both tests; their order is part of what gets
     * matched.
     */
    private final List<Cell> lShape = Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1));

    @Before
    public void newUser() {
        GestureHelper.gestureKeyFile = null;
    }

    @Test
    public void savedPatternMatchesOnlyTheSameCellsInOrder() {
        GestureHelper helper = new GestureHelper(BaseApplication.getInstance(), "13800000000");
        helper.savePattern(lShape);

        assertTrue(helper.hasPattern());
        assertTrue(helper.checkPattern(Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1))));
        // The same cells in reverse order must fail, so order is part of the pattern.
        assertFalse(helper.checkPattern(Arrays.asList(Cell.of(2, 1), Cell.of(2, 0), Cell.of(1, 0), Cell.of(0, 0))));
        // Same length and same first and last cells but different middle cells must fail.
        assertFalse(helper.checkPattern(Arrays.asList(Cell.of(0, 0), Cell.of(1, 1), Cell.of(2, 2), Cell.of(2, 1))));
    }

    @Test
    public void clearingRemovesThePattern() {
        GestureHelper helper = new GestureHelper(BaseApplication.getInstance(), "13900000000");
        helper.savePattern(lShape);

        helper.clearGesturePassword();

        assertFalse(helper.hasPattern());
    }
}
