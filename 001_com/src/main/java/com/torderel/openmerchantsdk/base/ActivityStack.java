/*
 * Process-wide registry of live activities in the order they were added, used to find and finish
 * them by class or name. Activities are added by OpenMerchantBaseActivity and removed again when
 * they finish.
 */
package com.torderel.openmerchantsdk.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈管理
 */
public class ActivityStack {
    private static ActivityStack mActivityStack = new ActivityStack();
    private List<Activity> mActivityList;

    private ActivityStack() {
        // The synchronized wrapper makes individual add, remove and get calls atomic across
        // threads.
        mActivityList = Collections.synchronizedList(new LinkedList<Activity>());
    }

    public static ActivityStack getInstance() {
        return mActivityStack;
    }

    public void addActivity(Activity act) {
        mActivityList.add(act);
    }

    public void exit(Context ctx) {
        popAllActivities();
        // Ends the whole process after finishing every activity; ctx is not used.
        System.exit(0);
    }

    public Activity getActivityByClass(Class actCls) {
        for (Activity activity : mActivityList) {
            if (activity.getClass().equals(actCls)) {
                return activity;
            }
        }

        return null;
    }

    public Activity getActivityByClassName(String className) {
        for (Activity activity : mActivityList) {
            // Substring match on the fully qualified name, so "Info" returns the oldest activity
            // whose class name contains it.
            if (activity.getClass().getName().contains(className)) {
                return activity;
            }
        }
        return null;
    }

    public void popActivities(Class... actClses) {
        for (Class actCls : actClses) {
            popActivity(actCls);
        }
    }

    public void popActivity(Class actCls) {
        Activity activity = getActivityByClass(actCls);
        popActivity(activity);
    }

    public void popAllActivities() {
        // Ends only because finish() takes the activity out of the list, as
        // OpenMerchantBaseActivity.finish does; the newest activity is finished first.
        while (mActivityList.size() > 0) {
            mActivityList.get(mActivityList.size() - 1).finish();
        }
    }

    /**
     * Finishes activities from newest down, stopping at the first one of a listed class, which
     * stays; with a stack A, B, C and argument A, first C and then B are finished.
     */
    public void popUntilActivity(Class... actClses) {
        List<Activity> popActList = new ArrayList<>();
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity activity = mActivityList.get(i);
            boolean shouldBreak = false;
            for (Class aClass : actClses) {
                if (activity.getClass().equals(aClass)) {
                    shouldBreak = true;
                    break;
                }
            }

            if (shouldBreak) {
                break;
            }

            popActList.add(activity);
        }

        for (Activity activity : popActList) {
            popActivity(activity);
        }
    }

    public boolean removeActivity(Activity activity) {
        return mActivityList.remove(activity);
    }

    public void popActivity(Activity activity) {
        // Finishes only activities that were in the list, so null or unknown ones are ignored.
        boolean removeSucc = removeActivity(activity);
        if (activity != null && removeSucc) {
            activity.finish();
        }
    }
}
