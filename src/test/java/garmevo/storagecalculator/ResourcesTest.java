/*
 * Checks the documents screen against the service: listing, search, the filter dialog, storing
 * details and opening a viewer. Each test starts from open, which builds the screen for a product
 * and language and waits until the progress layout is gone. rows reads the title and category of
 * every laid-out row, which works only because the h800dp screen is tall enough to lay out all
 * five rows. Filters are driven by checking radio buttons in the dialog and pressing apply or
 * reset.
 */
package garmevo.storagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garmevo.storagecalculator.Activities.ResourcesActivity;
import garmevo.storagecalculator.Activities.UrlWebviewActivity;
import garmevo.storagecalculator.Activities.VideoPlayerActivity;
import garmevo.storagecalculator.Database.CalculatorDatabaseHandler;
import garmevo.storagecalculator.POJO.DocumentDetailsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 to 14: the documents of a product, in the user's language, on a screen tall enough for all. */
@Config(qualifiers = "h800dp")
public class ResourcesTest extends AppTest {
    /**
     * Reassigned by every call to open, so helpers always act on the screen opened most recently.
     */
    private ResourcesActivity activity;
    private RecyclerView list;

    /**
     * Runs before each test; tests that need another product or a stopped service call open again.
     */
    @Before
    public void openMicroSdCardDocumentsInEnglish() {
        open("201", "101");
    }

