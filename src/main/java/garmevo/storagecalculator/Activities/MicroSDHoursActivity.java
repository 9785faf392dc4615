/*
 * Estimates microSD storage for video recording on one Android screen: the card size needed for a
 * chosen number of recording hours, and how long a chosen card lasts under a write-endurance
 * rating. onCreate fills the spinners and wires the listeners. Each calculate button checks the
 * selections in a fixed order and shows a toast naming the first one still unset. It then stores
 * the pixel count, bits per pixel and the quality and scene labels in fields, and calls
 * getRequiredBandwidth, which returns raw bits for one hour and sets the index field to a
 * compression ratio. The caller divides by index × 8 to get bytes per hour, so that call must come
 * before the division.
 */
package garmevo.storagecalculator.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import garmevo.storagecalculator.Constants.Constants;
import garmevo.storagecalculator.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Fields such as resolution, colorDepth, index and the *Value strings are scratch state that each
 * button press overwrites and getRequiredBandwidth reads, so between presses they hold whatever
 * the last calculation left.
 */
public class MicroSDHoursActivity extends AppCompatActivity {
    Spinner SpinnerCompressionLevel, SpinnerHoursPerDay, SpinnerPECycles, SpinnerMinLength,SpinnerSceneActivity;
    Spinner spResolution,spFPS,cardCapacitySpinner;
    /**
     * Position 0 of each label array is a prompt. onCreate swaps in localized text for the prompts
     * and for these quality and scene labels, and validation checks spinner positions, not text.
     */
    String[] compressionLevels = {"- Select -", "Low Video Quality","Medium Video Quality", "High Video Quality"};
    String[] sceneActivityValues = {"- Select -", "Low","Medium", "High"};
    /**
     * Apart from the prompt, these labels are not localized, because both calculation switches
     * compare against these exact strings. A label changed here without its matching case falls to
     * the default branch.
     */
    String[] noOfRes = {"- Select -","33.2MP (8K)", "12MP (4000x3072)", "8MP (4K)", "6MP (3072x2048)", "5MP (2592x1944)", "4MP (2688x1520)", "3MP (2048x1536)", "2MP (1920x1080)", "1MP (1280x720)", "1.3MP (1280x1024)", "D1 (704x480)", "HD1 (704x240)", "CIF (352x240)"};
    /**
     * Frame-rate labels must stay plain integers, because getRequiredBandwidth parses the selected
     * one with Integer.parseInt.
     */
    String[] noOfFPS = {"- Select -","1" , "2" , "3" , "4", "5","6","7","8","9","10","12","18","24","30"};
    ArrayList<String> cardCapArray= new ArrayList<>();
    String[] peCyclesArray = {"- Select -","WD Purple SC QD101 (0.5 TBW/GB)"};
    /**
     * Entry i of peCyclesArray, counting from 1, pairs with entry i-1 here. The calculation uses
     * 500 as gigabytes written per gigabyte of capacity, which matches the 0.5 TBW/GB label.
     */
    int[] peCyclesValuesArray={500};
    int[] resValues = new int[]{0, 307200, 480000, 786432, 921600, 2073600, 8294400};//total pixels for resolutions
    LinearLayout languageLL, homeLL;
    TextView result, calculateHours, calculateCardCapacity, minCardSizeTV, totalHoursTv;
    RadioButton radioButton;
    RadioGroup radioGroup;
    EditText peCyclesEt;
    /**
     * Set by getRequiredBandwidth to a compression ratio, then used as a divisor by both
     * calculations. As an int field it starts at 0.
     */
    int index; //video compression
    ImageView infoCompressionLevel, infoVideoFormat, infoSceneLevel;
    String resolutionValue,cardCapacityValue,compressionLevelValue,sceneActivityValue,fpsValue ,minVideoValue;
    /**
     * Slot 0 holds the prompt and slots 1 to 24 hold "24" down to "1"; onCreate fills them.
     */
    String[] minlength = new String[25];
    /**
     * resolution holds width × height for the chosen label. Because it is a double, the bandwidth
     * product built from it is done in floating point; for example, 33,177,600 × 30 × 30 × 3600
     * would not fit in an int.
     */
    double resolution, mp;
    int colorDepth;


