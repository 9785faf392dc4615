/*
 * Shows the main menu of calculators and resources in the language picked earlier, and keeps that
 * language stored for later launches. onCreate reads the language code and id passed in and asks
 * once for the notification permission. When online, it also checks for an immediate in-app
 * update, whose result comes back through onActivityResult. Each calculator tile saves the
 * language pair to shared preferences, applies the locale and opens its calculator, while the
 * language tile hands over to the locale picker. The resources tile runs TaxonomyRetrieve, which
 * downloads the document taxonomy, stores it in the database and fills a spinner from the stored
 * product entries; picking one opens the resources list.
 */
package garmevo.storagecalculator.Activities;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import garmevo.storagecalculator.Constants.Constants;
import garmevo.storagecalculator.Database.CalculatorDatabaseHandler;
import garmevo.storagecalculator.POJO.DocumentTaxonomyBean;
import garmevo.storagecalculator.R;
import garmevo.storagecalculator.Util.InfogeonUtil;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectScreen extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions along with the notification permission request.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 123;
    /**
     * Preference flag read in onCreate and saved once the notification permission has been asked
     * for, so that it is asked only once.
     */
    private static final String PERMISSION_REQUESTED_KEY = "notification_permission_requested";
    /**
     * Preferences stored under Constants.MY_PREFS_NAME. The same file holds the permission flag
     * and the language keys that SplashScreen reads at start-up.
     */
    private SharedPreferences sharedPreferences;

    LinearLayout sdCardLL, hddLL;
    RelativeLayout selectLangLL, parentRl, resourcesLL, progressLayout;
    CalculatorDatabaseHandler databaseHandler;
    SharedPreferences.Editor editSharedPreferences;
    TextView hddStorage, sdCardStorage, sdCardHours;
    LinearLayout productLL;
    Spinner resourcesSpinner;
    /**
     * Product rows read back from the database after each download. Spinner position p maps to
     * index p - 1 here, because position 0 is the prompt.
     */
    ArrayList<DocumentTaxonomyBean> listDocument = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * Language code and id taken from the launching intent. They are written to preferences
     * whenever a calculator tile is opened.
     */
    String languageCodeCurrent, languageIdCurrent;
    String sessid, cookie, session_name, token;

    /**
     * Created in onCreate only when the device is online, right before the first checkUpdate call.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Request code that ties the update flow started in startUpdateFlow to the matching branch in
     * onActivityResult.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_screen);

        Intent intent = getIntent();
        // These extras decide which locale is applied and saved when a calculator tile is tapped.
        languageCodeCurrent = intent.getStringExtra("language");
        languageIdCurrent = intent.getStringExtra("languageId");

        sdCardLL = (LinearLayout) findViewById(R.id.sdCardLL);
        hddLL = (LinearLayout) findViewById(R.id.hddLL);
        selectLangLL = (RelativeLayout) findViewById(R.id.selectLangLL);
        resourcesLL = (RelativeLayout) findViewById(R.id.resourcesLL);
        hddStorage = (TextView) findViewById(R.id.hddStorage);
        sdCardStorage = (TextView) findViewById(R.id.sdCardStorage);
        sdCardHours = (TextView) findViewById(R.id.sdCardHours);
        productLL = (LinearLayout) findViewById(R.id.productLL);
        parentRl = (RelativeLayout) findViewById(R.id.parentRl);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        resourcesSpinner = (Spinner) findViewById(R.id.resourcesSpinner);
        //sharedPreferences
        databaseHandler = new CalculatorDatabaseHandler(this);
        // This is the same preference file the tile listeners and SplashScreen use, so the stored
        // language survives restarts.
        sharedPreferences = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
        editSharedPreferences = sharedPreferences.edit();


        // Check if notification permission has been requested before
        boolean permissionRequested = sharedPreferences.getBoolean(PERMISSION_REQUESTED_KEY, false);
        // The flag is written only when a request is actually made. On devices where no request is
        // made, this check repeats on every onCreate without effect.
        if (!permissionRequested) {
            checkNotificationPermission();
        }




        // The update check needs the network. Offline launches skip it, and appUpdateManager stays
        // null.
        if (InfogeonUtil.isOnline(SelectScreen.this)) {
            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            checkUpdate();
        }

        selectLangLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the stored language, not the one received in the intent, to the picker.
                // It then finishes, so the picker replaces this screen instead of stacking on top
                // of it.
                SharedPreferences prefs = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
                String languages = prefs.getString("language", "");

                Intent intent = new Intent(SelectScreen.this, SelectLocaleActivity.class);
                intent.putExtra("language", languages);
                startActivity(intent);
                finish();
            }
        });

        sdCardStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences prefs = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Saving both keys here is what lets SplashScreen skip the locale picker on the
                // next launch, since it only checks that languageId is non-empty.
                editor.putString("language", languageCodeCurrent);
                editor.putString("languageId", languageIdCurrent);
                editor.apply();

                //Change the app language
                Locale locale = new Locale(languageCodeCurrent);
                // The locale is pushed into the base context's resources before the calculator
                // starts, so the new activity loads its strings for languageCodeCurrent.
                Configuration config = getBaseContext().getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());

                Intent intent = new Intent(SelectScreen.this, MicroSDStorageActivity.class);
                startActivity(intent);
            }
        });
        // Same save-and-apply steps as the storage tile, then opens the hours calculator.
        sdCardHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("language", languageCodeCurrent);
                editor.putString("languageId", languageIdCurrent);
                editor.apply();

                //Change the app language
                Locale locale = new Locale(languageCodeCurrent);
                Configuration config = getBaseContext().getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());

                Intent intent = new Intent(SelectScreen.this, MicroSDHoursActivity.class);
                startActivity(intent);
            }
        });
        // Same save-and-apply steps again, ending in the hard drive calculator.
        hddStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("language", languageCodeCurrent);
                editor.putString("languageId", languageIdCurrent);
                editor.apply();

                //Change the app language
                Locale locale = new Locale(languageCodeCurrent);
                Configuration config = getBaseContext().getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());

                Intent intent = new Intent(SelectScreen.this, HardDriveActivity.class);
                startActivity(intent);
            }
        });
        resourcesLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download runs only with a connection. Otherwise a toast reports that the
                // device is offline, and the spinner keeps whatever it last showed.
                if (InfogeonUtil.isOnline(SelectScreen.this)) {
                    new TaxonomyRetrieve().execute();
                } else {
                    Toast.makeText(SelectScreen.this, getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void checkNotificationPermission() {
        // Asks only when notifications are off and the platform is TIRAMISU or newer, where
        // POST_NOTIFICATIONS is a runtime permission. Otherwise nothing is requested and the flag
        // stays unset.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // Show permission dialog using ActivityCompat
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_NOTIFICATION_PERMISSION
            );
            // The flag is saved as soon as the dialog is requested, whatever the user answers, so
            // onCreate does not ask again.
            editSharedPreferences.putBoolean(PERMISSION_REQUESTED_KEY, true).apply();
        }
    }

    /**
     * Update info arrives asynchronously. The listener runs later, so the surrounding try block
     * only covers registering it, not the flow itself.
     */
    private void checkUpdate() {
        // Fetches the current update availability.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        try {
            // Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo result) {
                    // If a new version exists and an immediate update is allowed, the full-screen
                    // flow starts. If an immediate update that was already started is still
                    // running, the flow is resumed. Any other state leaves the screen as it is.
                    if ((result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) && result.isUpdateTypeAllowed(IMMEDIATE)) {
                        try {
                            startUpdateFlow(result);
                        } catch (Exception e) {

                        }
                    } else if (result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        // If an in-app update is already running, resume the update.
                        startUpdateFlow(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the Play update screen. Its outcome arrives in onActivityResult under
     * IMMEDIATE_APP_UPDATE_REQ_CODE.
     */
    private void startUpdateFlow(AppUpdateInfo result) {
        try {
            appUpdateManager.startUpdateFlowForResult(result, IMMEDIATE, SelectScreen.this, IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the update flow are handled here. A cancel or a success just shows a
        // toast. Any other code shows a failure toast and runs checkUpdate again, which restarts
        // the immediate flow if the update is still available.
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                checkUpdate();
            }
        }
    }


    /**
     * Runs the resources download. The progress overlay appears before the request, the body is
     * read on a worker thread, and onPostExecute parses it, stores it and opens the product
     * spinner.
     */
    class TaxonomyRetrieve extends AsyncTask<String, Void, String> {


        protected void onPreExecute() {
            super.onPreExecute();

            progressLayout.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {

            String stringUrl = "";
            String inputStr = "";

            // Stays null until openConnection succeeds, so the finally block disconnects only a
            // connection that was actually opened.
            HttpURLConnection urlConnection = null;
            try {
                stringUrl = Constants.SERVICE_URL + "document_taxonomy";
                URL url = new URL(stringUrl);
                urlConnection = (HttpURLConnection) url.openConnection();

                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                // Reads one character at a time until read returns -1 at end of stream, printing
                // and appending each one. For a body of [] the loop runs twice and returns "[]".
                int nextChar = inputStreamReader.read();
                while (nextChar != -1) {
                    char current = (char) nextChar;
                    nextChar = inputStreamReader.read();
                    System.out.print(current);
                    inputStr += current;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // After a failure this holds whatever was read so far, or "" if nothing was read.
            // onPostExecute then fails to parse it and takes its catch branch.
            return inputStr;
        }


        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ArrayList<DocumentTaxonomyBean> list = new ArrayList<>();

            try {


                // The body must be a JSON array; any other shape throws and goes straight to the
                // catch.
                JSONArray dataArray = new JSONArray(s);

                for (int i = 0; i < dataArray.length(); i++) {
                    DocumentTaxonomyBean documentTaxonomyBean = new DocumentTaxonomyBean();

                    JSONObject jsonDataObject = dataArray.getJSONObject(i);

                    // Every element needs all four keys. getString throws on a missing key, which
                    // aborts the loop, so nothing from this response is inserted.
                    String tid = jsonDataObject.getString("tid");
                    String vid = jsonDataObject.getString("vid");
                    String item_name = jsonDataObject.getString("item_name");
                    String voc_name = jsonDataObject.getString("voc_name");
                    documentTaxonomyBean.setTid(tid);
                    documentTaxonomyBean.setVid(vid);
                    documentTaxonomyBean.setItem_name(item_name);
                    documentTaxonomyBean.setVoc_name(voc_name);

                    list.add(documentTaxonomyBean);


                }


                // The overlay is hidden as soon as parsing succeeds. The catch hides it on
                // failure, so both paths remove it.
                progressLayout.setVisibility(View.GONE);
                // Downloaded rows go to the database first. The spinner is then built from rows
                // read back for the "Document Product" vocabulary, not from the parsed list.
                databaseHandler.insertDocumentTaxonomy(list);


                listDocument = databaseHandler.getVocabularyDetails("Document Product");
                ArrayList<String> productList = new ArrayList<>();
                String selectType = getResources().getString(R.string.select);
                // One extra slot holds the prompt. For example, with three products the array has
                // length 4: the prompt at 0 and the product names at 1 to 3.
                String typeDocument[] = new String[listDocument.size() + 1];
                typeDocument[0] = selectType;

                for (int a = 0; a < listDocument.size(); a++) {

                    String productTypes = listDocument.get(a).getItem_name();
                    productList.add(productTypes);
                    typeDocument[a + 1] = productTypes;
                }


                resourcesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                        // Position 0 is the prompt and opens nothing. Position p sends the tid of
                        // listDocument entry p - 1 together with the current language id.
                        if (position > 0) {
                            if (InfogeonUtil.isOnline(SelectScreen.this)) {
                                Intent intent = new Intent(SelectScreen.this, ResourcesActivity.class);
                                intent.putExtra("tid", listDocument.get(position - 1).getTid());
                                intent.putExtra("languageId", languageIdCurrent);
                                startActivity(intent);
                            } else {
                                Toast.makeText(SelectScreen.this, getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }


                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SelectScreen.this, R.layout.spinner_row, typeDocument);
                resourcesSpinner.setAdapter(arrayAdapter);
                // Opens the dropdown at once, so a single tap on the resources tile leads straight
                // to the product list.
                resourcesSpinner.performClick();

            } catch (Exception e) {
                e.printStackTrace();
                // On a failed download or parse the overlay is hidden, and the spinner keeps its
                // previous adapter.
                progressLayout.setVisibility(View.GONE);

            }


        }

    }


}
