/*
 * Estimates the disk space, in decimal terabytes, needed to record CCTV video from a set of
 * cameras for a chosen number of days. onCreate fills seven spinners and wires info dialogs and a
 * calculate button. The calculate handler checks that every input is chosen, then copies the
 * selections into fields. It resolves the pixel count and colour depth from the resolution label
 * and calls getRequiredBandwidth, which parses the numeric inputs and sets the shared index
 * divisor as a side effect. The handler then divides by index*8, converts to terabytes and shows
 * the figure rounded to three decimals.
 */
package garmevo.storagecalculator.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import garmevo.storagecalculator.R;

import java.text.DecimalFormat;

public class HardDriveActivity extends AppCompatActivity
{
    /**
     * Selected spinner texts copied in by the calculate handler just before getRequiredBandwidth
     * runs; that method reads hoursPerDayValue, daysToStore, compressionLevelValue and
     * sceneActivityValue from here rather than from parameters, so they must be set first.
     */
    String sceneActivityValue,compressionLevelValue,resolutionValue,hoursPerDayValue,daysToStore;
    Spinner spCamera,spStore,spResolution,spFPS,SpinnerCompressionLevel,SpinnerHoursPerDay,SpinnerSceneActivity;
    TextView calculate,result,heading,tb;
    LinearLayout homeLL,languageLL;
    RadioGroup radioGroup;
    RadioButton radioButton;
    ImageView infoVideoFormat,infoCompressionLevel,infoSceneLevel;

    //Global Variable
    String[] noOfCameras = new String[65];
    /**
     * Slot 0 holds the localized placeholder and slots 1..24 the hour counts, so the spinner
     * position equals the number of hours.
     */
    String[] noOfHours = new String[25];
    /**
     * Same layout as the hours list: slot 0 placeholder, slots 1..365 day counts.
     */
    String[] noOfDays = new String[366];
    /**
     * Entry 0 and entries 1..3 are replaced in onCreate with localized strings, and
     * getRequiredBandwidth compares the selection against those same resources, so only the
     * replaced texts matter.
     */
    String[] compressionLevels = {"- Select -", "Low Video Quality","Medium Video Quality","High Video Quality"};
    String[] sceneActivityValues = {"- Select -", "Low","Medium","High"};
    /**
     * Only entry 0 is replaced at runtime; the other labels stay literal and must match the case
     * labels of the resolution switch in the calculate handler character for character.
     */
    String[] noOfRes = {"- Select -","33.2MP (8K)","12MP (4000x3072)","8MP (4K)","6MP (3072x2048)", "5MP (2592x1944)", "4MP (2688x1520)", "3MP (2048x1536)", "2MP (1920x1080)", "1MP (1280x720)", "1.3MP (1280x1024)", "D1 (704x480)", "HD1 (704x240)", "CIF (352x240)"};
    String[] noOfFPS =  {"- Select -","1","2","3","4","5","6","7","8","9","10","12","18","24","30"};
    /**
     * Positional table looked up by the resolution spinner position in the calculate handler; it
     * has 13 entries against 14 labels.
     */
    int[] resValues = {0, 12288000, 1310720, 2073600, 33177600, 3145728, 8294400, 4085760, 5038848, 6291456, 84480, 337920, 168960};
    /**
     * Colour-depth multiplier used for resolutions from 6MP down; COLOR_PIXEL_SIZE_4k (30) is used
     * for 8MP, 12MP and 8K.
     */
    int COLOR_PIXEL_SIZE = 16;
    /**
     * Written by the resolution switch; resolution is the pixel count that getRequiredBandwidth
     * multiplies by.
     */
    double mp,resolution;
    /**
     * index is the divisor chosen in getRequiredBandwidth from format, quality and scene; it is
     * not reset between calculations, so a combination that matches no branch keeps the previous
     * value (0 before the first match).
     */
    int COLOR_PIXEL_SIZE_4k = 30,colorDepth,index;