    /**
     * Bits per pixel before compression: 16 for labels up to 6MP, and 30 for the 8MP, 12MP and
     * 33.2MP labels.
     */
    int COLOR_PIXEL_SIZE=16,COLOR_PIXEL_SIZE_4k=30,KILOBYTE=1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_micro_sd_hours);
        Typeface.createFromAsset(getAssets(), "Lato-Bold.ttf");

        languageLL = (LinearLayout) findViewById(R.id.languageLL);
        homeLL = (LinearLayout) findViewById(R.id.homeLL);
        result = (TextView) findViewById(R.id.result);
        radioGroup = (RadioGroup) findViewById(R.id.radioFormat);
        peCyclesEt = (EditText) findViewById(R.id.peCyclesEt);
        minCardSizeTV=(TextView)findViewById(R.id.minCardSizeTV);
        totalHoursTv=(TextView)findViewById(R.id.totalHoursTv);
        calculateCardCapacity = (TextView) findViewById(R.id.calculateCardCapacity);
        calculateHours = (TextView) findViewById(R.id.calculateHours);
        infoVideoFormat = (ImageView) findViewById(R.id.infoVideoFormat);
        infoCompressionLevel = (ImageView) findViewById(R.id.infoCompressionLevel);
        infoSceneLevel=(ImageView)findViewById(R.id.infoSceneLevel);

        // Shows the custom titlebar layout. Enabling home-as-up makes the arrow arrive in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout linearLayout = findViewById(R.id.toolbar_LL);
        // The title view is found inside the toolbar layout rather than the whole screen.
        TextView textView = linearLayout.findViewById(R.id.action_bar_title);
        textView.setText(R.string.microsd_hours_title);


        // Only the prompt is localized here; the remaining resolution labels must match the switch
        // cases in the click listeners.
        noOfRes[0] = getResources().getString(R.string.select);
        spResolution = (Spinner) findViewById(R.id.SpinnerResolution);
        ArrayAdapter<String> arrRes = new ArrayAdapter<String>(this, R.layout.spinner_row, noOfRes);
        spResolution.setAdapter(arrRes);

        noOfFPS[0] = getResources().getString(R.string.select);
        spFPS=(Spinner) findViewById(R.id.SpinnerFPS);
        ArrayAdapter<String> arrFPS=new ArrayAdapter<String>(this,R.layout.spinner_row,noOfFPS);
        spFPS.setAdapter(arrFPS);

        // The labels are replaced by the same string resources that getRequiredBandwidth compares
        // against, so matching holds in every locale.
        compressionLevels[0] = getResources().getString(R.string.select);
        compressionLevels[1] = getString(R.string.low_video_quality);
        compressionLevels[2] = getString(R.string.medium_video_quality);
        compressionLevels[3] = getString(R.string.high_video_quality);
        SpinnerCompressionLevel=(Spinner)findViewById(R.id.SpinnerCompressionLevel);
        ArrayAdapter<String>arrCompression=new ArrayAdapter<String>(this,R.layout.spinner_row,compressionLevels);
        SpinnerCompressionLevel.setAdapter(arrCompression);

        // Same reason as the quality labels: getRequiredBandwidth compares the selected text with
        // these exact resources to choose a ratio.
        sceneActivityValues[0]=getResources().getString(R.string.select);
        sceneActivityValues[1]=getResources().getString(R.string.low);
        sceneActivityValues[2]=getResources().getString(R.string.medium);
        sceneActivityValues[3]=getResources().getString(R.string.high);
        SpinnerSceneActivity=(Spinner)findViewById(R.id.SpinnerSceneActivity);
        ArrayAdapter<String>arrScene=new ArrayAdapter<String>(this,R.layout.spinner_row,sceneActivityValues);
        SpinnerSceneActivity.setAdapter(arrScene);

        minlength[0]=getResources().getString(R.string.select);
        // lengths listed from 24 down to 1
        for (int i = 1; i <= 24; i++) {
            minlength[i] = (25 - i) + "";
        }
        // The card-size calculation multiplies the chosen entry by a per-hour byte count, so the
        // numbers act as hours.
        SpinnerMinLength=(Spinner)findViewById(R.id.minLengthSpinner);
        ArrayAdapter<String>arrSpin=new ArrayAdapter<String>(this,R.layout.spinner_row,minlength);
        SpinnerMinLength.setAdapter(arrSpin);




        // Capacities are treated as gigabytes: calculateHours parses the label as a double and
        // scales its result by 10^9 bytes per gigabyte.
        cardCapArray.add(getResources().getString(R.string.select));
        cardCapArray.add("32");
        cardCapArray.add("64");
        cardCapArray.add("128");
        cardCapArray.add("256");
        cardCapArray.add("512");
        cardCapArray.add("1024");
        // The list is copied to an array for the adapter; the PE-cycle listener rebuilds an
        // adapter from the same list.
        String[] cardCapArrayValues = cardCapArray.toArray(new String[cardCapArray.size()]);
        cardCapacitySpinner=(Spinner)findViewById(R.id.cardCapacitySpinner);
        ArrayAdapter<String>arrCapSpin=new ArrayAdapter<String>(this,R.layout.spinner_row,cardCapArrayValues);
        cardCapacitySpinner.setAdapter(arrCapSpin);

        SpinnerPECycles=(Spinner)findViewById(R.id.SpinnerPECycles);
        ArrayAdapter<String>arrPECycleSpin=new ArrayAdapter<String>(this,R.layout.spinner_row,peCyclesArray);
        SpinnerPECycles.setAdapter(arrPECycleSpin);

        // Both branches set a fresh adapter built from the same list. Setting an adapter returns a
        // spinner to position 0, so any endurance selection puts card capacity back on the prompt
        // and it must be chosen again.
        SpinnerPECycles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(position==1){
                    String[] cardCapArrayValues = cardCapArray.toArray(new String[cardCapArray.size()]);
                    cardCapacitySpinner=(Spinner)findViewById(R.id.cardCapacitySpinner);
                    ArrayAdapter<String> arrCapSpin=new ArrayAdapter<String>(MicroSDHoursActivity.this,R.layout.spinner_row,cardCapArrayValues);
                    cardCapacitySpinner.setAdapter(arrCapSpin);
                }else {
                    String[] cardCapArrayValues = cardCapArray.toArray(new String[cardCapArray.size()]);
                    cardCapacitySpinner=(Spinner)findViewById(R.id.cardCapacitySpinner);
                    ArrayAdapter<String> arrCapSpin=new ArrayAdapter<String>(MicroSDHoursActivity.this,R.layout.spinner_row,cardCapArrayValues);
                    cardCapacitySpinner.setAdapter(arrCapSpin);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Each info icon opens a dialog showing one string resource. The OK listener is empty
        // because an AlertDialog button closes the dialog after its listener runs.
        infoVideoFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(MicroSDHoursActivity.this).create();
                alertDialog.setMessage(getString(R.string.info_video_format));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });

        // Same dialog pattern as the video-format icon, with the compression-level help text.
        infoCompressionLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(MicroSDHoursActivity.this).create();
                alertDialog.setMessage(getString(R.string.info_ccompress));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });

        // Same dialog pattern again, with the scene-activity help text.
        infoSceneLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(MicroSDHoursActivity.this).create();
                alertDialog.setMessage(getString(R.string.info_scene_activity));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });



        // Card-size calculation. It checks, in order, compression level, scene activity,
        // resolution, frames per second, video format and minimum length. PE cycles and card
        // capacity are not required for this button.
        calculateCardCapacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // 10 remains when no radio button is checked, and the video-format check below
                // stops the calculation.
                double compressionFactor = 10;
                // These are codes that getRequiredBandwidth tests one by one (1 to 4), not
                // multipliers applied to the size.
                if (selectedId == R.id.radioMJPEG) {
                    compressionFactor = 1;
                } else if (selectedId == R.id.radioH264) {
                    compressionFactor = 2;
                } else if (selectedId == R.id.radioH265) {
                    compressionFactor = 3;
                }else if(selectedId == R.id.radioH265_){
                    compressionFactor = 4;
                }

                // Each branch shows a toast made of the shared selectText resource plus the name
                // of the missing choice, and computes nothing.
                if(SpinnerCompressionLevel.getSelectedItemPosition()==0){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.compression_level)  , Toast.LENGTH_SHORT).show();
                }
                else  if(SpinnerSceneActivity.getSelectedItemPosition()==0){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.scene_activity)  , Toast.LENGTH_SHORT).show();
                }
                else  if(spResolution.getSelectedItemPosition()==0){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.resolution)  , Toast.LENGTH_SHORT).show();
                }
                else  if(spFPS.getSelectedItemPosition()==0){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.frames_per_second_fps)  , Toast.LENGTH_SHORT).show();
                }
                else if(selectedId == -1){
                    // getCheckedRadioButtonId returns -1 when no format is checked, which is also
                    // the only case where compressionFactor keeps its starting value.
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.video_format)  , Toast.LENGTH_SHORT).show();
                }

                else if(SpinnerMinLength.getSelectedItemPosition()==0){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.min_length_text)  , Toast.LENGTH_SHORT).show();
                }
                else {
                    // Every spinner read here is past its prompt except card capacity, which may
                    // still be on the prompt; this branch stores it without parsing it.
                    sceneActivityValue = SpinnerSceneActivity.getSelectedItem().toString();
                    compressionLevelValue=SpinnerCompressionLevel.getSelectedItem().toString();
                    resolutionValue = spResolution.getSelectedItem().toString();
                    fpsValue=spFPS.getSelectedItem().toString();
                    minVideoValue=SpinnerMinLength.getSelectedItem().toString();
                    cardCapacityValue=cardCapacitySpinner.getSelectedItem().toString();

                    // Maps the label to width × height and bits per pixel; for example, 2MP
                    // (1920x1080) gives resolution 2,073,600 and colorDepth 16.
                    switch (resolutionValue) {
                        case "33.2MP (8K)":
                            // 7680 × 4320 = 33,177,600 fits in an int, so this int product is
                            // exact before it widens to double.
                            resolution = 4320*7680;
                            colorDepth=COLOR_PIXEL_SIZE_4k;
                            mp=33.2;
                            break;
                        case "12MP (4000x3072)":
                            resolution = 4000*3072;
                            colorDepth=COLOR_PIXEL_SIZE_4k;
                            mp=12.3;
                            break;
                        case "8MP (4K)":
                            resolution = 3840*2160;
                            colorDepth=COLOR_PIXEL_SIZE_4k;
                            mp=8.3;
                            break;
                        case "6MP (3072x2048)":
                            resolution = 3072 * 2048;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=6.3;
                            break;
                        case "5MP (2592x1944)":
                            resolution = 2592 * 1944;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=5.0;

                            break;
                        case "4MP (2688x1520)":
                            resolution = 2688 * 1520;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=4.1;
                            break;
                        case "3MP (2048x1536)":
                            resolution = 2048 * 1536;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=3.1;
                            break;
                        case "2MP (1920x1080)":
                            resolution = 1920 * 1080;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=2.1;
                            break;
                        case "1MP (1280x720)":
                            resolution = 1280 * 720;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=0.9;
                            break;
                        case "1.3MP (1280x1024)":
                            resolution = 1280 * 1024;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=1.3;
                            break;
                        case "D1 (704x480)":
                            resolution = 704 * 480;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=0.3;
                            break;
                        case "HD1 (704x240)":
                            resolution = 704 * 240;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=0.2;
                            break;
                        case "CIF (352x240)":
                            resolution = 352 * 240;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=0.1;
                            break;
                        default:
                            // A label with no case leaves resolution 0, which makes the bandwidth
                            // 0, and colorDepth keeps its previous value.
                            resolution = 0;
                            break;
                    }

                    // The prompt at position 0 was rejected above, so this label is one of "1" to
                    // "24".
                    long minLength=Long.parseLong(minVideoValue);

                    // Must run after the field assignments above: it reads resolution, colorDepth,
                    // compressionLevelValue and sceneActivityValue, and sets index for the next
                    // line.
                    double bandwidth=getRequiredBandwidth((int) resolution,fpsValue,compressionFactor);

                    // Raw bits for one hour, divided by the compression ratio times 8 bits per
                    // byte, give bytes per hour; multiplying by the length gives the total.
                    // Example: 2MP, 30 fps, H.264, medium quality and medium scene give
                    // 3,583,180,800,000 ÷ (173 × 8) ≈ 2,589,003,468 bytes per hour, and × 24 ≈
                    // 62,136,083,232 bytes.
                    double minCardSize = minLength * bandwidth/(index*8);

                    minCardSize=byteToGigabyte(minCardSize);

                    // Shows up to three decimals and drops trailing zeros, so the example appears
                    // as 62.136.
                    DecimalFormat df = new DecimalFormat("#.###");
                    minCardSizeTV.setText(""+df.format(minCardSize));
                }
            }
        });

        // Card-lifetime calculation. It uses the same checks as the card-size button up to video
        // format, then requires PE cycles and card capacity instead of minimum length.
        calculateHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // Same codes as the card-size button; 10 matches none of the branches in
                // getRequiredBandwidth.
                double compressionFactor = 10;
                if (selectedId == R.id.radioMJPEG) {
                    compressionFactor = 1;
                } else if (selectedId == R.id.radioH264) {
                    compressionFactor = 2;
                } else if (selectedId == R.id.radioH265) {
                    compressionFactor = 3;
                }else if(selectedId == R.id.radioH265_){
                    compressionFactor = 4;
                }

                if(SpinnerCompressionLevel.getSelectedItemPosition()==0){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.compression_level)  , Toast.LENGTH_SHORT).show();
                }
                else  if(SpinnerSceneActivity.getSelectedItemPosition()==0){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.scene_activity)  , Toast.LENGTH_SHORT).show();
                }
                else  if(spResolution.getSelectedItemPosition()==0){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.resolution)  , Toast.LENGTH_SHORT).show();
                }
                else  if(spFPS.getSelectedItemPosition()==0){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.frames_per_second_fps)  , Toast.LENGTH_SHORT).show();
                }
                else if(selectedId == -1){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.video_format)  , Toast.LENGTH_SHORT).show();
                }

                else if(SpinnerPECycles.getSelectedItemPosition()==0){
                    // Endurance and capacity are both required here because both feed totalHours.
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.p_e_cycles)  , Toast.LENGTH_SHORT).show();
                }

                else if(cardCapacitySpinner.getSelectedItemPosition()==0){
                    Toast.makeText(MicroSDHoursActivity.this, getResources().getString(R.string.selectText) + " " +
                            getResources().getString(R.string.card_capacity)  , Toast.LENGTH_SHORT).show();
                }
                else {
                    // minVideoValue may still be the prompt here; this branch stores it but never
                    // parses it.
                    sceneActivityValue = SpinnerSceneActivity.getSelectedItem().toString();
                    compressionLevelValue=SpinnerCompressionLevel.getSelectedItem().toString();
                    resolutionValue = spResolution.getSelectedItem().toString();
                    fpsValue=spFPS.getSelectedItem().toString();
                    minVideoValue=SpinnerMinLength.getSelectedItem().toString();
                    cardCapacityValue=cardCapacitySpinner.getSelectedItem().toString();

                    // Read before the resolution switch and matched against the labels below to
                    // pick an endurance figure.
                    String peCyclesValue=SpinnerPECycles.getSelectedItem().toString();
                    // This is a second copy of the card-size resolution table, and both copies
                    // have to match noOfRes.
                    switch (resolutionValue) {
                        case "33.2MP (8K)":
                            resolution = 4320*7680;
                            colorDepth=COLOR_PIXEL_SIZE_4k;
                            mp=33.2;
                            break;
                        case "12MP (4000x3072)":
                            resolution = 4000*3072;
                            colorDepth=COLOR_PIXEL_SIZE_4k;
                            mp=12.3;
                            break;
                        case "8MP (4K)":
                            resolution = 3840*2160;
                            colorDepth=COLOR_PIXEL_SIZE_4k;
                            mp=8.3;
                            break;
                        case "6MP (3072x2048)":
                            resolution = 3072 * 2048;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=6.3;
                            break;
                        case "5MP (2592x1944)":
                            resolution = 2592 * 1944;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=5.0;

                            break;
                        case "4MP (2688x1520)":
                            resolution = 2688 * 1520;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=4.1;
                            break;
                        case "3MP (2048x1536)":
                            resolution = 2048 * 1536;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=3.1;
                            break;
                        case "2MP (1920x1080)":
                            resolution = 1920 * 1080;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=2.1;
                            break;
                        case "1MP (1280x720)":
                            resolution = 1280 * 720;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=0.9;
                            break;
                        case "1.3MP (1280x1024)":
                            resolution = 1280 * 1024;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=1.3;
                            break;
                        case "D1 (704x480)":
                            resolution = 704 * 480;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=0.3;
                            break;
                        case "HD1 (704x240)":
                            resolution = 704 * 240;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=0.2;
                            break;
                        case "CIF (352x240)":
                            resolution = 352 * 240;
                            colorDepth=COLOR_PIXEL_SIZE;
                            mp=0.1;
                            break;
                        default:
                            resolution = 0;
                            break;
                    }

                  // Stays 0 when the label matches no case. That makes totalHours 0, every unit 0
                  // and totalhour empty, so only the asterisk is shown.
                  int peCycles = 0;
                  switch (peCyclesValue){
                      case "WD Purple SC QD101 (0.5 TBW/GB)":
                          // The spinner's one non-prompt label selects peCyclesValuesArray[0],
                          // which is 500.
                          peCycles=peCyclesValuesArray[0];

                          break;
                      case "WD Purple SC QD102 (1.0 TBW/GB)":
                          peCycles=peCyclesValuesArray[1];

                          break;
                      case "WD Purple SC QD312 (3.0 TBW/GB)":
                          peCycles=peCyclesValuesArray[2];

                          break;
                  }

                    // Card capacity in gigabytes, for example 64.
                    double capacity = Double.parseDouble(cardCapacityValue);
                    // Also sets index, which the next line divides by, so this call must stay
                    // above it.
                    double bandwidth = getRequiredBandwidth((int) resolution, fpsValue, compressionFactor);
                    // capacity × peCycles is the total gigabytes the card can take;
                    // bandwidth/(index × 8) is bytes per hour, and × 10^9 turns the ratio into
                    // hours. Example: 64 GB, 500, and the 2,589,003,468 bytes per hour from the
                    // card-size example give 32,000 × 10^9 / 2,589,003,468 ≈ 12,359.96 hours.
                    double totalHours = ((capacity * peCycles) / ((bandwidth)/(index * 8))) * 1000000000 ;
                    // Years of 8760 hours, rounded to one decimal; in the example, 12,359.96 /
                    // 8760 ≈ 1.411 → 1.4.
                    double years= round(totalHours/(8760),1);
                    // 720 hours is a 30-day month, taken from what is left after whole years and
                    // rounded to one decimal like the years. Example: 12,360 % 8760 = 3,600 → 5.0.
                    double months=round(totalHours%(8760)/(720),1);
                    // Whole days come from what remains after years and months, and hours from
                    // what remains after days.
                    double days=Math.floor((totalHours%(8760))%(720)/(24));
                    // In the example, 3,599.96 % 720 = 719.96, which gives 29 whole days and 23.96
                    // hours, so days becomes 30 below.
                    double hours=((totalHours%(8760))%(720))%(24);
                    // a partly used day counts as a whole one
                    if (hours > 0) {
                        days += 1;
                    }

                    // Only the largest nonzero unit is shown, checked in the order years, months,
                    // days, then hours; the example shows "1.4 (years) ". Because round turns 0.05
                    // into 0.1, years is nonzero from 438 hours up and months from 36 hours up.
                    String totalhour="";
                    if (years > 0)  {
                        // The singular label is used only when the rounded value is exactly 1.0.
                        // Values print through Double's string form, such as 1.0 or 1.4.
                        if(years==1.0){
                            totalhour= years+" (year) ";
                        }else {
                            totalhour= years+" (years) ";
                        }

                    }else if (months > 0) {
                        if(months==1.0){
                            totalhour = months + " (month) ";
                        }
                        else{
                            totalhour = months + " (months) ";
                        }
                    }else if (days > 0) {
                        if(days==1.0){
                            totalhour=days+" (day) ";
                        }else {
                            totalhour = days + " (days) ";
                        }
                    }else if (hours > 0) {

                        if(hours==1.0){
                            totalhour=hours+" (hour) ";
                        }
                        else {
                            totalhour=hours+" (hours) ";
                        }
                    }

                    // Html.fromHtml renders the trailing asterisk as a superscript after the text.
                    totalHoursTv.setText (Html.fromHtml (totalhour + "<sup>*</sup>"));
                }
            }
        });

        // Passes the saved language preference, or an empty string when none was saved, to the
        // locale picker. finish() then removes this screen from the back stack.
        languageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs =  getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
                String resultLang = prefs.getString("language", "");
                Intent a = new Intent(MicroSDHoursActivity.this, SelectLocaleActivity.class);
                a.putExtra("language", resultLang);
                startActivity(a);
                finish();
            }
        });

        // Reads the same preference as the language button but opens SelectScreen, and also
        // finishes this screen.
        homeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs =  getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
                String resultLang = prefs.getString("language", "");
                Intent a = new Intent(MicroSDHoursActivity.this, SelectScreen.class);
                a.putExtra("language", resultLang);
                startActivity(a);
                finish();
            }
        });
    }

    /**
     * Decimal terabytes: divides by 10^12.
     */
    private double byteToTerabyte(double size, double exponent) {
        return size / Math.pow(10, 12);
    }

    /**
     * Decimal gigabytes: divides by 10^9, so 62,136,083,232 bytes becomes 62.136083232.
     */
    private double byteToGigabyte(double size) {
        return size / Math.pow(10, 9);
    }

    /**
     * Returns resolution × colorDepth × frames per second × 3600, the uncompressed bits for one
     * hour, using the fields the caller set. It also puts in index the compression ratio for the
     * format code, quality label and scene label. A larger index means less storage; for H.264 it
     * runs from 260 (low quality, low scene activity) down to 98 (high quality, high scene
     * activity). If no label matches, index keeps its previous value.
     */
    private double getRequiredBandwidth(int pixel, String fps, double compressionFactor) {
        // fps must be an integer string; parsing the prompt would throw NumberFormatException,
        // which the callers' position checks rule out.
        double requiredBandwidth = 0.0,fpsint= Integer.parseInt(fps);
        // 1 = MJPEG, 2 = H.264, 3 = H.265, 4 = H.265+
        if (compressionFactor == 1) {

            // MJPEG: the ratio depends only on the quality label, giving 31, 25 or 16 for any
            // scene activity.
            if(compressionLevelValue.equals(getResources().getString(R.string.low_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 31;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 31;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 31;
                }

            }
            else if(compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 25;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 25;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 25;
                }
            }
            else if(compressionLevelValue.equals(getResources().getString(R.string.high_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 16;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 16;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 16;
                }
            }

        } else  if (compressionFactor == 2) {
            // H.264: ratios fall as quality rises, and within each quality they fall as scene
            // activity rises.
            if(compressionLevelValue.equals(getResources().getString(R.string.low_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 260;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 242;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 220;
                }

            }
            else if(compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 181;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 173;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 160;
                }
            }
            else if(compressionLevelValue.equals(getResources().getString(R.string.high_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 105;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 102;
                }
                if (sceneActivityValue .equals(getResources().getString(R.string.high))) {
                    index = 98;
                }
            }

        } else if (compressionFactor == 3) {

            // H.265: for the same choices, the ratios are about 2.6 to 3 times the H.264 ones.
            if(compressionLevelValue.equals(getResources().getString(R.string.low_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 710;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 670;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 620;
                }

            }
            else if(compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 536;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 510;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 480;
                }
            }
            else if(compressionLevelValue.equals(getResources().getString(R.string.high_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 282;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 272;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 260;
                }
            }

        } else if (compressionFactor == 4) {

            // Code 4 holds the largest ratios of the four codes, from 834 down to 335.
            if(compressionLevelValue.equals(getResources().getString(R.string.low_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 833;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 834;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 776;
                }

            }
            else if(compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 643;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 621;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 590;
                }
            }
            else if(compressionLevelValue.equals(getResources().getString(R.string.high_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 364;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 351;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 335;
                }
            }


        }
        // Compression is not applied here; the caller applies it through index. Example: 8MP at 10
        // fps gives 8,294,400 × 30 × 10 × 3600 = 8,957,952,000,000 bits.
        requiredBandwidth=resolution*colorDepth*fpsint*60*60;//based on the resolution and fps,color.
        return requiredBandwidth;

    }



    /**
     * Keeps the default back behaviour; the action-bar up arrow also routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The up arrow arrives as android.R.id.home and is handled as back; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the page help text when the tapped view has the id infoIV; other views are ignored.
     */
    public void clickEvent(View view) {
        if (view.getId() == R.id.infoIV) {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage(getString(R.string.sdcard_hours_pageinfo));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
        }
    }
    /**
     * Rounds to the given number of decimals by scaling by 10^places, applying Math.round and
     * dividing back; for example, round(1.41095, 1) → 14.1095 → 14 → 1.4. Halves round toward
     * positive infinity, and negative places throw IllegalArgumentException. Math.round clamps to
     * the long range, so a very large value × factor comes back capped.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }


}
