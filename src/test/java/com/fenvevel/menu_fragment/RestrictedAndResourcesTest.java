/*
 * Robolectric tests for two list screens, with the stub server started and stopped around each
 * test. A delegate dashboard opens Restricted Documents, which are refreshed and then opened by
 * clicking the whole row into RestrictedDocumentsView, where the view is reported under its own
 * kind. A member dashboard opens Resources, where searching, going back and clearing the search
 * are checked against the list and the empty view. A resource then opens its documents in
 * ResourceDetailActivity, and those report views under the Documents kind.
 */
package com.fenvevel.menu_fragment;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.activity.Documents_Details_Activity;
import com.fenvevel.activity.ResourceDetailActivity;
import com.fenvevel.activity.RestrictedDocumentsView;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestrictedAndResourcesTest {

    @After
    public void tearDown() {
        Server.stop();
    }

    @Before
    public void setUp() {
        Server.start();
    }

    @Test
    public void aRestrictedDocumentOpensWithItsNameAndReportsItsView() {
        // Restricted Documents sits under the Delegates menu, so this test starts from a delegate
        // dashboard.
        DashBoard dashBoard = Screens.delegate();
        Screens.menu(dashBoard, "Delegates", "Restricted Documents");
        RecyclerView list = Screens.loaded(dashBoard, R.id.rec_documents, 2);
        assertEquals("Delegate handbook", Screens.text(Screens.row(list, 0), R.id.tv_content));
        // The modified line joins the author's name and the date with " | ".
        assertEquals("James Carter | 12/01/2026", Screens.text(Screens.row(list, 0), R.id.tv_modified));
        Screens.pull(dashBoard, R.id.swipe_container_rdoc);
        // After a pull, the list is awaited again until it holds its two rows.
        list = Screens.loaded(dashBoard, R.id.rec_documents, 2);

        // Here the whole row is the click target, unlike the document rows, which use
        // ln_detail_doc.
        Screens.row(list, 0).performClick();
        RestrictedDocumentsView view = Screens.next(dashBoard, RestrictedDocumentsView.class);
        assertEquals("Delegate handbook", Screens.text(view.getWindow().getDecorView(), R.id.txt_detail_doc));
        // Same percent-encoded viewer URL as in the documents tests.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Ffiles.example%2Fimages%2Fbylaws.pdf",
                shadowOf((WebView) view.findViewById(R.id.doc_view)).getLastLoadedUrl());
        // Recorded exactly once, under the RestrictedDocuments kind with id 701.
        Server.waitFor("the view record", () -> StubServer.recorded("view:RestrictedDocuments:701") == 1);
    }

    @Test
    public void resourcesSearchClearingBringsTheListBackAndARowOpensItsDocuments() {
        DashBoard dashBoard = Screens.member();
        Screens.menu(dashBoard, "Members", "Resources");
        // The resources list reuses the rec_inbox view id.
        RecyclerView list = Screens.loaded(dashBoard, R.id.rec_inbox, 3);
        assertEquals("Health plan guide", Screens.text(Screens.row(list, 0), R.id.tv_resource));
        EditText search = dashBoard.findViewById(R.id.search);

        // The list is redrawn 3 s after it opens; the search comes after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        search.setText("legal");
        // Unlike the inbox search, this search is waited on rather than checked at once.
        Server.waitFor("the match", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Legal aid", Screens.text(Screens.row(list, 0), R.id.tv_resource));
        // Back on the screen with the query still in the box: its results stay.
        Screens.back(dashBoard);
        // The latest dialog closing marks that the reply has been handled.
        Server.waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("zzz");
        Server.waitFor("no match", () -> dashBoard.findViewById(R.id.ln_empty_events).getVisibility() == View.VISIBLE);
        search.setText("");
        // Clearing the box restores all three rows, hides the empty view and shows both the list
        // and msg_linear.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, dashBoard.findViewById(R.id.ln_empty_events).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.msg_linear).getVisibility());

        // A resource opens from its ln_resource view.
        Screens.row(list, 0).findViewById(R.id.ln_resource).performClick();
        ResourceDetailActivity detail = Screens.next(dashBoard, ResourceDetailActivity.class);
        RecyclerView documents = Screens.loaded(detail, R.id.rec_documents, 1);
        assertEquals("Health plan booklet", Screens.text(Screens.row(documents, 0), R.id.tv_content));
        Screens.row(documents, 0).findViewById(R.id.ln_detail_doc).performClick();
        Screens.next(detail, Documents_Details_Activity.class);
        // Documents reached through a resource are recorded under the Documents kind, here id 901.
        Server.waitFor("the view record", () -> StubServer.recorded("view:Documents:901") == 1);
    }
}