    //ConstantValues
    int KILOBYTE = 1000;
    /**
     * Builds the whole screen: action bar, spinner contents, info dialogs and the calculate
     * listener; no calculation happens until the calculate view is clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hard_drive);
        Typeface.createFromAsset(getAssets(), "Lato-Bold.ttf");


        calculate = findViewById(R.id.Calculate);
        result = findViewById(R.id.result);
        tb = findViewById(R.id.tb);
        // Html.fromHtml renders the asterisk as a superscript after the unit label.
        tb.setText(Html.fromHtml("(TB)<sup>*</sup>"));
        radioGroup = findViewById(R.id.radioFormat);

        infoVideoFormat = findViewById(R.id.infoVideoFormat);
        infoCompressionLevel = findViewById(R.id.infoCompressionLevel);
        infoSceneLevel = findViewById(R.id.infoSceneLevel);

        // A custom title bar layout replaces the default action bar content, with the up arrow
        // enabled so android.R.id.home reaches onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title text view lives inside the custom bar layout, so it is found through its
        // container after setCustomView has attached it.
        LinearLayout toolbarLL = findViewById(R.id.toolbar_LL);
        TextView tvTitle = toolbarLL.findViewById(R.id.action_bar_title);
        tvTitle.setText(getResources().getString(R.string.hdd_storage_title));


        // Position 0 is a placeholder that the validation chain rejects; positions 1..64 hold the
        // camera counts as text, later parsed with Integer.parseInt.
        noOfCameras[0] = getResources().getString(R.string.select);
        for(int i=1; i<=64;i++)
        {
            noOfCameras[i] = String.valueOf(i);
        }
        spCamera = findViewById(R.id.SpinnerCamera);
        // The adapter shows each array element through spinner_row; getSelectedItem later returns
        // the same String object.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,R.layout.spinner_row,noOfCameras);
        spCamera.setAdapter(arrayAdapter);

        noOfDays[0] = getResources().getString(R.string.select);
        for(int i=1; i<=365;i++)
        {
            noOfDays[i] = String.valueOf(i);
        }
        spStore = findViewById(R.id.SpinnerDays);
        ArrayAdapter arrayAdapterDays = new ArrayAdapter(this,R.layout.spinner_row,noOfDays);
        spStore.setAdapter(arrayAdapterDays);

        noOfRes[0] = getResources().getString(R.string.select);
        spResolution = findViewById(R.id.SpinnerResolution);
        ArrayAdapter arrayAdapterResUnits = new ArrayAdapter(this,R.layout.spinner_row,noOfRes);
        spResolution.setAdapter(arrayAdapterResUnits);

        noOfFPS[0] = getResources().getString(R.string.select);
        spFPS = findViewById(R.id.SpinnerFPS);
        ArrayAdapter arrayAdapterFPS = new ArrayAdapter(this,R.layout.spinner_row,noOfFPS);
        spFPS.setAdapter(arrayAdapterFPS);

        noOfHours[0] = getResources().getString(R.string.select);
        for(int i=1; i<25;i++)
        {
            noOfHours[i] = String.valueOf(i);
        }
        SpinnerHoursPerDay = findViewById(R.id.SpinnerHoursPerDay);
        ArrayAdapter arrayAdapterHours = new ArrayAdapter(this,R.layout.spinner_row,noOfHours);
        SpinnerHoursPerDay.setAdapter(arrayAdapterHours);

        // These localized strings must be the ones getRequiredBandwidth compares against, or no
        // quality branch matches and index keeps its old value.
        compressionLevels[0] = getResources().getString(R.string.select);
        compressionLevels[1] = getString(R.string.low_video_quality);
        compressionLevels[2] = getString(R.string.medium_video_quality);
        compressionLevels[3] = getString(R.string.high_video_quality);
        SpinnerCompressionLevel = findViewById(R.id.SpinnerCompressionLevel);
        ArrayAdapter arrayAdapterCompressionLevels = new ArrayAdapter(this,R.layout.spinner_row,compressionLevels);
        SpinnerCompressionLevel.setAdapter(arrayAdapterCompressionLevels);

        // Same pairing as the compression levels: the scene branches in getRequiredBandwidth match
        // against R.string.low, medium and high.
        sceneActivityValues[0] = getResources().getString(R.string.select);
        sceneActivityValues[1] = getResources().getString(R.string.low);
        sceneActivityValues[2] = getResources().getString(R.string.medium);
        sceneActivityValues[3] = getResources().getString(R.string.high);
        SpinnerSceneActivity = findViewById(R.id.SpinnerSceneActivity);
        ArrayAdapter arrayAdapterSceneActivityValues = new ArrayAdapter(this,R.layout.spinner_row,sceneActivityValues);
        SpinnerSceneActivity.setAdapter(arrayAdapterSceneActivityValues);

        // Each info icon opens a one-button dialog; the empty OK listener is enough because an
        // AlertDialog button dismisses the dialog after its listener returns.
        infoVideoFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog alertDialog = new AlertDialog.Builder(HardDriveActivity.this).create();
                alertDialog.setMessage(getString(R.string.info_video_format));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });

        infoCompressionLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog alertDialog = new AlertDialog.Builder(HardDriveActivity.this).create();
                alertDialog.setMessage(getString(R.string.info_ccompress));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });

        infoSceneLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog alertDialog = new AlertDialog.Builder(HardDriveActivity.this).create();
                alertDialog.setMessage(getString(R.string.info_scene_activity));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });

        // Reads all inputs, stops at the first missing one with a toast, otherwise computes and
        // displays the storage figure.
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Read before validation, so this may be the placeholder text; it is parsed only
                // after the checks below pass.
                String cameras = spCamera.getSelectedItem().toString();
                int positionRes =spResolution.getSelectedItemPosition();
                // resValues has one entry fewer than the resolution list
                int resolutionNew = positionRes < resValues.length ? resValues[positionRes] : 0;
                String fps = spFPS.getSelectedItem().toString();

                //Selected radio button
                int videoFormat;
                // getCheckedRadioButtonId returns -1 when no button in the group is checked, which
                // falls to the default branch below.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                switch (selectedId) {
                    case R.id.radioMJPEG:
                        videoFormat = 1; //MJPEG
                        break;
                    case R.id.radioH264:
                        videoFormat = 2; //H264
                        break;
                    case R.id.radioH265:
                        videoFormat = 3; //H265
                        break;
                    case R.id.radioH265_:
                        videoFormat = 4; //H265+
                        break;
                    // No selection: the video-format check below stops the calculation.
                    default:
                        videoFormat = 10;
                        break;
                }

                radioButton = (RadioButton) findViewById(selectedId);


                // The checks run in a fixed order (cameras, days, hours, compression, scene,
                // resolution, fps, video format), and only the first unset input is reported per
                // click.
                if(spCamera.getSelectedItemPosition() == 0)
                {
                    Toast.makeText(HardDriveActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.number_of_cameras), Toast.LENGTH_SHORT).show();
                }
                else if(spStore.getSelectedItemPosition() == 0)
                {
                    Toast.makeText(HardDriveActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.days_to_store), Toast.LENGTH_SHORT).show();
                }
                else if(SpinnerHoursPerDay.getSelectedItemPosition() == 0)
                {
                    Toast.makeText(HardDriveActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.hours_per_day), Toast.LENGTH_SHORT).show();
                }
                else if(SpinnerCompressionLevel.getSelectedItemPosition() == 0)
                {
                    Toast.makeText(HardDriveActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.compression_level), Toast.LENGTH_SHORT).show();
                }
                else if(SpinnerSceneActivity.getSelectedItemPosition() == 0)
                {
                    Toast.makeText(HardDriveActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.scene_activity), Toast.LENGTH_SHORT).show();
                }
                else if(spResolution.getSelectedItemPosition() == 0)
                {
                    Toast.makeText(HardDriveActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.resolution), Toast.LENGTH_SHORT).show();
                }
                else if(spFPS.getSelectedItemPosition() == 0)
                {
                    Toast.makeText(HardDriveActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.frames_per_second_fps), Toast.LENGTH_SHORT).show();
                }
                else if(selectedId == -1)
                {
                    Toast.makeText(HardDriveActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.video_format), Toast.LENGTH_SHORT).show();
                }

                else
                {
                    // These fields are read inside getRequiredBandwidth, so they are assigned here
                    // before that call.
                    sceneActivityValue = SpinnerSceneActivity.getSelectedItem().toString();
                    compressionLevelValue = SpinnerCompressionLevel.getSelectedItem().toString();
                    resolutionValue = spResolution.getSelectedItem().toString();
                    hoursPerDayValue = SpinnerHoursPerDay.getSelectedItem().toString();
                    daysToStore = spStore.getSelectedItem().toString();


                    //Update resolution
                    switch(resolutionValue)
                    {
                        case "12MP (4000x3072)":
                            resolution = 4000 * 3072;
                            colorDepth = COLOR_PIXEL_SIZE_4k;
                            mp = 12.3;
                            break;
                        case "8MP (4K)":
                            resolution = 3840 * 2160;
                            colorDepth = COLOR_PIXEL_SIZE_4k;
                            mp = 8.3;
                            break;

                        case "6MP (3072x2048)":
                            resolution = 3072 * 2048;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 6.3;
                            break;

                        case "5MP (2592x1944)":
                            resolution = 2592 * 1944;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 5.0;
                            break;

                        case "4MP (2688x1520)":
                            resolution = 2688 * 1520;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 4.1;
                            break;

                        case "3MP (2048x1536)":
                            resolution = 2048 * 1536;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 3.1;
                            break;

                        case "2MP (1920x1080)":
                            resolution = 1920 * 1080;
                            mp = 2.1;
                            colorDepth = COLOR_PIXEL_SIZE;
                            break;

                        case "1.3MP (1280x1024)":
                            resolution = 1280 * 1024;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 1.3;
                            break;

                        case "1MP (1280x720)":
                            resolution = 1280 * 720;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 0.9;
                            break;

                        case "D1 (704x480)":
                            resolution = 704 * 480;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 0.3;
                            break;

                        case "HD1 (704x240)":
                            resolution = 704 * 240;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 0.2;
                            break;

                        case "CIF (352x240)":
                            resolution = 352 * 240;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 0.1;
                            break;

                        // 8192 * 4050 = 33,177,600, still well inside int range before widening to
                        // the double field.
                        case "33.2MP (8K)":
                            resolution = 8192 * 4050;
                            colorDepth = COLOR_PIXEL_SIZE_4k;
                            mp = 33.2;
                            break;

                        default:
                            resolution = 0;
                    }


                    // Besides returning the raw product, this call sets index, which the next line
                    // needs.
                    double req_Bandwidth = getRequiredBandwidth (resolutionNew, fps, cameras, videoFormat);

                    // index*8 is an int product, widened when dividing the double. Example: a raw
                    // product of 3,439,853,568,000,000 with H264, medium quality, medium scene
                    // (index 173) gives 3,439,853,568,000,000 / 1384 ≈ 2.4854e12.
                    double storedBytes = req_Bandwidth / (index*8);
                    // The third argument is passed as 3; the division inside is fixed at 10^12.
                    double terabytes = byteToTerabyte(storedBytes, 3);

                    // "#.###" keeps at most three decimals and drops trailing zeros, so 2.48544
                    // shows as 2.485 and 2.0 as 2.
                    DecimalFormat formatter = new DecimalFormat("#.###");
                    result.setText(""+formatter.format(terabytes));

                }
            }
        });



    }

    /**
     * Divides by 10^(3*4) = 10^12, i.e. decimal terabytes; 2.4854e12 becomes about 2.485.
     */
    private double byteToTerabyte(double unit, double exponent) {
        return unit / Math.pow(10, 3*4);
    }

