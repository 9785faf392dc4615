/*
 * Shows a language picker built from a taxonomy fetched from the service, then saves the chosen
 * language and moves on. onCreate checks connectivity and starts TaxonomyRetrieve. Its background
 * step reads the response into a string, and onPostExecute parses it, stores each entry through
 * the database handler, builds five fixed language rows carrying the ids it found, picks a default
 * and attaches a GroupListAdapter. The adapter and its row holder read and write the activity's
 * parentList and its current code and id fields directly, so a row tap changes the selection that
 * the next view later saves, applies as the locale and passes to SelectScreen.
 */
package garmevo.storagecalculator.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garmevo.storagecalculator.Constants.Constants;
import garmevo.storagecalculator.Database.CalculatorDatabaseHandler;
import garmevo.storagecalculator.POJO.DocumentTaxonomyBean;
import garmevo.storagecalculator.POJO.LanguageSelectBean;
import garmevo.storagecalculator.R;
import garmevo.storagecalculator.Util.InfogeonUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectLocaleActivity extends AppCompatActivity {
    TextView nextTv;
    RecyclerView recyclerview;
    GroupListAdapter adapter;
    RelativeLayout progressLayout;
    CalculatorDatabaseHandler databaseHandler;
    /**
     * The rows on screen; the adapter's count, binding and clicks all read this list, and
     * onPostExecute clears and refills it.
     */
    private List<LanguageSelectBean> parentList = new ArrayList<LanguageSelectBean>();
    /**
     * The selected language code: it starts from the intent, is replaced by the default row's code
     * after loading and by a tapped row's code, and is what the next view saves and passes on.
     */
    String languageCodeCurrent;
    ArrayList<DocumentTaxonomyBean> listDocument = new ArrayList<DocumentTaxonomyBean>();
    ArrayList<String> allUniqueLanguages = new ArrayList<String>();
    /**
     * The taxonomy tid paired with the selected code; it stays null until onPostExecute picks a
     * default, so tapping next before the list loads passes a null id on.
     */
    String languageIdCurrent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_locale);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        nextTv = (TextView) findViewById(R.id.nextTv);
        progressLayout = (RelativeLayout)findViewById(R.id.progressLayout);
        // This may be absent. It is then empty, the value the other screens pass when no language
        // is saved.
        languageCodeCurrent = getIntent().getStringExtra("language");
        if (languageCodeCurrent == null) {
            languageCodeCurrent = "";
        }
        databaseHandler = new CalculatorDatabaseHandler(SelectLocaleActivity.this);
        // When offline no fetch starts, so the list stays empty and nothing in this class hides
        // the progress layout.
        if(InfogeonUtil.isOnline(SelectLocaleActivity.this)){
            TaxonomyRetrieve taxonomyRetrieve = new TaxonomyRetrieve();
            taxonomyRetrieve.execute();
        }else {
            Toast.makeText(this,getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pair is persisted before switching screens so the choice outlives this
                // activity; apply writes in the background rather than blocking the click.
                SharedPreferences.Editor prefs = getSharedPreferences(
                        Constants.MY_PREFS_NAME, MODE_PRIVATE).edit();
                prefs.putString("language", languageCodeCurrent);
                prefs.putString("languageId",languageIdCurrent);
                prefs.apply();


                // The code is a bare two-letter tag such as pt; putting it into the base context's
                // configuration makes later resource lookups through that context use that
                // language.
                Locale locale = new Locale(languageCodeCurrent);

                Configuration config = getBaseContext().getResources()
                        .getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
                Intent intent = new Intent(SelectLocaleActivity.this, SelectScreen.class);
                intent.putExtra("language", languageCodeCurrent);
                intent.putExtra("languageId",languageIdCurrent);
                startActivity(intent);

                // Finishing removes the picker from the back stack, so pressing back from
                // SelectScreen does not return here.
                finish();
            }
        });

    }
    /**
     * Binds parentList to language_cell rows; items receives a copy of the constructor's list, but
     * the count, the binding and getItem all read the activity's parentList directly.
     */
    public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<LanguageSelectBean> items = new ArrayList<LanguageSelectBean>();
        Context context;
        int resourceId;

        public GroupListAdapter(Context context, int resource, List<LanguageSelectBean> objects) {

            items.addAll(objects);
            this.context = context;
            this.resourceId = resource;
        }

        public LanguageSelectBean getItem(int position) {
            return parentList.get(position);
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_cell, null);
            return new ListItemViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ListItemViewHolder holderItem = (ListItemViewHolder) holder;
            final LanguageSelectBean bean = parentList.get(position);
            holderItem.languageName.setText(bean.getLanguageName());

            // The mark is only ever set to visible; codes here are literals, so a code that no row
            // has marks nothing.
            if(bean.getLanguageCode().equals(languageCodeCurrent)) {
                holderItem.selectIcon.setVisibility(View.VISIBLE);
            }
            // Hides the divider under the last row only; with the five rows built in
            // onPostExecute, that is position 4.
            if(position==parentList.size()-1){
                holderItem.divider.setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            return parentList.size();
        }

        private class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            private TextView languageName;
            ImageView selectIcon;
            View divider;

            public ListItemViewHolder(View itemView) {
                super(itemView);
                languageName = (TextView) itemView.findViewById(R.id.languageName);
                selectIcon = (ImageView)itemView.findViewById(R.id.selectIcon);
                divider = itemView.findViewById(R.id.divider);
                itemView.setOnClickListener(this);

            }

            @Override
            public void onClick(final View v) {

                // Copies the tapped row's code and id into the activity fields that the next view
                // saves; for example, tapping position 2 selects es together with the Spanish tid.
                languageCodeCurrent = parentList.get(getPosition()).getLanguageCode();
                languageIdCurrent = parentList.get(getPosition()).getLanguageId();

                // Rebuild the list so the selection mark follows the new choice
                adapter = new GroupListAdapter(SelectLocaleActivity.this,R.layout.language_cell,parentList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(SelectLocaleActivity.this);
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setAdapter(adapter);
            }
        }
    }

    /**
     * Fetches the document taxonomy off the main thread, then stores it and builds the language
     * rows on the main thread; it takes no parameters.
     */
    class TaxonomyRetrieve extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String[] params) {
            String result = "";
            char current = Character.MAX_VALUE;
            String URLName = Constants.SERVICE_URL + "document_taxonomy";
            HttpURLConnection con = null;
            InputStream is = null;
            try {
                // Any failure while connecting or reading is caught below, so the method returns
                // whatever text was read so far, which is empty if nothing was read.
                con = (HttpURLConnection) new URL(URLName).openConnection();
                is = con.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                // Reads one character ahead, so the loop stops at -1 without appending it; each
                // character before that is echoed to standard output and appended to result.
                int nextChar = isr.read();
                while (nextChar != -1) {
                    current = (char) nextChar;
                    nextChar = isr.read();
                    System.out.print(current);
                    result = result + current;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnect runs whether the read finished or threw.
                if (con != null) {
                    con.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A local list, separate from the field of the same name, that collects every parsed
            // entry for the database.
            ArrayList<DocumentTaxonomyBean> listDocument = new ArrayList<DocumentTaxonomyBean>();

            try {

                // Expects a JSON array of objects, each with tid, vid, item_name and voc_name. A
                // missing key or an empty string from a failed fetch throws here, so nothing is
                // stored, no rows appear and the catch below tells the user.
                JSONArray documentArray = new JSONArray(s);
                String englishLangId = "";
                String portugueseLangId = "";
                String spanishLangId = "";
                String chineseLangId = "";
                String arabicLangId = "";
                for (int i = 0; i < documentArray.length(); i++) {
                    DocumentTaxonomyBean documentTaxonomyBean = new DocumentTaxonomyBean();
                    JSONObject documentObject = documentArray.getJSONObject(i);
                    String tid = documentObject.getString("tid");
                    String vid = documentObject.getString("vid");
                    String itemName = documentObject.getString("item_name");
                    String vocName = documentObject.getString("voc_name");

                    // Item names are matched to the five languages ignoring case, keeping the tid
                    // of the last match for each language; entries matching none are still stored,
                    // and a language absent from the response keeps the empty id set above.
                    if(itemName.equalsIgnoreCase("English")){
                        englishLangId = tid;
                    } else if(itemName.equalsIgnoreCase("Portuguese")){
                        portugueseLangId = tid;
                    } else if(itemName.equalsIgnoreCase("Spanish")){
                        spanishLangId = tid;
                    } else if(itemName.equalsIgnoreCase("Chinese")){
                        chineseLangId = tid;
                    } else if(itemName.equalsIgnoreCase("Arabic")){
                        arabicLangId = tid;
                    }
                    documentTaxonomyBean.setTid(tid);
                    documentTaxonomyBean.setVid(vid);
                    documentTaxonomyBean.setItem_name(itemName);
                    documentTaxonomyBean.setVoc_name(vocName);

                    listDocument.add(documentTaxonomyBean);
                }
                // Every parsed entry, language or not, goes to the database before any row is
                // built; if the insert throws, the catch shows the failure message and no rows
                // appear.
                databaseHandler.insertDocumentTaxonomy(listDocument);
                parentList.clear();
                // Row order, codes and names are literals; only the ids come from the response.
                parentList.add(new LanguageSelectBean("en","English",englishLangId));
                parentList.add(new LanguageSelectBean("pt","Portugu\u00eas",portugueseLangId));
                parentList.add(new LanguageSelectBean("es","Espa\u00f1ol",spanishLangId));
                parentList.add(new LanguageSelectBean("zh","\u4e2d\u6587",chineseLangId));
                parentList.add(new LanguageSelectBean("ar","\u200e\u0639\u0631\u0628\u064a",arabicLangId));

                // This always holds after the five adds. The default pair is the row of the intent's
                // code, or the first row when no row has that code.
                if(parentList.size()>0){
                    // For example, an intent code of es moves the default to the third row, while
                    // a code no row has, such as fr, keeps the English row.
                    LanguageSelectBean defaultRow = parentList.get(0);
                    for (LanguageSelectBean row : parentList) {
                        if (row.getLanguageCode().equals(languageCodeCurrent)) {
                            defaultRow = row;
                        }
                    }
                    languageCodeCurrent = defaultRow.getLanguageCode();
                    languageIdCurrent = defaultRow.getLanguageId();
                }
                adapter = new GroupListAdapter(SelectLocaleActivity.this,R.layout.language_cell,parentList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(SelectLocaleActivity.this);
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setAdapter(adapter);
                // The progress layout is hidden only after the adapter is attached, and the catch
                // hides it too, so a parse failure does not leave it showing.
                progressLayout.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(SelectLocaleActivity.this, getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
