/*
 * Shows a splash layout for about two seconds, then routes either to the locale picker on a first
 * launch or to SelectScreen with the stored language applied. While the timer thread waits,
 * TaxonomyRetrieve refreshes the document taxonomy in the database if a connection exists. The two
 * run independently, so routing does not wait for the download. The language code and id read here
 * are the ones SelectScreen saves when a calculator tile is opened.
 */
package garmevo.storagecalculator.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garmevo.storagecalculator.Constants.Constants;
import garmevo.storagecalculator.Database.CalculatorDatabaseHandler;
import garmevo.storagecalculator.POJO.DocumentTaxonomyBean;
import garmevo.storagecalculator.R;
import garmevo.storagecalculator.Util.InfogeonUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {
    /**
     * Created in onCreate and used by TaxonomyRetrieve to store the downloaded taxonomy.
     */
    CalculatorDatabaseHandler databaseHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        databaseHandler = new CalculatorDatabaseHandler(SplashScreen.this);
        // Offline launches skip the refresh, and the database keeps whatever taxonomy it already
        // held.
        if (InfogeonUtil.isOnline(SplashScreen.this)) {
            new TaxonomyRetrieve().execute();
        }


        // Sleeps on its own thread so the UI thread stays free to draw the splash layout.
        Thread timerThread = new Thread(){
            public void run() {
                try {
                    int count = 0;
                    // Twenty sleeps of 100 ms: count goes 100, 200, and so on up to 2000, giving a
                    // delay of about two seconds.
                    while(count < 2000) {
                        sleep(100);
                        count = count + 100;
                    }

                } catch(InterruptedException e){
                    e.printStackTrace();
                } finally {

                    // This runs in finally, so the screen still moves on if the sleep is
                    // interrupted, unless the user has left it. "en" is the preset offered to the
                    // locale picker on first run.
                    if (isFinishing()) {
                        return;
                    }
                    String defaultLanguage = "en";
                    SharedPreferences prefs = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
                    // Both values default to "" when nothing has been saved yet.
                    String languageCodeCurrent = prefs.getString("language", "");
                    String languageIdCurrent = prefs.getString("languageId", "");

                     //First time
                    if (languageIdCurrent.equals(""))
                    {

                        // An empty languageId means no language has been saved, so the picker
                        // opens with the preset code and the empty id.
                        Intent intent = new Intent(SplashScreen.this, SelectLocaleActivity.class);
                        intent.putExtra("language", defaultLanguage);
                        intent.putExtra("languageId", languageIdCurrent);
                        startActivity(intent);
                        finish();
                    } else {

                        // Applies the saved code to the base context's resources before
                        // SelectScreen starts. The same pair is passed on as extras, which
                        // SelectScreen reads in onCreate.
                        Locale locale = new Locale(languageCodeCurrent);
                        Configuration config = getBaseContext().getResources().getConfiguration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config,
                                getBaseContext().getResources().getDisplayMetrics());

                        Intent intent = new Intent(SplashScreen.this, SelectScreen.class);
                        intent.putExtra("language", languageCodeCurrent);
                        intent.putExtra("languageId", languageIdCurrent);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        };
        timerThread.start();

    }


    /**
     * Same download and parse as the resources task in SelectScreen, but with no progress overlay
     * and no spinner: it only stores the parsed rows.
     */
    class TaxonomyRetrieve extends AsyncTask<String, Void, String> {


        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            String stringUrl = "";
            String inputStr = "";

            HttpURLConnection urlConnection = null;
            try {
                stringUrl = Constants.SERVICE_URL + "document_taxonomy";
                URL url = new URL(stringUrl);
                urlConnection = (HttpURLConnection) url.openConnection();

                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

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


            // Returns "" or a partial body after a failure. The parse in onPostExecute then
            // throws, and the exception is caught there.
            return inputStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            ArrayList<DocumentTaxonomyBean> list = new ArrayList<>();

            try {

                JSONArray dataArray = new JSONArray(s);

                // An element missing any of the four keys throws, so a partly valid response
                // inserts nothing.
                for (int i = 0; i < dataArray.length(); i++) {
                    DocumentTaxonomyBean documentTaxonomyBean = new DocumentTaxonomyBean();
                    JSONObject jsonDataObject = dataArray.getJSONObject(i);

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

                // This can run after the timer has already moved on to the next screen, since the
                // download and the timer are not synchronized.
                databaseHandler.insertDocumentTaxonomy(list);

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

    }


}