    /**
     * Parses fps and cameras from the arguments and hours and days from the fields, so any
     * placeholder text would throw NumberFormatException; the caller's validation prevents that.
     * It then picks index by format, compression level and scene activity, and returns the product
     * of the resolution field, colorDepth, fps, cameras, recording seconds per day and days. The
     * resolution parameter is shadowed; the product names this.resolution explicitly.
     */
    private double getRequiredBandwidth(int resolution, String strFPS, String strCameras, int videoFormat)
    {
        int fps = Integer.parseInt(strFPS);
        int camera = Integer.parseInt(strCameras);
        double hours = Double.parseDouble(hoursPerDayValue);
        double days = Double.parseDouble(daysToStore);

        //MJPEG
        if(videoFormat==1) {

            //Low Quality
            if(compressionLevelValue.equals(getResources().getString(R.string.low_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 31;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 31;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 31;
                }
            }
            //Medium Quality
            else if(compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 25;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 25;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 25;
                }
            }
            //High Quality
            else if(compressionLevelValue.equals(getResources().getString(R.string.high_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 16;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 16;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 16;
                }
            }
        }

        //H264
        else if(videoFormat==2) {

            //Low Quality
            if(compressionLevelValue.equals(getResources().getString(R.string.low_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 260;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 242;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 220;
                }
            }
            //Medium Quality
            else if(compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 181;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 173;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 160;
                }
            }
            //High Quality
            else if(compressionLevelValue.equals(getResources().getString(R.string.high_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 105;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 102;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 98;
                }
            }
        }

        //H265
        else if(videoFormat==3) {

            //Low Quality
            if(compressionLevelValue.equals(getResources().getString(R.string.low_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 710;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 670;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 620;
                }
            }
            //Medium Quality
            else if(compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 536;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 510;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 480;
                }
            }
            //High Quality
            else if(compressionLevelValue.equals(getResources().getString(R.string.high_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 282;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 272;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 260;
                }
            }
        }

        //H265+
        else if(videoFormat==4) {

            //Low Quality
            if(compressionLevelValue.equals(getResources().getString(R.string.low_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 833;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 834;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 776;
                }
            }
            //Medium Quality
            else if(compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 643;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 621;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 590;
                }
            }
            //High Quality
            else if(compressionLevelValue.equals(getResources().getString(R.string.high_video_quality)))
            {
                if(sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 364;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 351;
                }
                if(sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 335;
                }
            }
        }

        // this.resolution is a double, so the whole product is computed in double arithmetic with
        // no int overflow. Example: 2,073,600 px * 16 * 10 fps * 4 cameras * 24 h * 3600 * 30 days
        // = 3,439,853,568,000,000.
        double calculatedBandwidth = this.resolution * colorDepth * fps * camera*hours*60*60*days;
        return calculatedBandwidth;
    }

    /**
     * Delegates to the default back handling, which finishes this activity when nothing else
     * consumes the press.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * The up arrow in the action bar is treated like the back button; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles clicks by view id; only infoIV opens the page help dialog, and any other id falls
     * through without effect.
     */
    public void clickEvent(View view)
    {
        switch(view.getId())
        {
            case R.id.infoIV:

                // Built on this activity's context; the empty OK listener dismisses the dialog as
                // in the field info dialogs.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage(getString(R.string.hdd_page_info));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
                break;
        }
    }
}
