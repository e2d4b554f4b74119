/*
 * Runs a permission request or a startActivityForResult from its own short-lived activity and
 * reports the outcome to a caller. Static start methods store the caller's callback, requester or
 * starter in static fields and launch this activity; onCreate then runs any pending starter and
 * requests the permissions named by any pending callback. Each result path takes the pending
 * object, nulls the field so it fires once, calls it and finishes. Because the fields are static,
 * starting a second request before the first is consumed replaces the first one's callback.
 */
package com.torderel.wallet.kits.core.modules;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torderel.wallet.kits.R;
import com.torderel.wallet.kits.widget.PermissionRequester;
import com.torderel.wallet.kits.widget.PermissionRequester.PermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransferActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Static so the new instance can reach objects handed to the static start methods; each is
     * nulled once consumed.
     */
    public static PermissionCallback pendingCallback;
    public static PermissionRequester pendingRequest;
    public static PermissionRequester.ActivityStarter pendingStarter;

    public static String requestCodeKey = "request_code_key";
    public static String messageRationaleKey = "message_rationale_key";

    /**
     * Falls back to -199 when the launching intent has no request code extra, as with
     * startWithStarter.
     */
    public int requestCode;
    /**
     * Set by requestPermissions to the still-denied subset; the dialog buttons and
     * onRequestPermissionsResult work from this array.
     */
    public String[] permissions;
    public String rationaleMessage;

    public static String[] getPermissions(TransferActivity activity) {
        return activity.permissions;
    }

    public static void closeRequest(TransferActivity activity,
                                    int requestCode,
                                    String[] permissions) {
        activity.finishRequest(requestCode, permissions);
    }

    /**
     * 权限未获取时，跳转授权页
     */
    public static boolean showSettingsDialog(final Activity activity, String messageAuth, int posTextResId, int negTextResId, DialogInterface.OnClickListener onClickListener, List<String> perms) {
        // Stops at the first permission that is not granted and for which no rationale should be
        // shown (the system reports this for never-asked or "don't ask again" permissions), shows
        // a dialog offering the app's settings page and returns true. Returns false with no dialog
        // when no listed permission matches, including an empty list.
        for (String s : perms) {
            if (ContextCompat.checkSelfPermission(activity, s) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, s)) {
                if (null == activity) {
                    return true;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(messageAuth);
                builder.setPositiveButton(posTextResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        // The settings result goes to the passed activity's onActivityResult with
                        // request code 16061.
                        activity.startActivityForResult(intent, 16061);
                    }
                });
                builder.setNegativeButton(negTextResId, onClickListener);
                builder.create().show();
                return true;
            }
        }
        return false;
    }

    /**
     * 获取未授权的权限
     */
    public static String[] getDeniedPermissions(Activity activity, String[] perms) {
        // Keeps input order and only ungranted entries, e.g. {CAMERA, RECORD_AUDIO} with camera
        // granted gives {RECORD_AUDIO}; empty input gives an empty array.
        ArrayList<String> deniedList = new ArrayList<>();
        for (String permission : perms) {
            boolean hasGranted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (!hasGranted) {
                deniedList.add(permission);
            }
        }
        return deniedList.toArray(new String[deniedList.size()]);
    }

    /**
     * 开始权限申请
     */
    public static synchronized void startPermissionRequest(Activity activity,
                                                           String messageAuth,
                                                           int requestCode,
                                                           PermissionCallback callback) {
        // Set before launch because the new instance reads it in onCreate; the permissions
        // themselves come from callback.initPermissions() there, not from the intent.
        TransferActivity.pendingCallback = callback;
        Intent intent = new Intent(activity, TransferActivity.class);
        intent.putExtra(requestCodeKey, requestCode);
        intent.putExtra(messageRationaleKey, messageAuth);
        activity.startActivity(intent);
    }

    public static void startIntentForResult(Activity activity,
                                            final Intent intent,
                                            final int requestCode,
                                            PermissionRequester permissionRequester) {
        // Wrapping the intent in a starter makes onCreate launch it from this activity, so the
        // result lands in onActivityResult here and reaches the requester.
        startWithStarter(activity, new PermissionRequester.ActivityStarter() {
            @Override
            public void startActivityForResult(Activity activity) {
                activity.startActivityForResult(intent, requestCode);
            }
        }, permissionRequester);
    }

    public static void startWithStarter(Activity activity, PermissionRequester.ActivityStarter activityStarter, PermissionRequester requester) {
        // No extras are put, so requestCode stays -199 and the permission path runs only if a
        // callback is also pending.
        pendingRequest = requester;
        pendingStarter = activityStarter;
        Intent intent = new Intent(activity, TransferActivity.class);
        activity.startActivity(intent);
    }

    public final synchronized void finishRequest(int requestCode, String... permissions) {
        finish();
    }

    @Override
    public synchronized void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks the actual grant state of this.permissions rather than grantResults. On any
        // denial the callback gets the full set that was denied before asking, e.g. both of two
        // even if one was just granted. With no pending callback the activity is not finished
        // here.
        PermissionCallback callback = TransferActivity.pendingCallback;
        if (callback != null) {
            TransferActivity.pendingCallback = null;
            if (getDeniedPermissions(this, this.permissions).length == 0) {
                callback.onPermissionGranted(requestCode);
            } else {
                callback.onPermissionDenied(requestCode, Arrays.asList(this.permissions));
            }
            finish();
        }
    }

    /**
     * Finishes even when no callback is pending.
     */
    public final synchronized void notifyGranted(int requestCode) {
        PermissionCallback callback = pendingCallback;
        if (callback != null) {
            pendingCallback = null;
            callback.onPermissionGranted(requestCode);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCode = getIntent().getIntExtra(requestCodeKey, -199);
        rationaleMessage = getIntent().getStringExtra(messageRationaleKey);

        // The starter runs first and is then nulled so it launches only once.
        if (pendingStarter != null) {
            pendingStarter.startActivityForResult(this);
            pendingStarter = null;
        }

        if (pendingCallback != null) {
            String[] aPermissions = pendingCallback.initPermissions();
            requestPermissions(rationaleMessage, R.string.kits_confirm, R.string.kits_refuse, requestCode, aPermissions);
        }
    }

    public final void requestPermissions(String message,
                                         int posText,
                                         int negText,
                                         final int requestCode,
                                         String... requestedPermissions) {
        // Also stored in the field so the dialog listeners and the system result refer to the same
        // denied set.
        final String[] deniedPermissions = permissions = getDeniedPermissions(this, requestedPermissions);

        // Nothing to ask: reports granted at once and finishes without showing anything.
        if (deniedPermissions.length == 0) {
            notifyGranted(requestCode);
            return;
        }

        // One denied permission that warrants a rationale is enough to show the dialog for all of
        // them.
        boolean shouldShowRationale = false;
        for (String perm : deniedPermissions) {
            shouldShowRationale = shouldShowRationale || ActivityCompat.shouldShowRequestPermissionRationale(TransferActivity.this, perm);
        }

        if (shouldShowRationale) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton(posText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming asks the system for all stored denied permissions; the answer
                    // arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(TransferActivity.this, getPermissions(TransferActivity.this), requestCode);
                }
            });

            // Refusing reports the denial to the pending callback and finishes the activity.
            builder.setNegativeButton(negText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionCallback callback = TransferActivity.pendingCallback;
                    if (callback != null) {
                        TransferActivity.pendingCallback = null;
                        callback.onPermissionDenied(requestCode, Arrays.asList(getPermissions(TransferActivity.this)));
                    }
                    closeRequest(TransferActivity.this, requestCode, getPermissions(TransferActivity.this));
                }
            });
            builder.create().show();
        } else {
            // No rationale needed, so the system is asked directly.
            ActivityCompat.requestPermissions(this, deniedPermissions, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result of the activity launched by the starter, then always finishes.
        PermissionRequester requester = pendingRequest;
        if (requester != null) {
            pendingRequest = null;
            requester.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }
}
