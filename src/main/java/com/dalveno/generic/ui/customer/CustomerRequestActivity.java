/*
 * Runs a form that gathers a new customer's shop name, owner, address, mobile, customer type,
 * market, distributor, shop and trade license photos and device location, and posts them as one
 * CustomerDTO. initBase loads the user, the rank and the market level list and sizes the parallel
 * marketSpinners and marketLists, which onDataLoad and the spinner rows then fill, so it has to
 * run first. Market spinners cascade: picking a market calls loadMarkets for the next level, whose
 * response lands in marketLists and rebuilds that spinner, and any pick clears the chosen
 * distributor. Photos return through onActivityResult, where pickTarget picks the slot, and the
 * Base64 JPEG is stored straight on customer; text, lists and location are added only in
 * submitCustomer after validateForm passes.
 */
package com.dalveno.generic.ui.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.dalveno.generic.api.CustomerApi;
import com.dalveno.generic.api.CustomerTypeApi;
import com.dalveno.generic.api.MarketApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDistributorDTO;
import com.dalveno.generic.dto.CustomerMarketDTO;
import com.dalveno.generic.dto.CustomerProductBrandDTO;
import com.dalveno.generic.dto.CustomerProductLineDTO;
import com.dalveno.generic.dto.CustomerTypeDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.ImagePathStore;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.CustomerAddResponse;
import com.dalveno.generic.response.CustomerTypeListResponse;
import com.dalveno.generic.response.CustomerTypeListResponseData;
import com.dalveno.generic.response.MarketListResponse;
import com.dalveno.generic.response.MarketListResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the connection callbacks, failure listener and location listener of
 * googleApiClient, so the fused location API reports straight into this activity's latitude and
 * longitude fields.
 */
