// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): answers permission requests from the
// app's actual grant state (ContextCompat.checkSelfPermission) when subscribed; permissions not
// granted are also asked for from the system (ActivityCompat.requestPermissions), and answered as
// denied.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import io.reactivex.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    /** Looked up when a request runs, as the library does: the activity may still be starting. */
    private final Supplier<FragmentActivity> activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = () -> activity;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment::requireActivity;
    }

    /** Emits true once if every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** Emits one Permission for each permission asked. */
    public Observable<Permission> requestEach(String... permissions) {
        // The library throws on an empty list; here no names give no answers, so request() emits
        // true. The rationale flag is read before the system asks, not after the user answers as
        // in the library, so it is false on a first request.
        return Observable.defer(() -> {
            FragmentActivity host = activity.get();
            List<Permission> answers = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                boolean granted = isGranted(name);
                answers.add(new Permission(name, granted,
                        !granted && ActivityCompat.shouldShowRequestPermissionRationale(host, name)));
                if (!granted) {
                    missing.add(name);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(host, missing.toArray(new String[0]), REQUEST_CODE);
            }
            return Observable.fromIterable(answers);
        });
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