    private void open(String tid, String languageId) {
        activity = Robolectric.buildActivity(ResourcesActivity.class, new Intent(context(), ResourcesActivity.class)
                .putExtra("tid", tid).putExtra("languageId", languageId)).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // The progress layout is hidden both when the list has loaded and when loading fails, so
        // this wait ends in either case.
        waitUntil(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
    }

    @Test
    public void listsTheDocumentsOfTheProductAndLanguage() {
        // Rows follow the service's order, each shown as title and category.
        assertEquals(Arrays.asList("microSD Card Data Sheet: Data Sheets", "Card Endurance Explained: Videos",
                "microSD Card Product Brief: Product Brief", "Card Certifications: Certifications",
                "Recording at the Edge: White papers"), rows());
        // A row reused for a PDF shows its own icons, not the web link's it held.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        ((ResourcesActivity.DocumentsListAdapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(row), 0);
        // Position 0 is the data sheet, whose viewer type is PDF, so the reused row must switch to
        // the download image and the PDF icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadImage).getVisibility());
        assertEquals(R.drawable.ic_doc_pdf_icon,
                shadowOf(((ImageView) row.findViewById(R.id.accountImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void serviceDownHidesTheProgressAndSaysSo() {
        // Stopped before opening, so the fetch fails and the screen shows the load_failed toast.
        service.stop();
        open("201", "101");
        assertEquals(context().getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchNarrowsToTitlesHoldingTheText() {
        ((EditText) activity.findViewById(R.id.searchEt)).setText("DATA sheet");
        assertEquals(Arrays.asList("microSD Card Data Sheet: Data Sheets"), rows());
        ((EditText) activity.findViewById(R.id.searchEt)).setText("card");
        // "card" is in four titles; "Recording at the Edge" holds "cord" but not "card", so it
        // drops out.
        assertEquals(4, rows().size());
    }

    @Test
    public void filterOffersTheFetchedTypesAndCategoriesAndAppliesThem() {
        click(activity, R.id.filterIv);
        // Each type appears once, in order of first appearance: PDF at row 0, VIDEO at 1, WEB LINK
        // at 2, and AUDIO at 4, since row 3 repeats PDF.
        assertEquals(Arrays.asList("PDF", "VIDEO", "WEB LINK", "AUDIO"), labels(R.id.docTypeRadioGrp));
        assertEquals(Arrays.asList("Data Sheets", "Videos", "Product Brief", "Certifications", "White papers"),
                labels(R.id.categoryTypeRadioGrp));

        // Index 0 is PDF; the data sheet and the certifications are the two PDF rows.
        radio(R.id.docTypeRadioGrp, 0).setChecked(true);
        click(activity, R.id.applyTv);
        assertEquals(Arrays.asList("microSD Card Data Sheet: Data Sheets", "Card Certifications: Certifications"), rows());

        click(activity, R.id.filterIv);
        // Index 3 is Certifications; with it checked only that document remains.
        radio(R.id.categoryTypeRadioGrp, 3).setChecked(true);
        click(activity, R.id.applyTv);
        assertEquals(Arrays.asList("Card Certifications: Certifications"), rows());

        click(activity, R.id.filterIv);
        // Reset followed by apply brings back all five rows.
        click(activity, R.id.resetTv);
        click(activity, R.id.applyTv);
        assertEquals(5, rows().size());

        click(activity, R.id.filterIv);
        // Index 3 of the types is AUDIO, the type of the white paper only.
        radio(R.id.docTypeRadioGrp, 3).setChecked(true);
        click(activity, R.id.applyTv);
        assertEquals(Arrays.asList("Recording at the Edge: White papers"), rows());
    }

    @Test
    public void typesAndCategoriesAsTheServiceSpellsThemListAndFilter() {
        // Another product and language, with a single installation guide listed.
        open("202", "103");
        List<String> guide = Arrays.asList("Hard Drive Installation Guide: Installation Guides");
        assertEquals(guide, rows());
        click(activity, R.id.filterIv);
        assertEquals(Arrays.asList("PDF"), labels(R.id.docTypeRadioGrp));
        radio(R.id.docTypeRadioGrp, 0).setChecked(true);
        click(activity, R.id.applyTv);
        assertEquals(guide, rows());

        click(activity, R.id.filterIv);
        // Reset first, so the category filter is applied on its own with no type checked.
        click(activity, R.id.resetTv);
        radio(R.id.categoryTypeRadioGrp, 0).setChecked(true);
        click(activity, R.id.applyTv);
        assertEquals(guide, rows());
    }

    @Test
    public void documentDetailsAreStoredInTheirOwnTable() {
        // Only nid, title and web_link are set; the other fields stay null when stored.
        DocumentDetailsBean bean = new DocumentDetailsBean();
        bean.setNid("3");
        bean.setTitle("Brief");
        bean.setWeb_link(service.baseUrl() + "files/page.html");
        CalculatorDatabaseHandler handler = new CalculatorDatabaseHandler(activity);
        // The first insert stores the row and returns a positive value.
        assertTrue(handler.insertDocumentDetails(Arrays.asList(bean)) > 0);
        bean.setTitle("microSD Card Product Brief");
        // A second insert with the same nid returns 1 and still leaves one row, holding the new
        // title.
        assertEquals(1, handler.insertDocumentDetails(Arrays.asList(bean)));
        // Reads through the static helper the app uses, so the query sees the same database.
        SQLiteOpenHelper database = CalculatorDatabaseHandler.dbHandler;
        try (Cursor row = database.getReadableDatabase()
                .rawQuery("SELECT title, web_link FROM document_details WHERE nid = ?", new String[]{"3"})) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("microSD Card Product Brief", row.getString(0));
            assertEquals(bean.getWeb_link(), row.getString(1));
        }
    }

    @Test
    public void openingADocumentStartsItsViewer() {
        // The video document passes its URL as "path", its type, and file_fid "2".
        tap("Card Endurance Explained");
        Intent video = startedBy(activity, VideoPlayerActivity.class);
        assertEquals(service.baseUrl() + "files/silence.wav", video.getStringExtra("path"));
        assertEquals("VIDEO", video.getStringExtra("type"));
        assertEquals("2", video.getStringExtra("file_fid"));

        tap("microSD Card Product Brief");
        Intent link = startedBy(activity, UrlWebviewActivity.class);
        assertEquals(service.baseUrl() + "files/page.html", link.getStringExtra("url"));
        assertEquals("WEB LINK", link.getStringExtra("type"));

        tap("microSD Card Data Sheet");
        Intent pdf = startedBy(activity, UrlWebviewActivity.class);
        assertEquals(service.baseUrl() + "files/document.pdf", pdf.getStringExtra("url"));
        assertEquals("PDF", pdf.getStringExtra("type"));
        assertEquals("1", pdf.getStringExtra("file_fid"));

        // With no active network, InfogeonUtil.isOnline returns false, so the tap shows the
        // offline toast instead of opening a viewer.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap("Card Certifications");
        assertEquals("Please connect to internet and try.", ShadowToast.getTextOfLatestToast());
    }

    private List<String> rows() {
        // Waits for layout to finish, since view holders exist only for rows that have been laid
        // out.
        waitUntil(() -> !list.isLayoutRequested());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Returns null for a row that was not laid out, so this depends on the tall screen.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.docNameTv)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.categoryTextTv)).getText());
        }
        return rows;
    }

    private void tap(String title) {
        // Searches only the attached child views, so the title must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.docNameTv)).getText())) {
                // The click listener sits on card_view, not on the row's root view.
                row.findViewById(R.id.card_view).performClick();
                return;
            }
        }
        // Fails when the title is not among the visible rows.
        throw new AssertionError(title + " is not listed");
    }

    /**
     * Reads labels in child order, which is the order the dialog added them.
     */
    private List<String> labels(int groupId) {
        RadioGroup group = activity.findViewById(groupId);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            labels.add(radio(groupId, i).getText().toString());
        }
        return labels;
    }

    /**
     * Assumes every child of the group is a RadioButton.
     */
    private RadioButton radio(int groupId, int index) {
        return (RadioButton) ((RadioGroup) activity.findViewById(groupId)).getChildAt(index);
    }
}