@Deprecated
public class CustomerRequestActivity extends NavigableActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Scrolled by scrollToView so that the first field failing validation comes into view.
     */
    private ScrollView scrollView;
    
    /**
     * Form inputs bound by id in onInitUi; validateForm checks their text and submitCustomer
     * copies it onto customer.
     */
    private EditText shopNameInput;
    private EditText ownerNameInput;
    private EditText addressInput;
    private EditText mobileInput;
    /**
     * Position 0 is the placeholder, and because populateCustomerTypeSpinner puts a null at index
     * 0 of customerTypes, a spinner position indexes customerTypes directly.
     */
    private Spinner shopTypeSpinner;
    /**
     * Receives one inflated row per shown market level from addMarketLevelViews.
     */
    private LinearLayout marketContainer;
    private ImageView distributorAddButton;
    /**
     * Shows the chosen distributor's name, code and address, or a fixed string when none is
     * chosen.
     */
    private TextView distributorText;
    /**
     * Previews of the last picked image for each slot; the encoded bytes live on customer, not in
     * these views.
     */
    private ImageView shopImageView;
    private ImageView shopBrowseView;
    private ImageView shopCaptureView;
    private ImageView tradeLicenseImageView;
    private ImageView tradeLicenseBrowseView;
    private ImageView tradeLicenseCaptureView;
    private Button submitButton;

    /**
     * Built in createLocationClient and used twice: for the updates requested in onConnected and
     * for the settings check in requestLocationSettings.
     */
    private LocationRequest locationRequest;
    /**
     * Connected once in createLocationClient and disconnected in onDestroy.
     */
    private GoogleApiClient googleApiClient;
    /**
     * One DTO kept for the whole screen: image fields are set as soon as a photo is picked,
     * everything else only in submitCustomer, so picked photos stay on it after a failed submit.
     */
    private CustomerDTO customer;
    /**
     * Loaded from UserSession in initBase; when null, no rank is set and marketLevels stays empty.
     */
    private UserDTO user;
    /**
     * The code treats index i + 1 as the child level of index i, and index i backs slot i of
     * marketSpinners and marketLists; loadMarketLevelHierarchy leaves it non-null.
     */
    private List<MarketLevelDTO> marketLevels;
    /**
     * Null until handleCustomerTypeResponse stores the server list; populateCustomerTypeSpinner
     * turns null into an empty list and prepends a null placeholder.
     */
    private List<CustomerTypeDTO> customerTypes;
    /**
     * Fixed-size list, one slot per level, filled only through set in createMarketLevelRow; slots
     * above the user's level stay null.
     */
    private List<Spinner> marketSpinners;
    /**
     * Parallel to marketSpinners: slot i holds the markets listed by spinner i, where spinner
     * position p shows entry p - 1 because position 0 is the placeholder. A slot stays null until
     * handleMarketResponse fills it.
     */
    private List<List<MarketDTO>> marketLists;
    /**
     * Picked in DistributorListActivity and read back in onActivityResult; reset to null on every
     * market spinner selection, since the picker was filtered by the market selected at that time.
     */
    private DistributorDTO distributor;
    /**
     * Both start at 0.0 and keep it until the first fix arrives in onLocationChanged;
     * submitCustomer sends whatever values they hold at that moment.
     */
    private Double latitude = 0.0d;
    private Double longitude = 0.0d;
    /**
     * Set while a location settings check is in flight so requestLocationSettings starts no second
     * one; cleared on a SUCCESS result or when the window regains focus.
     */
    private boolean settingsCheckPending = false;
    /**
     * Expected mobile length from settings; 0 turns the length check in validateForm off.
     */
    private int mobileDigits = 0;
    // 201: shop image, 202: trade license image
    private int pickTarget = 0;
    /**
     * Path of the last camera file; also saved through ImagePathStore, which onActivityResult
     * reads instead of this field.
     */
    private String imagePath = "";
    /**
     * The 1-based rank of the user's own market level, or -1 when the role has none. With rank 3
     * the first shown row is index 2; with -1 or 1 it is index 0.
     */
    private int marketLevelRank = -1;
    private static String TAG = CustomerRequestActivity.class.getName();

    /**
     * Hooks each button to its handler; the view fields must already be bound by onInitUi, or
     * these calls fail on null.
     */
    @Override
    protected void setListeners() {
        super.setListeners();

        distributorAddButton.setOnClickListener(this::onDistributorAddClicked);
        shopBrowseView.setOnClickListener(this::onShopBrowseClicked);
        shopCaptureView.setOnClickListener(this::onShopCaptureClicked);
        tradeLicenseBrowseView.setOnClickListener(this::onTradeLicenseBrowseClicked);
        tradeLicenseCaptureView.setOnClickListener(this::onTradeLicenseCaptureClicked);
        submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    /**
     * Reads the mobile digit count before the screen is built, so validateForm has it from the
     * first submit.
     */
    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        mobileDigits = SettingsHelper.getIntSetting(this, ConfigKey.NUMBER_OF_DIGITS_OF_MOBILE_NUMBER);
    }

    /**
     * Starts the location client and the first two network loads: customer types and the markets
     * of the top shown level.
     */
    @Override
    protected void setupScreen() {
        super.setupScreen();

        createLocationClient();
        loadInitialData();
    }

    /**
     * Prepares state that later hooks index into; marketSpinners and marketLists are sized here
     * from marketLevels, so loadMarketLevelHierarchy has to run before the two lines that size
     * them.
     */
    @Override
    protected void initBase() {
        super.initBase();

        customer = new CustomerDTO();
        user = UserSession.loadUser(this);
        loadUserRank();
        loadMarketLevelHierarchy();
        // Arrays.asList over an array of nulls gives a fixed-size list whose slots accept set but
        // not add, so its length equals the number of levels for the screen's lifetime.
        marketSpinners = Arrays.asList(new Spinner[marketLevels.size()]);
        // Same sizing for the market lists; a raw List array is used because a generic array
        // cannot be created.
        marketLists = Arrays.asList(new List[marketLevels.size()]);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_customer_request);
    }

    /**
     * Binds every view field by id; the ids belong to the layout set in initContent.
     */
    @Override
    protected void onInitUi() {
        super.onInitUi();

        scrollView = findViewById(R.id.sv_customer_request_main);
        shopNameInput = findViewById(R.id.et_customer_request_shop_name);
        ownerNameInput = findViewById(R.id.et_owner_name);
        addressInput = findViewById(R.id.et_customer_request_address);
        mobileInput = findViewById(R.id.et_customer_request_mobile);
        shopTypeSpinner = findViewById(R.id.spinner_shop_type);
        marketContainer = findViewById(R.id.ll_market);
        distributorAddButton = findViewById(R.id.iv_distributor_add);
        distributorText = findViewById(R.id.tv_distributor);
        shopImageView = findViewById(R.id.iv_customer_request_show_shop);
        shopBrowseView = findViewById(R.id.iv_customer_request_shop_browse);
        shopCaptureView = findViewById(R.id.iv_customer_request_shop_capture);
        tradeLicenseImageView = findViewById(R.id.iv_customer_request_show_trade_license);
        tradeLicenseBrowseView = findViewById(R.id.iv_customer_request_trade_license_browse);
        tradeLicenseCaptureView = findViewById(R.id.iv_customer_request_trade_license_capture);
        submitButton = findViewById(R.id.btn_customer_request_submit);
    }

    /**
     * Fills the views from data already held: the customer type spinner, the market rows and the
     * distributor label. Server lists arriving later rebuild their spinners through the response
     * handlers.
     */
    @Override
    protected void onDataLoad() {
        super.onDataLoad();

        populateCustomerTypeSpinner();
        addMarketLevelViews();
        updateDistributorLabel();
    }

    // request codes: 101 location settings, 102 gallery, 103 camera, 104 distributor list
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code has its own if block rather than an else chain. Declining the location
        // settings resolution closes the screen.
        if (requestCode == 101 && resultCode == RESULT_CANCELED) {
            finish();
        }
        // A distributor comes back as a Serializable extra under DISTRIBUTOR_DETAILS_KEY; the
        // label is refreshed right away.
        if(requestCode == 104 && resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if(extras != null) {
                distributor = (DistributorDTO) extras.getSerializable("DISTRIBUTOR_DETAILS_KEY");
                updateDistributorLabel();
            }
        }

        if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                // The path is read from ImagePathStore rather than the field, which keeps it valid
                // if the activity was recreated while the camera ran.
                imagePath = ImagePathStore.get(this);
                Log.d(TAG, "Picture captured: " + imagePath);
                Bitmap bitmap = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // Sample size 4 decodes at a quarter of each side, one sixteenth of the
                    // pixels; a 4000 x 3000 photo decodes to 1000 x 750.
                    options.inSampleSize = 4;
                    bitmap = BitmapFactory.decodeFile(imagePath, options);
                    // A file that will not decode ends the handling here, leaving customer and the
                    // previews unchanged.
                    if (bitmap == null) return;
                    // Scales to a fixed width of 800 and keeps the aspect ratio: from 1000 x 750
                    // the scale is 0.8 and the height 600. Narrower decodes are scaled up the same
                    // way.
                    double scale = 800.0 / bitmap.getWidth();
                    bitmap = Bitmap.createScaledBitmap(bitmap, 800,
                            (int) (bitmap.getHeight() * scale), true);
                    // EXIF orientation is read from the original file and applied after scaling,
                    // so a ROTATE_90 tag turns the 800 x 600 bitmap into 600 x 800. Other tags,
                    // such as mirrored ones, leave it as is.
                    ExifInterface ei = new ExifInterface(imagePath);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    switch(orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = rotateBitmap(bitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = rotateBitmap(bitmap, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = rotateBitmap(bitmap, 270);
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Re-encodes the final bitmap as JPEG at quality 90; those bytes, not the original
                // file, become the Base64 payload.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                // pickTarget decides which slot gets the image; any other value leaves customer
                // unchanged.
                if(pickTarget == 201) {
                    shopImageView.setImageBitmap(bitmap);
                    String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    customer.setImage(base64);
                    customer.setImageType("JPEG");
                } else if(pickTarget == 202) {
                    tradeLicenseImageView.setImageBitmap(bitmap);
                    String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    customer.setTradeLicenseImage(base64);
                    customer.setTradeLicenseImageType("JPEG");
                }

            } else {
                try {
                    // On a cancelled capture the file made in createImageFile is deleted;
                    // exceptions here are only logged.
                    File file = new File(ImagePathStore.get(this));
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            try {
                //get image from gallery
                Uri contentURI = data.getData();
                // Asks the content provider for the DATA column, the file path that decodeFile
                // needs.
                String[] projection = {MediaStore.Images.Media.DATA};
                String picturePath = "";
                // A result without a URI jumps to the catch below, which only logs.
                if(contentURI == null) throw new Exception();
                Cursor cursor = getContentResolver().query(contentURI,
                        projection, null, null, null);
                if (cursor != null) {
                    try {
                        // Reads the path from the first row only; a null cursor leaves picturePath
                        // empty.
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        picturePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                }
                Log.d(TAG, "Image selected: " + picturePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inSampleSize = 4;
                // If an empty path or an unreadable file makes decodeFile return null, the next
                // line throws and the catch logs it, so customer keeps its previous image.
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
                double scale = 800.0 / bitmap.getWidth();
                bitmap = Bitmap.createScaledBitmap(bitmap, 800,
                        (int) (bitmap.getHeight() * scale), true);

                // From here the gallery branch encodes and stores exactly as the camera branch
                // does.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                if(pickTarget == 201) {
                    shopImageView.setImageBitmap(bitmap);
                    String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    customer.setImage(base64);
                    customer.setImageType("JPEG");
                } else if(pickTarget == 202) {
                    tradeLicenseImageView.setImageBitmap(bitmap);
                    String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    customer.setTradeLicenseImage(base64);
                    customer.setTradeLicenseImageType("JPEG");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested only when fine or coarse permission is already granted; nothing
        // here asks for it, so without it latitude and longitude stay 0.0.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Restores pickTarget after recreation so a photo returning from the camera or gallery still
     * goes to the slot the user chose.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pickTarget = savedInstanceState.getInt("pickTarget", pickTarget);
        }
    }

    /**
     * Saves pickTarget under the same key onCreate reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pickTarget", pickTarget);
    }

    @Override
    protected void onDestroy() {
        // Disconnects the client connected in createLocationClient before the base class tears
        // down.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Each fix overwrites both coordinates, so the last fix before submit is the one sent.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a settings check on every focus change. Gaining focus first clears
     * settingsCheckPending, so returning from the resolution dialog can start a new check; losing
     * focus leaves the flag as is, and requestLocationSettings returns early while it is set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (settingsCheckPending) {
                settingsCheckPending = false;
            }
        }
        requestLocationSettings();
    }

    private void onSubmitClicked(View v) {
        attemptSubmit();
    }

    /**
     * Writes three lines: the name, then "Code: " with the code, then "Address: " with the
     * address, all from distributor's getters.
     */
    private void updateDistributorLabel() {
        if(distributor != null) {
            String text = String.format("%s\nCode: %s\nAddress: %s",
                    distributor.getName(), distributor.getCode(), distributor.getAddress());
            distributorText.setText(text);
        } else {
            distributorText.setText(R.string.customer_request_no_distributor);
        }
    }

    /**
     * Inflates and adds one row per shown level, top first, so each row's spinner lands in its own
     * slot of marketSpinners.
     */
    private void addMarketLevelViews() {
        // Rows start at index marketLevelRank - 1, the user's own level, or at 0 without a rank,
        // down to the deepest. Slots above it keep null spinners and are never read.
        for(int level = Math.max(marketLevelRank - 1, 0); level < marketLevels.size(); level ++) {
            MarketLevelDTO marketLevel = marketLevels.get(level);
            View view = createMarketLevelRow(marketLevel, level);
            marketContainer.addView(view);
        }
    }

    /**
     * Stores the spinner in marketSpinners before the null check, so even a level with no data
     * keeps a registered spinner; only a non-null level gets its label and adapter.
     */
    private View createMarketLevelRow(MarketLevelDTO marketLevel, int levelIndex) {
        LayoutInflater layoutInflater = LayoutInflater.from(CustomerRequestActivity.this);
        View view = layoutInflater.inflate(R.layout.listitem_market_dropdown, null);
        TextView levelText = view.findViewById(R.id.tv_market_level);
        Spinner spinner = view.findViewById(R.id.spinner_market);
        marketSpinners.set(levelIndex, spinner);
        if(marketLevel == null)return view;
        levelText.setText(String.format("%s:", marketLevel.getName()));
        // If the slot in marketLists is still null, the spinner shows only the placeholder until
        // handleMarketResponse fills it.
        populateMarketSpinner(levelIndex);
        return view;
    }

    /**
     * Rebuilds the adapter for one level from marketLists: position 0 is a placeholder and
     * position p shows entry p - 1, with null entries also showing the placeholder text. The
     * listener is replaced on every rebuild and keeps level in its closure.
     */
    private void populateMarketSpinner(int level) {
        List<MarketDTO> markets = marketLists.get(level);
        Spinner spinner = marketSpinners.get(level);
        if(markets == null)markets = new ArrayList<>();
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.market_select));
        for (MarketDTO market : markets) {
            String name = market != null ? market.getName() : getResources().getString(R.string.market_select);
            items.add(name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "market level: " + level + " position:" + position);
                // Choosing the placeholder resets this spinner and every deeper one to position 0,
                // so getSelectedMarket finds no choice at or below this level.
                if(position == 0) {
                    for(int i=level; i < marketLevels.size(); i++) {
                        Spinner spinner = marketSpinners.get(i);
                        if(spinner != null) {
                            spinner.setSelection(0);
                        }
                    }
                } else if(level + 1 < marketLevels.size()){
                    // A real choice loads the children for the next level down, if any:
                    // parentMarketLevel holds the id of level + 1 and the parent id comes from
                    // entry position - 1. Picking position 3 at level 1 loads level 2 markets
                    // whose parent is entry 2 of level 1.
                    Long parentMarketLevel = marketLevels.get(level + 1).getId();
                    Long parentMarketId = marketLists.get(level).get(position - 1).getId();
                    loadMarkets(level + 1, parentMarketLevel, parentMarketId);
                }
                // Any selection, placeholder included, clears the distributor, because it was
                // chosen for the previously selected market.
                distributor = null;
                updateDistributorLabel();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows the customer types behind a placeholder. Inserting null at index 0 makes spinner
     * position i equal customerTypes index i, which submitCustomer relies on.
     */
    private void populateCustomerTypeSpinner() {
        if(customerTypes == null) customerTypes = new ArrayList<>();
        customerTypes.add(0, null);
        List<String> list = new ArrayList<>();
        for(CustomerTypeDTO customerType: customerTypes) {
            String customerTypeName = customerType != null
                    ? customerType.getCustomerTypeName()
                    : getResources().getString(R.string.customer_type_select);
            list.add(customerTypeName);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shopTypeSpinner.setAdapter(dataAdapter);
    }

    /**
     * Copies the form into customer and posts it. Assumes validateForm passed, so distributor and
     * a market are set; the distributor's product lines and brands are copied on as customer
     * product lines and brands.
     */
    private void submitCustomer() {
        CustomerDTO customer = this.customer;
        customer.setCustomerName(shopNameInput.getText().toString());
        customer.setOwnerName(ownerNameInput.getText().toString());
        customer.setAddress(addressInput.getText().toString());
        customer.setMobile(mobileInput.getText().toString());
        // add shop type inside this customer
        customer.setCustomerType(customerTypes.get(shopTypeSpinner.getSelectedItemPosition()));
        // add market inside this customer
        MarketDTO selectedMarket = getSelectedMarket();
        // The customer gets exactly one market, the deepest selected one from getSelectedMarket.
        CustomerMarketDTO customerMarket = new CustomerMarketDTO();
        customerMarket.setMarket(selectedMarket);
        customer.setCustomerMarketList(Collections.singletonList(customerMarket));
        // add distributor inside this customer
        List<CustomerDistributorDTO> customerDistributors = new ArrayList<>();
        // Likewise one distributor entry, wrapping the chosen distributor.
        CustomerDistributorDTO customerDistributor = new CustomerDistributorDTO();
        customerDistributor.setDistributor(distributor);
        customerDistributors.add(customerDistributor);
        customer.setCustomerDistributorList(customerDistributors);
        // add product line inside this customer
        if(distributor.getProductLineList() != null) {
            // When the distributor has no product line list, the customer's product line list is
            // left as it was; brands below follow the same rule.
            List<CustomerProductLineDTO> customerProductLines = new ArrayList<>();
            for(ProductLineDTO productLine: distributor.getProductLineList()) {
                CustomerProductLineDTO customerProductLine = new CustomerProductLineDTO();
                customerProductLine.setProductLine(productLine);
                customerProductLines.add(customerProductLine);
            }
            customer.setCustomerProductLineList(customerProductLines);
        }
        // add product brand inside this customer
        if(distributor.getProductBrandList() != null) {
            List<CustomerProductBrandDTO> customerProductBrands = new ArrayList<>();
            for(ProductBrandDTO productBrand: distributor.getProductBrandList()) {
                CustomerProductBrandDTO customerProductBrand = new CustomerProductBrandDTO();
                customerProductBrand.setProductBrand(productBrand);
                customerProductBrands.add(customerProductBrand);
            }
            customer.setCustomerProductBrandList(customerProductBrands);
        }
        // add latitude longitude inside this customer
        customer.setLatitude(latitude);
        customer.setLongitude(longitude);
        // Posts with the session's authorization header on a client from createRetrofit.
        CustomerApi customerApi = ApiClient.createRetrofit(this).create(CustomerApi.class);
        Call<CustomerAddResponse> call = customerApi.addCustomer(AuthUtils.getAuthorizationHeader(this), customer);
        // Both callbacks call hideProgress first, so the indicator closes on every outcome.
        showProgress();
        call.enqueue(new Callback<CustomerAddResponse>() {
            @Override
            public void onResponse(Call<CustomerAddResponse> call, Response<CustomerAddResponse> response) {
                hideProgress();
                // On 401 the token is refreshed and the user told so; the request is not repeated,
                // so the user has to submit again.
                if(response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // A parsed body goes to handleAddResponse even when the status is not a success;
                // otherwise the error body is parsed with Jackson into the same type so its
                // content reaches handleAddResponse too.
                if(response.isSuccessful() || response.body() != null) handleAddResponse(response.body());
                else {
                    try {
                        String jsonString = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        CustomerAddResponse responseBody = objectMapper.readValue(jsonString, CustomerAddResponse.class);
                        handleAddResponse(responseBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the error body is missing or does not parse, the exception message is
                        // shown.
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerAddResponse> call, Throwable t) {
                hideProgress();
                // Transport failures, such as no connection, show the throwable's message.
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Requests the customer type list with empty search criteria; handleCustomerTypeResponse
     * replaces customerTypes with the result and rebuilds the spinner.
     */
    private void loadCustomerTypes() {
        CustomerTypeApi customerTypeApi = ApiClient.createRetrofit(this).create(CustomerTypeApi.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        Call<CustomerTypeListResponse> call = customerTypeApi.listCustomerTypes(
                AuthUtils.getAuthorizationHeader(this), searchCriteria);
        showProgress();
        call.enqueue(new Callback<CustomerTypeListResponse>() {
            @Override
            public void onResponse(Call<CustomerTypeListResponse> call, Response<CustomerTypeListResponse> response) {
                hideProgress();
                if(response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if(response.isSuccessful() || response.body() != null) {
                    handleCustomerTypeResponse(response.body());
                } else {
                    try {
                        String jsonString = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        CustomerTypeListResponse responseBody = objectMapper.readValue(jsonString, CustomerTypeListResponse.class);
                        handleCustomerTypeResponse(responseBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerTypeListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Requests active markets of one level, optionally filtered by a parent market;
     * handleMarketResponse stores the result at slot level and redisplays it. A null parentMarket
     * is used for the top shown level.
     */
    private void loadMarkets(int level, Long marketLevel, Long parentMarket) {
        // Built from ApiClient.getClient and called with no authorization header argument, unlike
        // the other two requests.
        MarketApi marketApi = ApiClient.getClient(this).create(MarketApi.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setMarketLevelId(marketLevel);
        searchCriteria.setParentMarketId(parentMarket);
        Call<MarketListResponse> call = marketApi.listMarkets(searchCriteria);
        showProgress();
        call.enqueue(new Callback<MarketListResponse>() {
            @Override
            public void onResponse(Call<MarketListResponse> call, Response<MarketListResponse> response) {
                hideProgress();
                if(response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if(response.isSuccessful() || response.body() != null) {
                    handleMarketResponse(response.body(), level);
                } else {
                    try {
                        String jsonString = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        MarketListResponse responseBody = objectMapper.readValue(jsonString, MarketListResponse.class);
                        handleMarketResponse(responseBody, level);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MarketListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Checks whether the device settings meet locationRequest and, when they can be fixed, shows
     * the system resolution dialog. The flag blocks a second check until SUCCESS or regained focus
     * clears it.
     */
    private void requestLocationSettings() {
        if (settingsCheckPending) return;
        settingsCheckPending = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                // Status codes other than the two below leave settingsCheckPending set, so the
                // next check waits until focus is regained.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        settingsCheckPending = false;
                        //nothing to do
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        try {
                            // The user's answer returns to onActivityResult with code 101, where a
                            // cancel closes the screen.
                            status.startResolutionForResult(CustomerRequestActivity.this, 101);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns a new bitmap rotated by angle, with filtering; for 90 or 270 width and height swap,
     * 800 x 600 becoming 600 x 800.
     */
    private Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Focuses the view only if it is an EditText, then scrolls so its top sits 32 pixels below the
     * visible top: a view at top 500 scrolls to 468.
     */
    private void scrollToView(View view) {
        if (view instanceof EditText) {
            view.requestFocus();
        }
        scrollView.smoothScrollTo(0, view.getTop() - 32);
    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast; text fields and
     * the shop type spinner are also scrolled into view, while the later checks only toast. Only
     * the shop image is required, not the trade license image.
     */
    private boolean validateForm() {
        if (CommonUtils.isBlank(shopNameInput.getText().toString())) {
            showToast(R.string.customer_validation_name);
            scrollToView(shopNameInput);
            return false;
        } else if (CommonUtils.isBlank(ownerNameInput.getText().toString())) {
            showToast(R.string.customer_validation_owner_name);
            scrollToView(ownerNameInput);
            return false;
        } else if (CommonUtils.isBlank(addressInput.getText().toString())) {
            showToast(R.string.customer_validation_address);
            scrollToView(addressInput);
            return false;
        } else {
            // Validates the formatted mobile, not the raw text.
            String mobile = CommonUtils.formatMobile(mobileInput.getText().toString());
            if (CommonUtils.isBlank(mobile)) {
                showToast(R.string.customer_validation_mobile);
                scrollToView(mobileInput);
                return false;
            } else if (mobileDigits != 0
                    && CommonUtils.isDigitsOnly(mobile)
                    && mobile.length() != mobileDigits)
            {
                // The length rule applies only when a digit count is set and the formatted number
                // is all digits: with 11 expected, a 10-digit number is rejected and the message
                // names 11.
                String message = String.format(
                        getResources().getString(R.string.customer_validation_mobile_digit),
                        mobileDigits);
                showToastMessage(message);
                scrollToView(mobileInput);
                return false;
            } else if(shopTypeSpinner.getSelectedItemPosition() == 0) {
                showToast(R.string.customer_validation_shop_type);
                scrollToView(shopTypeSpinner);
                return false;
            } else if(getSelectedMarket() == null) {
                showToast(R.string.customer_validation_market);
                return false;
            } else if(distributor == null) {
                showToast(R.string.customer_validation_distributor);
                return false;
            } else if(CommonUtils.isBlank(customer.getImage())) {
                showToast(R.string.customer_validation_image);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Creates a uniquely named empty .jpg for the camera to write into; createTempFile adds random
     * digits between the prefix and suffix. The path goes to the field and ImagePathStore so
     * onActivityResult can find it after recreation.
     */
    private File createImageFile() throws IOException {
        String timestamp = DateUtils.getTimestamp();
        String imageFileName = "Northwind_" + timestamp;
        // App-specific external storage when it is mounted, otherwise the internal files
        // directory.
        File storageDir = isExternalStorageMounted()
                ? getExternalFilesDir(null)
                : getFilesDir();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imagePath = image.getAbsolutePath();
        ImagePathStore.save(this, imagePath);
        return image;
    }

    /**
     * Launches the camera with a target file. When no app handles the intent or the file cannot be
     * created, nothing starts and no result arrives.
     */
    private void dispatchCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imageFile != null) {
                Uri imageUri;
                // Before Android N a file URI is passed; from N on a FileProvider content URI is
                // used, since handing a file URI to another app throws there. The authority string
                // has to match a provider the app declares.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    imageUri = Uri.fromFile(imageFile);
                } else {
                    imageUri = FileProvider.getUriForFile(this,
                            "com.dalveno.seliconPlus.rangs.provider", imageFile);
                }
                // With EXTRA_OUTPUT the camera writes the full image into the file rather than
                // returning it in the intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, 103);
            }
        }
    }

    // the deepest level with a valid selection wins
    private MarketDTO getSelectedMarket() {
        // Walks from the deepest level up to the user's own level and returns the first
        // non-placeholder choice with an id. With three levels and rank 1, if level 2 shows the
        // placeholder and level 1 shows position 2, it returns entry 1 of slot 1. Any exception
        // during the walk, such as a null spinner or list, ends it with null.
        try {
            for(int level=marketLevels.size()-1; level >= marketLevelRank - 1; level--) {
                Spinner spinner = marketSpinners.get(level);
                int position = spinner.getSelectedItemPosition();
                if(position != 0) {
                    MarketDTO market = marketLists.get(level).get(position-1);
                    if (market != null && market.getId() != null) return market;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //region event handlers

    private void onDistributorAddClicked(View v) {
        openDistributorList();
    }

    private void onShopBrowseClicked(View v) {
        // 201 marks the shop image slot; 202 below marks the trade license.
        pickImageFromGallery(201);
    }

    private void onShopCaptureClicked(View v) {
        captureImage(201);
    }

    private void onTradeLicenseBrowseClicked(View v) {
        pickImageFromGallery(202);
    }

    private void onTradeLicenseCaptureClicked(View v) {
        captureImage(202);
    }

    /**
     * Closes the screen once the success dialog is acknowledged.
     */
    private void onSuccessDialogOk(DialogInterface dialog, int id) {
        finish();
    }

    //endregion event handlers

    private void openDistributorList() {
        // The picker is opened select-only and filtered by the selected market's id; without a
        // market it shows the market toast and does not open.
        Intent intent = new Intent(CustomerRequestActivity.this, DistributorListActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        intent.putExtra("TYPE", "TYPE_CUSTOMER_CREATE");
        MarketDTO market = getSelectedMarket();
        if(market == null || market.getId() == null) {
            showToast(R.string.customer_validation_market);
            return;
        }
        intent.putExtra("MARKET_ID", market.getId());
        startActivityForResult(intent, 104);
    }

    /**
     * Stores the slot before launching so the result knows where the image goes;
     * onSaveInstanceState keeps it across recreation.
     */
    private void pickImageFromGallery(int pickTarget) {
        this.pickTarget = pickTarget;
        Intent pictureActionIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pictureActionIntent, 102);
    }

    private void captureImage(int pickTarget) {
        this.pickTarget = pickTarget;
        dispatchCameraIntent();
    }

    //region Callback handlers

    private void handleAddResponse(CustomerAddResponse response) {
        // checkResponse decides success from the parsed response; on success the dialog's OK
        // closes the screen, otherwise the exception message is shown.
        try {
            checkResponse(response);
            showMessageDialogWithListener(R.string.dialog_title_success,
                    getResources().getString(R.string.customer_add_success),
                    this::onSuccessDialogOk);
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Missing data or content is raised as ResponseException and shown in the error dialog; on
     * success the server list replaces customerTypes and the spinner is rebuilt with a fresh
     * placeholder.
     */
    private void handleCustomerTypeResponse(CustomerTypeListResponse response) {
        try {
            checkResponse(response);
            CustomerTypeListResponseData responseData = response.getData();
            if(responseData == null) throw new ResponseException("Data");
            List<CustomerTypeDTO> content = responseData.getContent();
            if(content == null) throw new ResponseException("Customer Type List");
            customerTypes = content;
            populateCustomerTypeSpinner();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Stores the markets at the level that asked for them and rebuilds only that level's spinner.
     */
    private void handleMarketResponse(MarketListResponse response, int level) {
        try {
            checkResponse(response);
            MarketListResponseData responseData = response.getData();
            if(responseData == null) throw new ResponseException("Data");
            List<MarketDTO> content = responseData.getContent();
            if(content == null) throw new ResponseException("Market List");
            marketLists.set(level, content);
            populateMarketSpinner(level);
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    //endregion Callback handlers

    private boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Sends only when every check in validateForm passes.
     */
    private void attemptSubmit() {
        if(validateForm()) {
            submitCustomer();
        }
    }

    //region onCreate methods

    private void createLocationClient() {
        // High accuracy updates every 10 seconds and no faster; connect is asynchronous, and
        // onConnected then starts the updates.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(10000L);
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleApiClient.connect();
    }

    /**
     * Reads the level list from the user and falls back to an empty list, so later code can call
     * size on it.
     */
    private void loadMarketLevelHierarchy() {
        if(user != null) {
            marketLevels = user.getMarketLevelHierarchy();
        }
        if(marketLevels == null) marketLevels = new ArrayList<>();
    }

    /**
     * Starts both first loads; each shows a progress indicator until its response.
     */
    private void loadInitialData() {
        loadCustomerTypes();
        int levelIndex = Math.max(marketLevelRank - 1, 0);
        // Loads the user's own level, or the first without a rank, only when its index is inside
        // marketLevels. The parent is null because it is the top shown level.
        if(marketLevels != null && marketLevels.size() > 0 && levelIndex < marketLevels.size()) {
            loadMarkets(levelIndex, marketLevels.get(levelIndex).getId(), null);
        }
    }

    /**
     * Takes the rank only when user, role, its market level and the rank are all non-null;
     * otherwise it stays -1.
     */
    private void loadUserRank() {
        if (user != null
                && user.getUserRole() != null
                && user.getUserRole().getMarketLevel() != null
                && user.getUserRole().getMarketLevel().getRank() != null)
        {
            marketLevelRank = user.getUserRole().getMarketLevel().getRank();
        }
    }

    //endregion onCreate methods
}
