/*
 * Shows a list of documents fetched from a web service for one product and language, with a title
 * search box and a slide-in filter panel by document type and category. onCreate reads the intent
 * extras and the saved cookie and token, wires the listeners, and starts DocumentDetailsRetrieve.
 * That task posts a JSON request and, on the main thread, fills list and the distinct type and
 * category lists. The search box and the Apply button each build a new DocumentsListAdapter over a
 * subset of list. Tapping a row passes its bean to processStreamRequest, which opens a player or
 * web view by file type.
 */
package garmevo.storagecalculator.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garmevo.storagecalculator.Constants.Constants;
import garmevo.storagecalculator.Database.CalculatorDatabaseHandler;
import garmevo.storagecalculator.POJO.DocumentDetailsBean;
import garmevo.storagecalculator.R;
import garmevo.storagecalculator.Util.InfogeonUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourcesActivity extends AppCompatActivity {

    ImageView backBtn,filterIv;
    RelativeLayout filterRl,mainRl,progressLayout;

    RecyclerView recyclerView;
    DocumentsListAdapter adapter;
    LinearLayout docTypeLL,searchLL;

    CalculatorDatabaseHandler databaseHandler;

    String languageIdCurrent;
    AlertDialog adModuleDocs;
    String token, cookie, sessid, session_name;
    Intent intent;
    String tid = "";
    /**
     * Bound to the main looper, so posted runnables run on the UI thread after the current click
     * handler returns, in the order they were posted.
     */
    Handler refresh = new Handler(Looper.getMainLooper());
    /**
     * True while the filter panel is open. The filter icon uses it to choose between sliding the
     * panel in or out. Apply and a tap on the main area set it to false.
     */
    boolean filterFlag = false;

    RadioGroup docTypeRadioGrp, categoryTypeRadioGrp;
    TextView applyTv, resetTv;
    HashMap<String,String> docTypeHm = new HashMap<>();
    ArrayList<String> docTypeArray = new ArrayList<>();
    /**
     * Distinct raw file_type and category values in order of first appearance in the response.
     * addFilterViews makes one radio button per entry in this order.
     */
    ArrayList<String> categoryTypeArray = new ArrayList<>();

    /**
     * Selections are stored as the checked type button's raw file_type and the checked category
     * button's displayed text. An empty string means no filter on that field.
     */
    String filterDoctypeString = "", filterCategoryTypeString = "";
    /**
     * Every document from the last successful load. Search and filter never change it; they copy
     * matching entries into new lists for a new adapter.
     */
    ArrayList<DocumentDetailsBean> list = new ArrayList<>();

    EditText searchEt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);

        recyclerView = findViewById(R.id.recyclerView);
        backBtn = findViewById(R.id.backBtn);
        filterIv = findViewById(R.id.filterIv);
        docTypeLL = findViewById(R.id.docTypeLL);
        searchLL = findViewById(R.id.searchLL);
        filterRl = findViewById(R.id.filterRl);
        mainRl = findViewById(R.id.mainRl);
        progressLayout = findViewById(R.id.progressLayout);
        docTypeRadioGrp = findViewById(R.id.docTypeRadioGrp);
        categoryTypeRadioGrp = findViewById(R.id.categoryTypeRadioGrp);
        applyTv = findViewById(R.id.applyTv);
        resetTv = findViewById(R.id.resetTv);
        searchEt = findViewById(R.id.searchEt);

        // tid and languageId come from the starting intent and become the product and language
        // fields of the request body.
        intent = getIntent();
        tid = intent.getStringExtra("tid");
        languageIdCurrent = intent.getStringExtra("languageId");
        databaseHandler = new CalculatorDatabaseHandler(this);
        // The token and cookie go into the X-CSRF-Token and Cookie headers of the documents
        // request.
        HashMap<String, String> cookieToken = InfogeonUtil.getCookieToken(this);
        token = cookieToken.get(Constants.TOKEN);
        cookie = cookieToken.get(Constants.COOKIE);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match on the title. An empty string is contained in
                // every title, so clearing the box shows the whole list again. The search always
                // runs over the full list, not over a filtered result.
                String searchString = s.toString().toLowerCase();
                ArrayList<DocumentDetailsBean> searchList = new ArrayList<>();

                for (int i = 0; i<list.size(); i++){
                    if (list.get(i).getTitle().toLowerCase().contains(searchString)){
                        searchList.add(list.get(i));
                    }
                }
                // A new adapter is built for each change in the text. The adapter copies the
                // matching list into its own items.
                adapter = new DocumentsListAdapter(ResourcesActivity.this, R.layout.document_single_layout, searchList);
                recyclerView.setLayoutManager(new LinearLayoutManager(ResourcesActivity.this,
                        RecyclerView.VERTICAL,false));

                recyclerView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs the request off the main thread. The list stays empty and the progress layout stays
        // visible until onPostExecute runs.
        new DocumentDetailsRetrieve().execute();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds both groups with nothing checked. The stored selections are cleared
                // after that, and the shown list does not change until Apply is tapped.
                addFilterViews(true);
                filterDoctypeString = "";
                filterCategoryTypeString = "";
            }
        });

        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged, which first sets an adapter over the full
                // list. The filter below then replaces it.
                searchEt.setText("");
                // RadioGroup returns -1 when no button in it is checked.
                int checkedDocId = docTypeRadioGrp.getCheckedRadioButtonId();
                int checkedCategoryId = categoryTypeRadioGrp.getCheckedRadioButtonId();
                // The width is read before the panel is set to GONE. The slide then moves it from
                // its place by its own width to the right.
                float width = filterRl.getWidth();

                TranslateAnimation slideRight = new TranslateAnimation(0, width, 0, 0);
                slideRight.setDuration(500);
                filterRl.startAnimation(slideRight);
                filterRl.setVisibility(View.GONE);

                refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        searchLL.setVisibility(View.VISIBLE);
                    }
                });

                filterFlag = false;

                // With neither group checked, the full list is shown and the stored filter strings
                // are left as they were.
                if (checkedDocId == -1 && checkedCategoryId == -1){
                    adapter = new DocumentsListAdapter(ResourcesActivity.this, R.layout.document_single_layout, list);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ResourcesActivity.this,
                            RecyclerView.VERTICAL,false));

                    recyclerView.setAdapter(adapter);
                }else {

                    if (checkedDocId != -1){
                        // The button is found by the id generated in addFilterViews. The value
                        // compared below is the raw file_type kept in its tag, not its label.
                        RadioButton doctypeRadioButton = (RadioButton) findViewById(checkedDocId);
                        filterDoctypeString = (String) doctypeRadioButton.getTag();
                    }else {
                        filterDoctypeString = "";
                    }

                    if (checkedCategoryId != -1){
                        RadioButton categoryRadioButton = (RadioButton) findViewById(checkedCategoryId);
                        filterCategoryTypeString = categoryRadioButton.getText().toString();
                    }else {
                        filterCategoryTypeString = "";
                    }

                    ArrayList<DocumentDetailsBean> tempList = new ArrayList<>();

                    // Picks one of four loops by which selections are empty. For example, with
                    // type "PDF" and no category, the loop at 219 keeps only beans whose file_type
                    // is exactly "PDF". With both set, a bean must match both.
                    if (filterDoctypeString.equals("")){
                        if (filterCategoryTypeString.equals("")){
                            for (int i=0; i<list.size(); i++){
                                tempList.add(list.get(i));
                            }
                        }else {
                            for (int i=0; i<list.size(); i++){
                                DocumentDetailsBean doctypeBean = list.get(i);
                                String category = doctypeBean.getCategory();
                                if (category.equals(filterCategoryTypeString)){
                                    tempList.add(doctypeBean);
                                }
                            }
                        }
                    }else if (filterCategoryTypeString.equals("")){
                        for (int i=0; i<list.size(); i++){
                            DocumentDetailsBean doctypeBean = list.get(i);
                            String type = doctypeBean.getFile_type();
                            if (type.equals(filterDoctypeString)){
                                tempList.add(doctypeBean);
                            }
                        }
                    }else {
                        for (int i=0; i<list.size(); i++){
                            DocumentDetailsBean doctypeBean = list.get(i);
                            String type = doctypeBean.getFile_type();
                            String category = doctypeBean.getCategory();
                            if (type.equals(filterDoctypeString) && category.equals(filterCategoryTypeString)){
                                tempList.add(doctypeBean);
                            }
                        }
                    }

                    adapter = new DocumentsListAdapter(ResourcesActivity.this, R.layout.document_single_layout, tempList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ResourcesActivity.this,
                            RecyclerView.VERTICAL,false));

                    recyclerView.setAdapter(adapter);
                }
            }
        });

        filterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both animations are built on each tap from the panel's current width. slideLeft
                // moves the panel in from the right edge to its place, and slideRight moves it out
                // the same way.
                TranslateAnimation slideLeft = new TranslateAnimation(filterRl.getWidth(), 0, 0, 0);
                slideLeft.setDuration(300);
                TranslateAnimation slideRight = new TranslateAnimation(0, filterRl.getWidth(), 0, 0);
                slideRight.setDuration(300);
                if (filterFlag){
                    refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            filterRl.startAnimation(slideRight);
                            filterRl.setVisibility(View.GONE);
                            filterFlag = false;
                        }
                    });
                    refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            searchLL.setVisibility(View.VISIBLE);
                        }
                    });

                }else {
                    refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            // The groups are rebuilt each time the panel opens, so they reflect
                            // the current type and category lists and re-check the stored
                            // selections.
                            addFilterViews(false);
                            filterRl.startAnimation(slideLeft);
                            filterRl.setVisibility(View.VISIBLE);
                            filterFlag = true;
                        }
                    });

                    refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            searchLL.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        // Tapping the main area closes the panel without applying a filter, and shows the search
        // bar again.
        mainRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float width = filterRl.getWidth();

                TranslateAnimation slideRight = new TranslateAnimation(0, width, 0, 0);
                slideRight.setDuration(300);
                filterRl.startAnimation(slideRight);
                filterRl.setVisibility(View.GONE);
                searchLL.setVisibility(View.VISIBLE);
                filterFlag = false;
            }
        });
    }

    /**
     * Rebuilds both radio groups from docTypeArray and categoryTypeArray. When isReset is false, a
     * button is checked if its raw value equals the stored selection.
     */
    private void addFilterViews(boolean isReset){
        // Buttons from the last build are removed first so that opening the panel again does not
        // duplicate them. clearCheck then drops the group's stored checked id.
        docTypeRadioGrp.removeAllViews();
        categoryTypeRadioGrp.removeAllViews();

        docTypeRadioGrp.clearCheck();
        categoryTypeRadioGrp.clearCheck();
        LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i<docTypeArray.size(); i++){
            RadioButton cb = new RadioButton(this);
            // typeParams is shared by every button in this loop; each pass sets the same margins
            // again.
            typeParams.setMargins(0,0,10,0);

            // Apply finds the checked button by the id the group reports. View.generateViewId
            // exists only from API 17, so only on those versions does each button get a fresh
            // unique id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cb.setId(View.generateViewId());
            }

            // Three known types, matched without regard to case, show a localized label. Any other
            // value shows as it is. The raw value is kept in the tag for the comparison in Apply.
            if (docTypeArray.get(i).equalsIgnoreCase("pdf")){
                cb.setText(getResources().getString(R.string.pdf));
            }
            else if (docTypeArray.get(i).equalsIgnoreCase("web link")){
                cb.setText(getResources().getString(R.string.weblink));
            }
            else if (docTypeArray.get(i).equalsIgnoreCase("video")){
                cb.setText(getResources().getString(R.string.video));
            }else{
                cb.setText(docTypeArray.get(i));
            }
            cb.setTag(docTypeArray.get(i));

            if (!isReset){
                // Exact, case-sensitive match against the file_type stored at the last Apply. An
                // empty stored string checks nothing unless a type is itself empty.
                if (docTypeArray.get(i).equals(filterDoctypeString)){
                    cb.setChecked(true);
                }
            }

            cb.setTextSize(14);
            cb.setPadding(20,10,20,10);
            cb.setBackground(getResources().getDrawable(R.drawable.radio_background_round));
            cb.setTextColor(getResources().getColorStateList(R.color.text_color_radio));
            // Removes the radio circle. The selected state is shown only by the background
            // drawable and the color state list.
            cb.setButtonDrawable(null);

            docTypeRadioGrp.addView(cb, typeParams);
        }

        for (int i = 0; i<categoryTypeArray.size(); i++){
            RadioButton cb = new RadioButton(this);
            categoryParams.setMargins(0,0,10,15);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cb.setId(View.generateViewId());
            }

            // Category buttons get no tag. Apply compares the text shown here, localized or raw,
            // with each bean's category as set in onPostExecute.
            if (categoryTypeArray.get(i).equalsIgnoreCase("blogs")){
                cb.setText(getResources().getString(R.string.blogs));
            }
            else if (categoryTypeArray.get(i).equalsIgnoreCase("white papers")){
                cb.setText(getResources().getString(R.string.white_papers));
            }
            else if (categoryTypeArray.get(i).equalsIgnoreCase("data sheets")){
                cb.setText(getResources().getString(R.string.data_sheets));
            }
            else if (categoryTypeArray.get(i).equalsIgnoreCase("Solutions brief")){
                cb.setText(getResources().getString(R.string.solutions_brief));
            }
            else if (categoryTypeArray.get(i).equalsIgnoreCase("Certifications")){
                cb.setText(getResources().getString(R.string.certifications));
            }
            else if (categoryTypeArray.get(i).equalsIgnoreCase("Videos")){
                cb.setText(getResources().getString(R.string.videos));
            }else{
                cb.setText(categoryTypeArray.get(i));
            }

            if (!isReset){
                if (categoryTypeArray.get(i).equals(filterCategoryTypeString)){
                    cb.setChecked(true);
                }
            }

            cb.setTextSize(14);
            cb.setPadding(20,10,20,10);
            cb.setBackground(getResources().getDrawable(R.drawable.radio_background_round));
            cb.setTextColor(getResources().getColorStateList(R.color.text_color_radio));
            cb.setButtonDrawable(null);

            categoryTypeRadioGrp.addView(cb, categoryParams);
        }
    }

    /**
     * Checks connectivity, then opens the item by its type, matched without regard to case. AUDIO
     * and VIDEO go to VideoPlayerActivity with file_path. WEB LINK goes to UrlWebviewActivity with
     * web_link, and PDF goes there with file_path. Any other type starts nothing. The nid is
     * passed as file_fid in each case. When offline, only a toast is shown.
     */
    private void processStreamRequest(DocumentDetailsBean bean) {
        synchronized (this) {
            if (InfogeonUtil.isOnline(this)) {
                if (bean.getFile_type().equalsIgnoreCase("AUDIO") || bean.getFile_type().equalsIgnoreCase("VIDEO")) {
                    Intent intent = new Intent(ResourcesActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("path", bean.getFile_path());
                    intent.putExtra("type", bean.getFile_type());
                    intent.putExtra("file_fid", bean.getNid());
                    startActivity(intent);
                } else if (bean.getFile_type().equalsIgnoreCase("WEB LINK")) {
                    Intent intent = new Intent(this, UrlWebviewActivity.class);
                    intent.putExtra("url", bean.getWeb_link());
                    intent.putExtra("type", bean.getFile_type());
                    intent.putExtra("file_fid", bean.getNid());
                    startActivity(intent);
                } else if (bean.getFile_type().equalsIgnoreCase("PDF")) {
                    Intent intent = new Intent(this, UrlWebviewActivity.class);
                    intent.putExtra("url", bean.getFile_path());
                    intent.putExtra("type", bean.getFile_type());
                    intent.putExtra("file_fid", bean.getNid());
                    startActivity(intent);
                }
            } else {
                InfogeonUtil.showToast(this, "Please connect to internet and try.");
            }
        }
    }

    /**
     * doInBackground runs the network call on a worker thread. onPostExecute then gets its
     * returned string on the main thread, where it can touch the views and list.
     */
    class DocumentDetailsRetrieve extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays empty if any step throws. An empty string makes the JSONArray constructor in
            // onPostExecute throw, so a failed request ends in the load_failed toast.
            String result = "";
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(Constants.SERVICE_URL + "documents/retrieve");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                urlConnection.setRequestProperty("Accept","application/json");
                urlConnection.setRequestProperty("X-CSRF-Token", token);
                urlConnection.setRequestProperty("Cookie", cookie);
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);

                // The request body is a JSON object with the product id and language id, for
                // example {"product":"12","language":"en"}.
                JSONObject postDataParams = new JSONObject();
                postDataParams.put("product", tid);
                postDataParams.put("language", languageIdCurrent);

                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(postDataParams.toString());

                wr.flush();
                wr.close();

                // getResponseCode sends the request and waits for the status. For an error status,
                // getInputStream throws, which leaves result empty.
                Log.i("STATUS", String.valueOf(urlConnection.getResponseCode()));
                Log.i("MSG" , urlConnection.getResponseMessage());
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String inputLine ;
                // Lines are joined with no separator. JSON text does not depend on line breaks, so
                // this still parses as long as no string value spans lines.
                while ((inputLine = bufferedReader.readLine()) != null) {
                    System.out.println(inputLine);
                    result = result + inputLine ;
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Cleared before parsing, so a failed parse shows none of the previous documents in
            // list, though the adapter already set keeps its own copy.
            list.clear();
            try {
                // The response must be a top-level JSON array, and every object must have all nine
                // keys. getString throws on a missing key, which stops the whole parse: items
                // added before that point stay in list, but no adapter is set, and the catch hides
                // the progress layout and tells the user.
                JSONArray jsonArray = new JSONArray(result);

                for (int i = 0; i<jsonArray.length(); i++){
                    DocumentDetailsBean bean = new DocumentDetailsBean();

                    JSONObject object = jsonArray.getJSONObject(i);

                    String nid = object.getString("nid");
                    String title = object.getString("title");
                    String file_type = object.getString("file_type");
                    String product = object.getString("product");
                    String category = object.getString("category");
                    String language = object.getString("language");
                    String created_date = object.getString("created_date");
                    String file_path = object.getString("file_path");
                    String web_link = object.getString("web_link");

                    bean.setNid(nid);
                    bean.setTitle(title);
                    bean.setFile_type(file_type);
                    bean.setProduct(product);

                    // Only these five exact, case-sensitive values get a localized category. Any
                    // other value is kept raw, as its filter button shows it. categoryTypeArray
                    // below stores the raw value.
                    if (category.equals("Data Sheets")){
                        bean.setCategory(getResources().getString(R.string.data_sheets));
                    }
                    else if (category.equals("Certifications")){
                        bean.setCategory(getResources().getString(R.string.certifications));
                    }
                    else if (category.equals("Videos")){
                        bean.setCategory(getResources().getString(R.string.videos));
                    }
                    else if (category.equals("Product Brief")){
                        bean.setCategory(getResources().getString(R.string.product_brief));
                    }
                    else if (category.equals("White papers")){
                        bean.setCategory(getResources().getString(R.string.white_papers));
                    }
                    else {
                        bean.setCategory(category);
                    }

                    bean.setLanguage(language);
                    bean.setCreated_date(created_date);
                    bean.setFile_path(file_path);
                    bean.setWeb_link(web_link);

                    list.add(bean);

                    // Dedup uses exact string equality, so "PDF" and "pdf" would each get a
                    // button. The raw category is added below, not the localized one set on the
                    // bean.
                    if (!docTypeArray.contains(file_type)){
                        docTypeArray.add(file_type);
                    }

                    if (!categoryTypeArray.contains(category)){
                        categoryTypeArray.add(category);
                    }
                }

                // Set only after every object has parsed, so the progress layout is hidden here on
                // success or in the catch on failure.
                adapter = new DocumentsListAdapter(ResourcesActivity.this, R.layout.document_single_layout, list);
                recyclerView.setLayoutManager(new LinearLayoutManager(ResourcesActivity.this,
                        RecyclerView.VERTICAL,false));

                recyclerView.setAdapter(adapter);
                progressLayout.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
                progressLayout.setVisibility(View.GONE);
                InfogeonUtil.showToast(ResourcesActivity.this, getResources().getString(R.string.load_failed));
            }
        }
    }

    /**
     * Binds each DocumentDetailsBean to a row showing an icon for its type, its title and its
     * category, and sends row taps back to the activity.
     */
    public class DocumentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<DocumentDetailsBean> items = new ArrayList<>();
        Context context;
        int resourceId;

        /**
         * The given list is copied into items, so later changes to the caller's list do not change
         * what this adapter shows.
         */
        public DocumentsListAdapter(Context context, int resId, ArrayList<DocumentDetailsBean> list) {
            this.items.addAll(list);
            this.context = context;
            this.resourceId = resId;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the row's root layout parameters from the XML are
            // not applied against the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_single_layout,null);
            return new ListItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DocumentDetailsBean documentBean = items.get(position);
            ListItemViewHolder listHolder = (ListItemViewHolder) holder;

            // This is an exact uppercase match, unlike the case-insensitive checks used when
            // opening an item. WEB LINK and VIDEO set their icon; other types get the layout's
            // document icon back, so a reused view does not keep another type's icon.
            if (documentBean.getFile_type().equals("WEB LINK")){
                listHolder.accountImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_doc_link_icon));
            }else if (documentBean.getFile_type().equals("VIDEO")){
                listHolder.accountImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_doc_video_icon));
            }else {
                listHolder.accountImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_doc_pdf_icon));
            }

            // Shows the category as stored on the bean, which may be the localized string set
            // during parsing.
            listHolder.categoryTextTv.setText(documentBean.getCategory());
            listHolder.docNameTv.setText(documentBean.getTitle());
            // Web links have no downloadable file, so the download icon is hidden for them. It is
            // set visible again for other types because holders are reused.
            if (documentBean.getFile_type().equals("WEB LINK")){
                listHolder.downloadImage.setVisibility(View.GONE);
            }else {
                listHolder.downloadImage.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind. It captures this position's bean, so a reused
            // row opens the item it now shows.
            listHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processStreamRequest(documentBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the row's views once when the holder is created, so binding only sets their
         * contents.
         */
        private class ListItemViewHolder extends RecyclerView.ViewHolder {
            ImageView accountImage, downloadImage;
            TextView docNameTv, categoryTextTv;
            RelativeLayout card_view;

            public ListItemViewHolder(View view) {
                super(view);
                accountImage = (ImageView) view.findViewById(R.id.accountImage);
                downloadImage = (ImageView) view.findViewById(R.id.downloadImage);
                docNameTv = (TextView) view.findViewById(R.id.docNameTv);
                categoryTextTv = (TextView) view.findViewById(R.id.categoryTextTv);
                card_view = (RelativeLayout) view.findViewById(R.id.card_view);
            }
        }
    }
}
