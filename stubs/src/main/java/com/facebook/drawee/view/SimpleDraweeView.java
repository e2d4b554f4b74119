// Stand-in for Fresco's SimpleDraweeView: Fresco decodes with native code this host lacks, so the
// view is a plain ImageView that shows file and resource uris itself (network uris show nothing).
package com.facebook.drawee.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    /** file: decoded from the file; android.resource: the resource id; others (network): cleared. */
    @Override
    public void setImageURI(Uri uri) {
        this.uri = uri;
        String scheme = uri == null ? null : uri.getScheme();
        if ("file".equals(scheme)) {
            // The file is decoded at full size on the calling thread, while Fresco decodes off the
            // main thread.
            setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme) && uri.getLastPathSegment() != null
                && uri.getLastPathSegment().matches("\\d+") && !"0".equals(uri.getLastPathSegment())) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else {
            // Content uris also end here and show nothing, though Fresco loads them.
            setImageDrawable(null);
        }
    }

    /** The uri last shown (for checks; Fresco keeps it in its controller). */
    public Uri getImageUri() {
        return uri;
    }
}
