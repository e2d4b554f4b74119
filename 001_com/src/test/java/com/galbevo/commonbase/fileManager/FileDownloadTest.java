/*
 * Checks that a download started through DownWithProgressView continues from a half-written file
 * already in the download folder instead of starting over, ends with the full bytes on disk, and
 * that the finished file opens through a view intent. The test first fetches the whole file to
 * learn the expected bytes, then writes the first half into the target. It starts the ring and
 * polls until onComplete has stored a result. Progress values are collected in order, so the first
 * one shows where the download resumed.
 */
package com.galbevo.commonbase.fileManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.galbevo.commonbase.widget.downloadview.DownWithProgressView;
import com.galbevo.commonbusiness.CoreJobTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.area.CoreEndpoints;

/**
 * A document is downloaded with its progress ring, resuming what an earlier download left,
 * then opened. The ring of the data room's list sits here in a plain screen and is started as
 * the list's download button starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest extends CoreJobTest {

    @Test
    public void aDocumentDownloadResumesAndOpens() throws Exception {
        signInToMain("13800000001");
        // Clearing the singleton makes getInstance build a new instance instead of reusing one
        // left over from an earlier test.
        FileDownloadUtil.instance = null;
        String url = CoreEndpoints.fileUrl(server, "docs/partner-guide.txt");
        byte[] whole;
        // The expected content is read straight from the server before any partial file exists, so
        // the later byte comparison does not rely on the download code.
        try (InputStream in = new URL(url).openStream()) {
            whole = in.readAllBytes();
        }
        File target = new File(FileDownloadUtil.getInstance().downloadDir, "partner-guide.txt");
        Files.write(target.toPath(), Arrays.copyOf(whole, whole.length / 2)); // an earlier download stopped half way
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DownWithProgressView ring = new DownWithProgressView(screen, null);
        List<Integer> progress = new ArrayList<>();
        // Integer.MIN_VALUE means not finished yet; the one-element array lets the anonymous
        // listener write the result that the outer method polls.
        int[] result = {Integer.MIN_VALUE};
        ring.setOnStateChangeListener(new DownWithProgressView.DownloadStateListener() {
            @Override
            public void onProgress(int value) {
                progress.add(value);
            }

            @Override
            public void onComplete(int value) {
                result[0] = value;
            }

            @Override
            public void onStart() {
            }
        });

        // Setting the path starts the download, and no separate start call follows; onStart is
        // left empty because the test does not check it.
        ring.setDownloadPath(url);

        waitFor("the download", () -> result[0] != Integer.MIN_VALUE);
        assertEquals(0, result[0]);
        assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
        // With half the bytes already on disk, the first progress report must be above 50; a
        // download that restarted from zero would report lower values first.
        assertTrue(progress.get(0) > 50);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // The view's own progress field is read as well, so the ring's state must end at 100 and
        // not only the values passed to the listener.
        assertEquals(100, ring.progress);

        // Robolectric's MimeTypeMap starts without this mapping, so the view intent's type for a
        // .txt file could not come out as text/plain without it.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        FileDownloadUtil.getInstance().openFile(screen, url);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The data goes through the file provider, so openFile hands the viewer a content URI
        // rather than a plain file path.
        assertEquals("content://com.galbevo.union.fileprovider/external_files/download/partner-guide.txt", view.getData().toString());
    }
}
