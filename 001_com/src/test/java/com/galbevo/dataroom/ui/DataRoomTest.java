/*
 * Walks the document room against the card stub server. It covers the document list, one
 * document's detail with its attachments, and a download whose file size and server-side counter
 * are checked. It also covers the copy-link action for an attachment that cannot be previewed. The
 * second test opens one kind of document from the icon row and then searches by keyword from the
 * list screen. row() reads a laid-out list item, and downloads() reads an attachment's counter
 * from the stored document D1001.
 */
package com.galbevo.dataroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.card.CardServerTest;
import com.galbevo.commonbase.fileManager.FileDownloadUtil;
import com.galbevo.dataroom.R;

import org.junit.Test;

import java.io.File;

/** The document room, a document with its attachments downloaded, the kinds and the search. */
public class DataRoomTest extends CardServerTest {

    /**
     * findViewHolderForAdapterPosition returns null for a position not laid out, which would
     * surface here as a NullPointerException, so callers wait for the row first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scans the attaches array of the stored document D1001 for the attachment and returns its
     * downloadNum; an id that is not present fails the test with AssertionError instead of
     * returning a default.
     */
    private long downloads(String attachId) {
        for (com.google.gson.JsonElement e : server.store.first("docs", "id", "D1001").getAsJsonArray("attaches")) {
            if (attachId.equals(e.getAsJsonObject().get("attachId").getAsString())) {
                return e.getAsJsonObject().get("downloadNum").getAsLong();
            }
        }
        throw new AssertionError(attachId);
    }

    @Test
    public void documentOpensAndItsAttachmentsDownload() {
        DataRoomActivity room = open("/dataRoom/dataRoom");
        RecyclerView docs = room.findViewById(R.id.rvDataList);
        // Four is the number of documents the seed data holds; row 0 is then read for its title
        // and attachment count.
        waitFor("the documents", () -> docs.getAdapter().getItemCount() == 4);
        assertTrue(shows(room, "政策文件"));
        assertEquals("2026年信用卡推广政策说明", ((TextView) row(docs, 0).findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(shows(room, "附件（2）"));

        tap(row(docs, 0));
        DataDetailActivity detail = follow(DataDetailActivity.class);
        waitFor("the document", () -> shows(detail, "2026年信用卡推广政策说明"));
        assertEquals("129", ((TextView) detail.findViewById(R.id.tvWatchNum)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlDocDownload).getVisibility());
        RecyclerView files = detail.findViewById(R.id.rvDocList);
        // Waiting for the holder at position 1 as well as the count makes sure both attachment
        // rows are bound before row(files, 1) is used.
        waitFor("the attachments", () -> files.getAdapter().getItemCount() == 2 && files.findViewHolderForAdapterPosition(1) != null);

        View pdf = row(files, 0);
        assertEquals("信用卡推广政策.pdf", ((TextView) pdf.findViewById(R.id.tvFileName)).getText().toString());
        assertEquals("预览", ((TextView) pdf.findViewById(R.id.tvPreview)).getText().toString());
        tap(pdf.findViewById(R.id.ivDownload));
        waitFor("the download", () -> pdf.findViewById(R.id.llSuccess).getVisibility() == View.VISIBLE);
        // The file is expected in the download utility's directory under the name the server
        // serves, with 200 bytes, the size of the served body.
        File file = new File(FileDownloadUtil.getInstance().downloadDir, "card-policy-2026.pdf");
        assertEquals(200, file.length());
        // Waited for rather than asserted, because the server's counter may change after the
        // success view shows.
        waitFor("the download counted", () -> downloads("A1001") == 13);

        // a .zip cannot be previewed: its link is copied instead
        View zip = row(files, 1);
        assertEquals("复制链接", ((TextView) zip.findViewById(R.id.tvPreview)).getText().toString());
        tap(zip.findViewById(R.id.tvPreview));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the suffix is compared, so the check does not depend on the stub server's host and
        // port.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/files/docs/poster-pack.zip"));
    }

    @Test
    public void documentsOfOneKindAndBySearch() {
        DataRoomActivity room = open("/dataRoom/dataRoom");
        RecyclerView icons = room.findViewById(R.id.rvBtnIcon);
        // As with the attachments, position 2 must be laid out before it can be tapped; five kinds
        // are expected.
        waitFor("the kinds", () -> icons.getAdapter().getItemCount() == 5 && icons.findViewHolderForAdapterPosition(2) != null);
        tap(row(icons, 2));
        SingleDataActivity meetings = follow(SingleDataActivity.class);
        RecyclerView list = meetings.findViewById(R.id.rvList);
        waitFor("the meeting documents", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(shows(meetings, "十二月伙伴大会会议说明"));
        // The kind's label shows in the row alongside the title.
        assertTrue(shows(meetings, "会议说明"));

        tap(room, R.id.llSearch);
        DataSearchActivity search = follow(DataSearchActivity.class);
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("锦鲤卡");
        // The search runs on the keyboard's search action, not on each change of the text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the documents found", () -> shows(search, "锦鲤卡推广海报"));
        // A document of another kind being absent shows that the results are filtered rather than
        // the whole list.
        assertFalse(shows(search, "物料申领流程"));
    }
}
