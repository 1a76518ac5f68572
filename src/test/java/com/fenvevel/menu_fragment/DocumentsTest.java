/*
 * Robolectric tests for the documents screens. Each test starts the stub server and a member
 * dashboard, then goes through the drawer's Members menu to a folder list. A folder opens into
 * DocumentActivity, and a document opens into Documents_Details_Activity. The helpers folder and
 * the two open overloads chain these steps and check titles along the way, so a test begins from a
 * loaded document list. Server effects are checked by waiting on counts that StubServer records
 * under keys such as view:Documents:<id>. The share test registers LegacyMediaStore under the
 * media store authority so the app can insert a file row.
 */
package com.fenvevel.menu_fragment;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.activity.DocumentActivity;
import com.fenvevel.activity.Documents_Details_Activity;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Built again by setUp for each test, so every test starts from the dashboard.
     */
    DashBoard dashBoard;

    @After
    public void tearDown() {
        Server.stop();
    }

    @Before
    public void setUp() {
        Server.start();
        dashBoard = Screens.member();
    }

    /**
     * Members > the entry, then the folder at this row: its documents.
     */
    private RecyclerView folder(String entry, String folderName, int row, int documents) {
        Screens.menu(dashBoard, "Members", entry);
        return open(folderName, row, documents);
    }

    /**
     * Waits for the folder list to hold two rows and checks that the chosen row's month label is
     * the folder name. It then clicks that row and returns the opened DocumentActivity's list once
     * that list holds the given number of documents. The folder list is always expected to have
     * exactly two rows.
     */
    private RecyclerView open(String folderName, int row, int documents) {
        RecyclerView folders = Screens.loaded(dashBoard, R.id.rec_documents, 2);
        assertEquals(folderName, Screens.text(Screens.row(folders, row), R.id.tv_month));
        Screens.row(folders, row).performClick();
        DocumentActivity folder = Screens.next(dashBoard, DocumentActivity.class);
        // The title on the next screen shows that the folder name was carried over from the
        // clicked row.
        assertEquals(folderName, Screens.text(folder.getWindow().getDecorView(), R.id.title));
        return Screens.loaded(folder, R.id.rec_documents, documents);
    }

    /**
     * Clicks the row's detail area rather than the row itself. The detail activity is looked up
     * from the activity that hosts the list, which is the list's context.
     */
    private static Documents_Details_Activity open(RecyclerView documents, int row) {
        Screens.row(documents, row).findViewById(R.id.ln_detail_doc).performClick();
        return Screens.next((android.app.Activity) documents.getContext(), Documents_Details_Activity.class);
    }

    @Test
    public void aFolderOpensItsDocumentsWhichShowAndReportTheirView() {
        Screens.menu(dashBoard, "Members", "Documents");
        Screens.loaded(dashBoard, R.id.rec_documents, 2);
        // A pull to refresh on the folder list; the assertion below runs before any reply arrives.
        Screens.pull(dashBoard, R.id.swipe_container_doc);
        // The list is told at once that the rows it shows are gone until the reply.
        assertTrue(((RecyclerView) dashBoard.findViewById(R.id.rec_documents)).hasPendingAdapterUpdates());
        // Opens row 0 of the same two-row folder list that was just refreshed.
        RecyclerView documents = open("Bylaws", 0, 2);
        assertEquals("Bylaws 2026", Screens.text(Screens.row(documents, 0), R.id.tv_content));
        Documents_Details_Activity pdf = open(documents, 0);
        assertEquals("Bylaws 2026", Screens.text(pdf.getWindow().getDecorView(), R.id.txt_detail_doc));
        // The viewer URL carries the file URL, percent-encoded, as its url parameter; the share
        // test expects the same file URL in plain form.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Ffiles.example%2Fimages%2Fbylaws.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.doc_view)).getLastLoadedUrl());
        // The view must be recorded exactly once, under the Documents kind with id 601.
        Server.waitFor("the view record", () -> StubServer.recorded("view:Documents:601") == 1);

        // The second document is a picture, so its detail screen shows the image view and hides
        // the web view.
        Documents_Details_Activity picture = open(documents, 1);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.img_show).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.doc_view).getVisibility());
    }

    @Test
    public void aDownloadWritesTheFileAndReportsThatDocument() {
        RecyclerView documents = folder("Documents", "Bylaws", 0, 2);
        Screens.row(documents, 1).findViewById(R.id.download_img).performClick();
        // String.valueOf turns a missing toast into the text "null", which cannot match the
        // prefix, so the wait keeps polling until the download toast appears.
        Server.waitFor("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image Downloaded to path : "));
        // The saved path is whatever follows the fixed prefix in the toast.
        File file = new File(ShadowToast.getTextOfLatestToast().substring("Image Downloaded to path : ".length()));
        // Only the end of the file name is fixed; the part before the underscore is not checked.
        assertTrue(file.getName().endsWith("_minutes-page.png"));
        assertTrue(file.length() > 0);
        // A download also records a view of that document, here id 602.
        Server.waitFor("the view record", () -> StubServer.recorded("view:Documents:602") == 1);
    }

    @Test
    public void aDownloadOfAFileTheServerNoLongerHasSaysItFailed() {
        RecyclerView documents = folder("Documents", "Forms", 1, 2);
        Screens.row(documents, 1).findViewById(R.id.download_img).performClick();
        // The null check comes first because no toast may have been shown yet; the wait accepts
        // any toast starting with "Download", and the exact text is asserted next.
        Server.waitFor("the download", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Download"));
        assertEquals("Download Failed, Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksForStorageThenOffersTheFile() {
        RecyclerView documents = folder("Documents", "Forms", 1, 2);
        android.app.Activity folder = (android.app.Activity) documents.getContext();
        Screens.row(documents, 0).findViewById(R.id.share_img).performClick();
        // Without the storage permission, the first click only asks for it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(folder).getLastRequestedPermission().requestedPermissions[0]);
        // Consumes whatever the first click started, so the chooser read later comes from the
        // second click.
        shadowOf(folder).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered before the second click, so the share can insert its file row into
        // LegacyMediaStore.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        Screens.row(documents, 0).findViewById(R.id.share_img).performClick();
        // Peeking waits without consuming the intent; the next line takes it.
        Server.waitFor("the share", () -> shadowOf(folder).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(folder).getNextStartedActivity();
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://files.example/images/bylaws.pdf", share.getStringExtra(Intent.EXTRA_TEXT));
        // The stream ends in 1 because this is the provider's first insert, and ++rows gives ids
        // starting at 1.
        assertEquals("content://media/external/images/media/1", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void theMeetingMinutesOpenAMonthAndReportTheViewAsAMinute() {
        RecyclerView minutes = folder("Meeting Minutes", "November 2026", 0, 2);
        assertEquals("General meeting minutes", Screens.text(Screens.row(minutes, 0), R.id.tv_content));
        open(minutes, 0);
        Server.waitFor("the view record", () -> StubServer.recorded("view:MinutesOfMeeting:801") == 1);
        // The same folder flow reports minutes under their own kind: id 801 appears as
        // MinutesOfMeeting and never as Documents.
        assertEquals(0, StubServer.recorded("view:Documents:801"));
    }

    /**
     * The device's media store as this app (targetSdk 28, legacy storage) has it: a row may name
     * its file. Robolectric's own media store refuses that, as it does for newer apps.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Counts inserts in this provider instance; the next id returned is the new count.
         */
        int rows;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new count as the row id, so two inserts into the images URI return
            // .../media/1 and then .../media/2.
            return ContentUris.withAppendedId(uri, ++rows);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // No rows are ever served back; the tests only rely on insert.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
