/*
 * Estimates the smallest memory card, in tiers from 32 to 1024 GB, that holds a chosen recording
 * length from one camera stream. onCreate fills five spinners, a format radio group and info
 * icons, then wires the calculate button. The calculate handler checks each input, maps the
 * resolution label to a pixel count and colour depth, and calls getRequiredBandwidth, which sets
 * the index field from the format, quality and scene choices and returns a per-hour product. The
 * handler then divides hours × that product by index × 8, converts the result to GB and picks a
 * card tier. The fields resolution, colorDepth and index carry state between the handler and
 * getRequiredBandwidth, so index is only meaningful after that call.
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

public class MicroSDStorageActivity extends AppCompatActivity {
    /**
     * Entry 0 is the placeholder. onCreate replaces all four entries with localized strings, and
     * getRequiredBandwidth matches the selected item against those same resource strings.
     */
    String[] compressionLevels = {"- Select -", "Low Video Quality", "Medium Video Quality", "High Video Quality"};
    Spinner SpinnerCompressionLevel;

    /**
     * Localized in onCreate like the compression labels, so the selected text equals R.string.low,
     * medium or high when getRequiredBandwidth compares it.
     */
    String[] sceneActivityValues = {"- Select -", "Low", "Medium", "High"};
    Spinner SpinnerSceneActivity;

    /**
     * Only entry 0 is localized. The resolution switch in the click handler matches the other
     * labels literally, so any edit here must be mirrored in that switch.
     */
    String[] noOfRes = {"- Select -", "33.2MP (8K)", "12MP (4000x3072)", "8MP (4K)", "6MP (3072x2048)", "5MP (2592x1944)", "4MP (2688x1520)", "3MP (2048x1536)", "2MP (1920x1080)", "1MP (1280x720)", "1.3MP (1280x1024)", "D1 (704x480)", "HD1 (704x240)", "CIF (352x240)"};
    Spinner spResolution;

    /**
     * Every entry after 0 must parse as an int, because getRequiredBandwidth calls
     * Integer.parseInt on the selected label.
     */
    String[] noOfFPS = {"- Select -", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "18", "24", "30"};
    Spinner spFPS;

    /**
     * These labels are not localized. The hours switch in the click handler matches them exactly;
     * for example, "1 week" gives 24 × 7 = 168 hours.
     */
    String[] minlength = {"- Select -", "4 hrs", "6 hrs", "12 hrs", "1 day", "5 days", "1 week", "2 weeks", "30 days"};
    Spinner SpinnerMinLength;
    ImageView infoVideoFormat;
    ImageView infoCompressionLevel;
    ImageView infoSceneLevel;

    RadioGroup radioGroup;
    RadioButton radioButton;

    EditText cardCapacityEt;
    String cardCapacityValue;
    EditText peCyclesEt;
    String peCyclesValue;
    TextView calculateCardCapacity;
    TextView calculateHours;
    TextView totalHoursTv;

    String compressionLevelValue;
    String sceneActivityValue;
    String resolutionValue;
    String fpsValue;
    String minVideoValue;

    LinearLayout homeLL;
    LinearLayout languageLL;

    TextView result;
    TextView minCardSizeTV;
    TextView tb;

    /**
     * Pixel count for the chosen resolution. The click handler writes it, and getRequiredBandwidth
     * reads it through this.resolution rather than through its own parameter.
     */
    double resolution;
    /**
     * Holds either 16 or 30, taken from COLOR_PIXEL_SIZE or COLOR_PIXEL_SIZE_4k, and multiplies
     * into the per-hour product.
     */
    int colorDepth;
    double mp;
    /**
     * Divisor set as a side effect of getRequiredBandwidth. It keeps its earlier value (0 at
     * first) when no branch there matches.
     */
    int index;

    /**
     * Used for every resolution except 8MP, 12MP and 33.2MP, which take COLOR_PIXEL_SIZE_4k
     * instead.
     */
    int COLOR_PIXEL_SIZE = 16;
    int COLOR_PIXEL_SIZE_4k = 30;
    int KILOBYTE = 1000;

    int[] resValues = {0, 307200, 480000, 786432, 921600, 2073600, 8294400};

    /**
     * Binds the views and localizes the spinner placeholders before each adapter is built, so the
     * spinners show translated text. It then wires every click listener; no calculation runs until
     * calculateCardCapacity is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_sd_storage);
        Typeface.createFromAsset(getAssets(), "Lato-Bold.ttf");

        languageLL = findViewById(R.id.languageLL);
        homeLL = findViewById(R.id.homeLL);
        result = findViewById(R.id.result);
        radioGroup = findViewById(R.id.radioFormat);
        cardCapacityEt = findViewById(R.id.cardCapacityET);
        minCardSizeTV = findViewById(R.id.minCardSizeTV);
        totalHoursTv = findViewById(R.id.totalHoursTv);
        calculateCardCapacity = findViewById(R.id.calculateCardCapacity);
        calculateHours = findViewById(R.id.calculateHours);
        infoVideoFormat = findViewById(R.id.infoVideoFormat);
        infoCompressionLevel = findViewById(R.id.infoCompressionLevel);
        infoSceneLevel = findViewById(R.id.infoSceneLevel);

        tb = findViewById(R.id.tb);

        // Renders the unit label as (GB) with a superscript asterisk.
        tb.setText(Html.fromHtml("(GB)<sup>*</sup>"));

        // Replaces the action bar with the custom view from R.layout.titlebar. The title is then
        // set on that view's action_bar_title, and the Up arrow enabled below is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout toolbar_LL = (LinearLayout) findViewById(R.id.toolbar_LL);
        TextView textView = (TextView) toolbar_LL.findViewById(R.id.action_bar_title);
        textView.setText(getResources().getString(R.string.microsd_storage_title));

//---------Resolution
        noOfRes[0] = getResources().getString(R.string.select);
        spResolution = findViewById(R.id.SpinnerResolution);
        // The placeholder was replaced before the adapter wrapped the array, so position 0 shows
        // the localized text.
        ArrayAdapter<String> resAdap = new ArrayAdapter<>(this, R.layout.spinner_row, noOfRes);

        spResolution.setAdapter(resAdap);

//---------FPS
        noOfFPS[0] = getResources().getString(R.string.select);
        spFPS = findViewById(R.id.SpinnerFPS);
        ArrayAdapter<String> fpsAdap = new ArrayAdapter<>(this, R.layout.spinner_row, noOfFPS);
        spFPS.setAdapter(fpsAdap);

//---------Compressionlevel
        compressionLevels[0] = getResources().getString(R.string.select);
        // These labels must equal the strings getRequiredBandwidth compares against. Changing only
        // one side would stop every quality branch there from matching, leaving index as it was.
        compressionLevels[1] = getString(R.string.low_video_quality);
        compressionLevels[2] = getString(R.string.medium_video_quality);
        compressionLevels[3] = getString(R.string.high_video_quality);

        SpinnerCompressionLevel = findViewById(R.id.SpinnerCompressionLevel);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_row, compressionLevels);
        SpinnerCompressionLevel.setAdapter(adapter);

//---------SceneActivity
        sceneActivityValues[0] = getResources().getString(R.string.select);
        sceneActivityValues[1] = getResources().getString(R.string.low);
        sceneActivityValues[2] = getResources().getString(R.string.medium);
        sceneActivityValues[3] = getResources().getString(R.string.high);

        SpinnerSceneActivity = findViewById(R.id.SpinnerSceneActivity);
        ArrayAdapter<String> adapterScene = new ArrayAdapter<>(this, R.layout.spinner_row, sceneActivityValues);
        SpinnerSceneActivity.setAdapter(adapterScene);

//---------MinLength
        SpinnerMinLength = findViewById(R.id.minLengthSpinner);
        ArrayAdapter<String> adapterLength = new ArrayAdapter<>(this, R.layout.spinner_row, minlength);
        SpinnerMinLength.setAdapter(adapterLength);

        // Each info icon opens a one-button dialog. The OK listener is empty, so tapping OK only
        // dismisses the dialog.
        infoVideoFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(MicroSDStorageActivity.this).create();
                alertDialog.setMessage(getString(R.string.info_video_format));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });

        // Same dialog pattern, showing the compression-level help text.
        infoCompressionLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(MicroSDStorageActivity.this).create();
                alertDialog.setMessage(getString(R.string.info_ccompress));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });

        // Same dialog pattern, showing the scene-activity help text.
        infoSceneLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(MicroSDStorageActivity.this).create();
                alertDialog.setMessage(getString(R.string.info_scene_activity));
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });

        // Checks the inputs in a fixed order: compression, scene, resolution, FPS, format, then
        // length. Only the first missing input is reported in a toast. Only when all six are set
        // does it compute and show a card size.
        calculateCardCapacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double multiplierValue;
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // Maps the checked format radio to a multiplier that getRequiredBandwidth uses to
                // select an index table. With no radio checked, the value is 10, and the
                // video-format check below stops the calculation.
                if (selectedId == R.id.radioMJPEG) {
                    multiplierValue = 1;
                } else if (selectedId == R.id.radioH264) {
                    multiplierValue = 2;
                } else if (selectedId == R.id.radioH265) {
                    multiplierValue = 3;
                } else if (selectedId == R.id.radioH265_) {
                    multiplierValue = 4;
                } else {
                    multiplierValue = 10;
                }

                // Position 0 is the placeholder in every spinner, so it means nothing has been
                // chosen yet.
                if (SpinnerCompressionLevel.getSelectedItemPosition() == 0) {
                    Toast.makeText(MicroSDStorageActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.compression_level), Toast.LENGTH_SHORT).show();
                } else if (SpinnerSceneActivity.getSelectedItemPosition() == 0) {
                    Toast.makeText(MicroSDStorageActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.scene_activity), Toast.LENGTH_SHORT).show();
                } else if (spResolution.getSelectedItemPosition() == 0) {
                    Toast.makeText(MicroSDStorageActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.resolution), Toast.LENGTH_SHORT).show();
                } else if (spFPS.getSelectedItemPosition() == 0) {
                    Toast.makeText(MicroSDStorageActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.frames_per_second_fps), Toast.LENGTH_SHORT).show();
                } else if (selectedId == -1) {
                    // getCheckedRadioButtonId returns -1 when no format radio is checked.
                    Toast.makeText(MicroSDStorageActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.video_format), Toast.LENGTH_SHORT).show();
                } else if (SpinnerMinLength.getSelectedItemPosition() == 0) {
                    Toast.makeText(MicroSDStorageActivity.this, getResources().getString(R.string.selectText) + " " + getResources().getString(R.string.min_length_text), Toast.LENGTH_SHORT).show();
                } else {
                    // Reads the labels as they are displayed. The switches below and
                    // getRequiredBandwidth key on these strings.
                    sceneActivityValue = SpinnerSceneActivity.getSelectedItem().toString();
                    compressionLevelValue = SpinnerCompressionLevel.getSelectedItem().toString();
                    resolutionValue = spResolution.getSelectedItem().toString();
                    fpsValue = spFPS.getSelectedItem().toString();
                    minVideoValue = SpinnerMinLength.getSelectedItem().toString();
                    cardCapacityValue = cardCapacityEt.getText().toString().trim();

                    // Turns the label into width × height pixels plus a colour depth; for example,
                    // 2MP (1920x1080) gives 2073600 and 16. A label with no matching case leaves
                    // resolution at 0, which makes the later product 0.
                    switch (resolutionValue) {
                        case "D1 (704x480)":
                            resolution = 337920;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 0.3;
                            break;
                        case "CIF (352x240)":
                            resolution = 84480;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 0.1;
                            break;
                        case "HD1 (704x240)":
                            resolution = 168960;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 0.2;
                            break;
                        case "1.3MP (1280x1024)":
                            resolution = 1310720;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 1.3;
                            break;
                        case "1MP (1280x720)":
                            resolution = 921600;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 0.9;
                            break;
                        case "3MP (2048x1536)":
                            resolution = 3145728;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 3.1;
                            break;
                        case "2MP (1920x1080)":
                            resolution = 2073600;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 2.1;
                            break;
                        case "12MP (4000x3072)":
                            resolution = 12288000;
                            colorDepth = COLOR_PIXEL_SIZE_4k;
                            mp = 12.3;
                            break;
                        case "4MP (2688x1520)":
                            resolution = 4085760;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 4.1;
                            break;
                        case "5MP (2592x1944)":
                            resolution = 5038848;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 5.0;
                            break;
                        case "8MP (4K)":
                            resolution = 8294400;
                            colorDepth = COLOR_PIXEL_SIZE_4k;
                            mp = 8.3;
                            break;
                        case "33.2MP (8K)":
                            resolution = 33177600;
                            colorDepth = COLOR_PIXEL_SIZE_4k;
                            mp = 33.2;
                            break;
                        case "6MP (3072x2048)":
                            resolution = 6291456;
                            colorDepth = COLOR_PIXEL_SIZE;
                            mp = 6.3;
                            break;
                        default:
                            resolution = 0;
                            break;
                    }

                    // Converts the length label to hours; for example, 2 weeks gives 24 × 14 =
                    // 336. The placeholder case cannot be reached, because position 0 was already
                    // rejected.
                    long noHours = 0;
                    switch (minVideoValue) {
                        case "- Select -":
                            noHours = 0;
                            break;
                        case "4 hrs":
                            noHours = 4;
                            break;
                        case "6 hrs":
                            noHours = 6;
                            break;
                        case "1 day":
                            noHours = 24;
                            break;
                        case "12 hrs":
                            noHours = 12;
                            break;
                        case "5 days":
                            noHours = 24 * 5;
                            break;
                        case "1 week":
                            noHours = 24 * 7;
                            break;
                        case "2 weeks":
                            noHours = 24 * 14;
                            break;
                        case "30 days":
                            noHours = 24 * 30;
                            break;
                    }

                    // Must run before the next line, because it sets index from the format,
                    // quality and scene. It also reads the resolution and colorDepth fields that
                    // were just set.
                    double requiredBW = getRequiredBandwidth((int) resolution, fpsValue, multiplierValue);

                    // This local variable shadows the result TextView field. Worked case: 2MP, 30
                    // fps, H.264, medium quality, medium scene, 1 day. requiredBW = 2073600 × 16 ×
                    // 30 × 3600 = 3,583,180,800,000. Multiplying by 24 hours and dividing by 173 ×
                    // 8 = 1384 gives about 62,136,083,237.
                    double result = noHours * requiredBW / (index * 8);

                    // Dividing by 10^9 turns the example into about 62.14, which falls into the 64
                    // tier.
                    result = byteToGigabyte(result);
                    // Rounds up to the next tier among 32, 64, 128, 256, 512 and 1024. Anything at
                    // or below 32, including 0, gets 32; anything above 1024 gets the marker value
                    // 1025.
                    int minCard = 0;
                    if (result <= 32) {
                        minCard = 32;
                    } else if (result > 32 && result <= 64) {
                        minCard = 64;
                    } else if (result > 64 && result <= 128) {
                        minCard = 128;
                    } else if (result > 128 && result <= 256) {
                        minCard = 256;
                    } else if (result > 256 && result <= 512) {
                        minCard = 512;
                    } else if (result > 512 && result <= 1024) {
                        minCard = 1024;
                    } else if (result > 1024) {
                        minCard = 1025;
                        minCardSizeTV.setText("Too Big");
                    }

                    DecimalFormat df = new DecimalFormat("#.###");
                    // Only the marker 1025 exceeds 1024, so only it prints Too Big; every other
                    // tier prints its number.
                    if (minCard <= 1024) {
                        minCardSizeTV.setText("" + minCard);
                    } else {
                        minCardSizeTV.setText("Too Big");
                    }
                }
            }
        });


        // Reads the saved language preference (an empty string if none was saved) and passes it to
        // SelectLocaleActivity. It then calls finish, so this screen does not remain behind the
        // new one.
        languageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
                String restoredText = prefs.getString("language", "");

                Intent i = new Intent(MicroSDStorageActivity.this, SelectLocaleActivity.class);
                i.putExtra("language", restoredText);
                startActivity(i);
                finish();
            }
        });

        // Same pattern as the language link, but it opens SelectScreen.
        homeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
                String restoredText = prefs.getString("language", "");

                Intent i = new Intent(MicroSDStorageActivity.this, SelectScreen.class);
                i.putExtra("language", restoredText);
                startActivity(i);
                finish();
            }
        });
    }

    private double byteToTerabyte(double result, double exponent) {
        return result / (Math.pow(10, 12));
    }

    /**
     * Uses decimal units: 62,136,083,237 becomes about 62.136.
     */
    private double byteToGigabyte(double result) {
        return result / (Math.pow(10, 9));
    }

    /**
     * Returns this.resolution × colorDepth × fps × 3600 from the fields. As a side effect, it
     * stores the divisor the caller needs in index. The multiplier (1 to 4 for the four format
     * radios) picks a table, the quality picks a row and the scene picks a value. A combination
     * that matches no branch, such as multiplier 10, leaves index unchanged.
     */
    private double getRequiredBandwidth(int resolution, String fps, double multiplierValue) {
        double requiredBW;
        // Parses the FPS label. The placeholder cannot reach this call, because the caller rejects
        // position 0.
        double fpsValue = Integer.parseInt(fps);

        // For MJPEG, index depends only on quality: 31 for low, 25 for medium and 16 for high,
        // whatever the scene.
        if (multiplierValue == 1) {
            if (compressionLevelValue.equals(getResources().getString(R.string.low_video_quality))) {

                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 31;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 31;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 31;
                }

            } else if (compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 25;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 25;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 25;
                }
            } else if (compressionLevelValue.equals(getResources().getString(R.string.high_video_quality))) {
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
        } else if (multiplierValue == 2) {
            // In the H.264 table, higher quality and busier scenes both lower index, which raises
            // the final size. For example, low quality with a low scene gives 260, while high
            // quality with a high scene gives 98.
            if (compressionLevelValue.equals(getResources().getString(R.string.low_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 260;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 242;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 220;
                }
            } else if (compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 181;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 173;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 160;
                }
            } else if (compressionLevelValue.equals(getResources().getString(R.string.high_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 105;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 102;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 98;
                }
            }
        } else if (multiplierValue == 3) {
            // The H.265 table uses the same row layout, with values running from 710 down to 260.
            if (compressionLevelValue.equals(getResources().getString(R.string.low_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 710;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 670;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 620;
                }
            } else if (compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 536;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 510;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 480;
                }
            } else if (compressionLevelValue.equals(getResources().getString(R.string.high_video_quality))) {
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
        } else if (multiplierValue == 4) {
            // The fourth format's table has the largest values, running from 834 down to 335, so
            // it yields the smallest sizes for the same inputs.
            if (compressionLevelValue.equals(getResources().getString(R.string.low_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 833;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 834;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 776;
                }
            } else if (compressionLevelValue.equals(getResources().getString(R.string.medium_video_quality))) {
                if (sceneActivityValue.equals(getResources().getString(R.string.low))) {
                    index = 643;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.medium))) {
                    index = 621;
                }
                if (sceneActivityValue.equals(getResources().getString(R.string.high))) {
                    index = 590;
                }
            } else if (compressionLevelValue.equals(getResources().getString(R.string.high_video_quality))) {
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

        // Multiplying by 60 × 60 scales the per-second product to one hour. The division by index
        // is left to the caller.
        requiredBW = this.resolution * colorDepth * fpsValue * 60 * 60;
        return requiredBW;
    }


    /**
     * Delegates straight to the default Back handling, which closes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles only the Up/Home item, routing it to onBackPressed so Up behaves like Back; all
     * other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the page's help text in a one-button dialog when the view with id infoIV is clicked;
     * clicks on any other view are ignored.
     */
    public void clickEvent(View view) {
        if (view.getId() == R.id.infoIV) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(getString(R.string.sdcard_pageinfo));
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
    }
}
