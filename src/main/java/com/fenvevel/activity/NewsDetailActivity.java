/*
 * Shows the detail of one private news item and lets the user favourite or share it. onCreate
 * reads an id and a list of News from the launching intent and, when online,
 * SEND_NEWS_SERVER_DETAIL posts that id with the stored user id and session token. Its response
 * fills the title, date, location, body and favourite star, an image pager of up to five pictures
 * with dot indicators, and a list of attached documents. The parsed values are kept in instance
 * strings that onClick reuses: ImagePath chooses between sharing a captured picture of the pager
 * and sharing plain text from shareBody, and IsFavorite is flipped locally before
 * SEND_NEWS_FAV_UNFAV sends it. The detail and favourite requests log the user out one second
 * after a return code of -5 or an "Authentication failed" message, and the lifecycle callbacks
 * mostly hide the soft keyboard.
 */
package com.fenvevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Document;
import com.fenvevel.Setter_Getter.News;
import com.fenvevel.adapter.BannerAdapter;
import com.fenvevel.adapter.Documents_Adapter;
import com.fenvevel.bottom_fragment.PrivateNews_Fragment;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.myinnos.savebitmapandsharelib.SaveAndShare;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * startProgressDialog, stopProgressDialog, logout_app and hideSoftKeyboard are inherited, and the
 * clickable views register this activity as their listener, so their taps arrive in onClick below.
 */
public class NewsDetailActivity extends BaseActivity {
    RecyclerView rec_documents;
    /**
     * Set only by storeImage2, to the file it is about to write and share.
     */
    private File pictureFile;
    String TAG = "NewsDetailActivity";
    String ID;
    TextView tv_news_title, date_news, content, location, date, updated;
    ImageView mark_fav, share_news, menu_back;
    /**
     * The same object as this, assigned in onCreate and handed to Documents_Adapter.
     */
    BaseActivity base;
    CircleImageView news_img;
    /**
     * Filled from the detail response, and an empty string means the value was never received.
     * ImagePath is replaced by the first slider URL when images arrive, and whether it is empty
     * decides the share mode in onClick.
     */
    String EncryptedNewsId = "", Title = "", ImagePath = "", PublishDate = "",PublishTime="", Content = "",ShareLink = "", IsUpdated = "";
    LinearLayoutManager layoutManager;
    LinearLayout ln_recv,location_view;
    /**
     * Absolute image URLs, at most five, shared by the pager adapter and the dot-visibility logic;
     * entries are only ever added.
     */
    private ArrayList<String> sliderImages = new ArrayList<>();
    ViewPager mPager;
    /**
     * shareBody stays empty until the detail response builds it, so a share before then sends
     * empty text. The token and user id are copied once in onCreate and read only by SHARE_SERVER.
     */
    String shareBody = "", EncryptedSessionToken = "", EncryptedUserId = "";
    Shaved_shared_preferences shaved_shared_preferences;
    /**
     * Created with the activity and cancelled in onStop and onDestroy.
     */
    Timer swipeTimer = new Timer();
    LinearLayout pager_linear;

    ArrayList<News> myList;
    /**
     * Index into myList for writing back the favourite flag; it is also logged in onCreate.
     */
    int position = 0;
    /**
     * Holds "true" or "false", compared case-insensitively. It starts as "false", is overwritten
     * by the detail response and is flipped by each star tap.
     */
    String IsFavorite= "false";
    ArrayList<Document> documents_lists;
    /**
     * Five indicator dots, one per pager page: the detail response sets how many are visible and
     * init's listener colours them.
     */
    View view_item1,view_item2,view_item3,view_item4,view_item5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        new Utils().setStatusBarGradiant(this);
        base = this;
        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();
        documents_lists = new ArrayList<>();
        documents_lists.clear();
        pager_linear = findViewById(R.id.pager_linear);
        location_view = findViewById(R.id.location_view);
        view_item1 = findViewById(R.id.view_item1);
        view_item2 = findViewById(R.id.view_item2);
        view_item3 = findViewById(R.id.view_item3);
        view_item4 = findViewById(R.id.view_item4);
        view_item5 = findViewById(R.id.view_item5);
        ln_recv = findViewById(R.id.ln_recv);
        rec_documents = findViewById(R.id.rec_documents);
        // A vertical layout so the attached documents stack in a single column.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_documents.setLayoutManager(layoutManager);
        myList = new ArrayList<>();
        myList.clear();
        news_img = findViewById(R.id.set_image);
        updated = findViewById(R.id.updated);
        date = findViewById(R.id.date_news);
        tv_news_title = findViewById(R.id.tv_news_title);
        date_news = findViewById(R.id.date_news);
        content = findViewById(R.id.content_news);
        location = findViewById(R.id.location_news);
        share_news = findViewById(R.id.share_news);
        mark_fav = findViewById(R.id.mark_fav);
        mPager = findViewById(R.id.sider_pager);
        // These three views send their taps to onClick, which switches on the view id.
        share_news.setOnClickListener(this);
        mark_fav.setOnClickListener(this);
        menu_back = findViewById(R.id.menu_back);
        menu_back.setOnClickListener(this);

        Intent intent = getIntent();
        ID = intent.getStringExtra("ID");
        // This replaces the empty list created above with the caller's list, so the intent must
        // carry an ArrayList of News under "arrayList".
        myList = (ArrayList<News>) intent.getSerializableExtra("arrayList");
        Log.e("DATA_DET_news", "-" + ID);
        Log.e("DATA_DET_news", "-" + position);
        // Reading element position (0) needs the passed list to be non-null and non-empty, or
        // onCreate throws here.
        Log.e("DATA_DET_news", "-" + myList.get(position).getHeadlineId());
        Log.e("DATA_DET_news", "-" + myList.get(position).getIsFavorite());
        // Offline, no request is made and only a toast appears, so the views keep their layout
        // defaults.
        if (AppController.getInstance().isOnline())
        {
            SEND_NEWS_SERVER_DETAIL();
        }else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Posts the news id with the stored credentials and, on a success code, fills every view from
     * the "NewsDetail" object. Fields are read in a set order: text fields first, then the
     * optional image array, then the document array. A JSONException at any point stops the
     * remaining steps but still reaches the dismissal at the end.
     */
    private void SEND_NEWS_SERVER_DETAIL() {
        // The dialog is dismissed on every path: the success branches, the error listener, and the
        // final call after a JSONException.
        startProgressDialog();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.newsportal.example/apis/1/user/getprivatenewsdetail", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("asm" + TAG + "_news_details", response);


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ReturnCode = "", ReturnMessage = "";


                    // A missing ReturnCode stays "", which matches none of the branches below, so
                    // only the dialog is dismissed.
                    if (jsonObject.has("ReturnCode")) {
                        ReturnCode = jsonObject.getString("ReturnCode");
                    }
                    if (jsonObject.has("ReturnMessage")) {
                        ReturnMessage = jsonObject.getString("ReturnMessage");
                    }

                    // Codes "1" and "2" are handled alike as success.
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2")) {
                        // getJSONObject throws JSONException when the key is absent or not an
                        // object; the catch below then leaves every view unfilled.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("NewsDetail");

                        String NewsId = "", County = "", Location = "";
                        if (jsonObject1 != null) {


                            // Each field is read only if present, so an absent key leaves the
                            // field's previous value, which for the instance fields is the initial
                            // "".
                            if (jsonObject1.has("NewsId")) {
                                NewsId = jsonObject1.getString("NewsId");
                            }
                            if (jsonObject1.has("Title")) {
                                Title = jsonObject1.getString("Title");
                            }
                            if (jsonObject1.has("EncryptedNewsId")) {
                                EncryptedNewsId = jsonObject1.getString("EncryptedNewsId");
                            }
                            if (jsonObject1.has("IsFavorite")) {
                                IsFavorite = jsonObject1.getString("IsFavorite");
                            }
                            if (jsonObject1.has("ImagePath")) {
                                ImagePath = jsonObject1.getString("ImagePath");
                            }
                            if (jsonObject1.has("PublishDate")) {
                                PublishDate = jsonObject1.getString("PublishDate");
                            }
                            if (jsonObject1.has("PublishTime")) {
                                PublishTime = jsonObject1.getString("PublishTime");
                            }
                            if (jsonObject1.has("Content")) {
                                Content = jsonObject1.getString("Content");
                            }
                            if (jsonObject1.has("IsUpdated")) {
                                IsUpdated = jsonObject1.getString("IsUpdated");
                            }
                            if (jsonObject1.has("Location")) {
                                Location = jsonObject1.getString("Location");
                            }
                            if (jsonObject1.has("County")) {
                                County = jsonObject1.getString("County");
                            }
                            if (jsonObject1.has("ShareLink")) {
                                ShareLink = jsonObject1.getString("ShareLink");
                            }

                            tv_news_title.setText(Title);
                            // Both branches write the same date text, for example "PublishDate |
                            // PublishTime"; only the visibility of the "updated" label differs.
                            if (IsUpdated.equalsIgnoreCase("true"))
                            {
                                date_news.setText(PublishDate + " | " + PublishTime);
                                updated.setVisibility(View.VISIBLE);
                            }else {
                                date_news.setText(PublishDate + " | " + PublishTime);
                                updated.setVisibility(View.GONE);
                            }



                            // Picks Location when it is non-empty, otherwise County, otherwise "".
                            // For example, Location "A" and County "B" gives "A", while Location
                            // "" and County "B" gives "B".
                            String Locationn = "";
                            if (!Location.equalsIgnoreCase("") && County.equalsIgnoreCase("")){
                                Locationn = Location;
                            }else if (Location.equalsIgnoreCase("") && !County.equalsIgnoreCase("")){
                                Locationn = County;
                            }else if (!Location.equalsIgnoreCase("") && !County.equalsIgnoreCase("")){
                                Locationn = Location;
                            }else if (Location.equalsIgnoreCase("") && County.equalsIgnoreCase("")){
                                Locationn = "";
                            }
                            Log.e("locationnn", "--" +Locationn);

                            // With no location the whole row is hidden, not just emptied.
                            if (!Locationn.equalsIgnoreCase(""))
                            {
                                location.setText(Locationn);
                                location_view.setVisibility(View.VISIBLE);
                            } else {
                                location.setText("");
                                location_view.setVisibility(View.GONE);
                            }
                            // Only the filled star is set here; a non-true value leaves whatever
                            // drawable the layout gives mark_fav.
                            if (IsFavorite.equalsIgnoreCase("true"))
                            {
                                mark_fav.setImageDrawable(getResources().getDrawable(R.drawable.star_fav));
                            }

                            content.setText(Content);

                            // ShareLink and EncryptedNewsId are joined with no separator, so the
                            // link line reads as ShareLink immediately followed by the id.
                            shareBody = "" + Title + "\n\nContent: " + Content + "\n\nPublished On: "
                                    + PublishDate + " " + PublishTime + "\n\nShare Link: " + ShareLink + EncryptedNewsId +
                                    "\n\nApp Link: " +"https://www.newsportal.example/about/Download";
                            // With no "Images" key, the pager and dots are left untouched,
                            // news_img is not loaded, and ImagePath keeps the value of the
                            // "ImagePath" field parsed above.
                            if (jsonObject1.has("Images")) {
                                JSONArray jsonArray = jsonObject1.getJSONArray("Images");
                                if (jsonArray != null) {


                                    // Caps the slider at five entries to match the five dots. For
                                    // example, 8 images gives a count of 5, and 3 images gives 3.
                                    int count = jsonArray.length();
                                    if (jsonArray.length() > 5) {
                                        count = 5;
                                    } else {
                                        count = jsonArray.length();
                                    }
                                    for (int i = 0; i < count; i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);

                                        // getString throws if an entry lacks "ImagePath", which
                                        // aborts the rest of parsing, including the documents.
                                        String imageName = obj.getString("ImagePath");
                                        // The server sends a path that is prefixed here with the
                                        // site root to form a loadable URL.
                                        sliderImages.add("https://www.newsportal.example/" + imageName);
                                        Log.e("ImagePath__news_details", "--" + "https://www.newsportal.example/" + imageName);
                                    }
                                    Log.e("ImagePath__news_details", "--" + sliderImages.size());
                                    // An empty array leaves ImagePath as parsed and the dots
                                    // unchanged.
                                    if (sliderImages.size() > 0)
                                    {
                                        // The first slider image becomes both the circular header
                                        // picture and the switch that puts sharing into image
                                        // mode.
                                        ImagePath = sliderImages.get(0);
                                        // One image needs no indicator, so all dots are hidden;
                                        // for n from 2 to 5, the first n dots are shown. For
                                        // example, 3 images shows dots 1 to 3 and hides 4 and 5.
                                        if (sliderImages.size() ==1)
                                        {
                                            view_item1.setVisibility(View.GONE);
                                            view_item2.setVisibility(View.GONE);
                                            view_item3.setVisibility(View.GONE);
                                            view_item4.setVisibility(View.GONE);
                                            view_item5.setVisibility(View.GONE);
                                        }else if (sliderImages.size() ==2)
                                        {
                                            view_item1.setVisibility(View.VISIBLE);
                                            view_item2.setVisibility(View.VISIBLE);
                                            view_item3.setVisibility(View.GONE);
                                            view_item4.setVisibility(View.GONE);
                                            view_item5.setVisibility(View.GONE);
                                        }else if (sliderImages.size() ==3)
                                        {
                                            view_item1.setVisibility(View.VISIBLE);
                                            view_item2.setVisibility(View.VISIBLE);
                                            view_item3.setVisibility(View.VISIBLE);
                                            view_item4.setVisibility(View.GONE);
                                            view_item5.setVisibility(View.GONE);
                                        }else if (sliderImages.size() ==4)
                                        {
                                            view_item1.setVisibility(View.VISIBLE);
                                            view_item2.setVisibility(View.VISIBLE);
                                            view_item3.setVisibility(View.VISIBLE);
                                            view_item4.setVisibility(View.VISIBLE);
                                            view_item5.setVisibility(View.GONE);
                                        }else if (sliderImages.size() ==5)
                                        {
                                            view_item1.setVisibility(View.VISIBLE);
                                            view_item2.setVisibility(View.VISIBLE);
                                            view_item3.setVisibility(View.VISIBLE);
                                            view_item4.setVisibility(View.VISIBLE);
                                            view_item5.setVisibility(View.VISIBLE);
                                        }

                                        // Picasso shows the news drawable while loading and if the
                                        // load fails.
                                        if (!ImagePath.equalsIgnoreCase(""))
                                        {
                                            Picasso.with(getApplicationContext()).load(ImagePath)
                                                    .placeholder(R.drawable.news)
                                                    .error(R.drawable.news)
                                                    .into(news_img);
                                        }
                                    }
                                    // init only runs when the response has an "Images" key.
                                    // sliderImages is only ever appended to, which relies on this
                                    // request running once per activity instance.
                                    init();
                                    // The pager section is shown only when at least one image was
                                    // collected.
                                    if (sliderImages.size()>0){
                                        pager_linear.setVisibility(View.VISIBLE);
                                    }else {
                                        pager_linear.setVisibility(View.GONE);
                                    }


                                }
                            }
                            // getJSONArray throws when "NewsDocuments" is absent. The catch then
                            // skips the documents list and the dismissal at the end of this block,
                            // though the final dismissal still runs.
                            JSONArray Documents = jsonObject1.getJSONArray("NewsDocuments");
                            if (Documents.length() > 0) {
                                for (int j = 0; j < Documents.length(); j++) {

                                    JSONObject jsonObject2 = Documents.getJSONObject(j);
                                    String DocumentId = jsonObject2.getString("DocumentId");
                                    String DocumentPath = jsonObject2.getString("DocumentPath");
                                    String ThumbnailPath = jsonObject2.getString("ThumbnailPath");
                                    String DocumentName = jsonObject2.getString("DocumentName");
                                    // The last two constructor arguments are passed as empty
                                    // strings.
                                    Document document = new Document(DocumentId, DocumentPath, ThumbnailPath, DocumentName, "", "");
                                    documents_lists.add(document);
                                }
                            }

                            // An adapter is created only when documents exist; otherwise the
                            // section is hidden.
                            if(documents_lists.size() >0){
                                ln_recv.setVisibility(View.VISIBLE);
                                Documents_Adapter documents_adapter = new Documents_Adapter(documents_lists, NewsDetailActivity.this, base);
                                rec_documents.setAdapter(documents_adapter);
                            }else {
                                ln_recv.setVisibility(View.GONE);
                            }

                            stopProgressDialog();
                        } else {
                            stopProgressDialog();
                            Toast.makeText(getApplicationContext(), "" + ReturnMessage, Toast.LENGTH_LONG).show();
                        }

                    } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                        // A one-second delay comes before the "Session Expired" toast and
                        // logout_app.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        Toast.makeText(getApplicationContext(),
                                                "Session Expired", Toast.LENGTH_LONG)
                                                .show();
                                        logout_app();
                                    }
                                }, 1000);
                    }

                    // Runs after every branch of a parsed response; the later call also covers the
                    // JSONException path.
                    stopProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error statuses only dismiss the dialog and show no message.
                stopProgressDialog();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the form body. Prefixing with "" turns a null
                // into the text "null", for example when the intent carried no "ID".
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                params.put("NewsId", "" + ID);
                return params;
            }
        };
        // Sets an initial timeout of 0 ms, one retry and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // Queued on the application-wide queue. Volley delivers the listeners on the main thread,
        // which is why they can touch views directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Binds the pager to sliderImages through BannerAdapter and colours the dots as pages move. It
     * must run after sliderImages is filled, since the adapter is given that list when created
     * here.
     */
    private void init() {
        mPager.setAdapter(new BannerAdapter(NewsDetailActivity.this, sliderImages));

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The current index gets the "brow" colour and every other dot gets gray. Indices
                // above 4 change nothing, which covers all pages because at most five images are
                // loaded.
                if (position == 0)
                {
                    view_item1.setBackgroundColor(getResources().getColor(R.color.brow));
                    view_item2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item4.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item5.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }else if (position == 1)
                {
                    view_item1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item2.setBackgroundColor(getResources().getColor(R.color.brow));
                    view_item3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item4.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item5.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }else if (position == 2)
                {
                    view_item1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item3.setBackgroundColor(getResources().getColor(R.color.brow));
                    view_item4.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item5.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }else if (position == 3)
                {
                    view_item1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item4.setBackgroundColor(getResources().getColor(R.color.brow));
                    view_item5.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }
                else if (position == 4)
                {
                    view_item1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item4.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item5.setBackgroundColor(getResources().getColor(R.color.brow));
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hide the keyboard after returning from the share chooser
        new android.os.Handler().postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     // Any view attached to this window can supply the
                                                     // token; mark_fav is used here.
                                                     InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                     imm.hideSoftInputFromWindow(mark_fav.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                                 }
                                             }, 300
        );

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.share_news:
                // Sharing is text-only when no image URL is known; otherwise a picture of the
                // pager section goes out with the same text.
                if (ImagePath.equalsIgnoreCase(""))
                {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // Request code 1 brings control back to onActivityResult, which hides the
                    // keyboard.
                    startActivityForResult(sharingIntent, 1);
                }else {
                    try {

                        // The drawing cache captures pager_linear as currently drawn, meaning the
                        // visible slider page and its dots.
                        pager_linear.buildDrawingCache();
                        Bitmap bitmap = pager_linear.getDrawingCache();
                        // The current milliseconds make each saved file name distinct per share.
                        String filename = String.valueOf(System.currentTimeMillis())+"_fansfolio";
                        SaveAndShare.save(NewsDetailActivity.this, bitmap, filename,
                                "Newsroom App", shareBody);


                    }catch (Exception ex){
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivityForResult(sharingIntent, 1);
                    }
                }

                // The share is reported to the server right after the chooser is started, in
                // either mode and whether or not the user completes it. Offline, the report is
                // skipped without a message.
                if (AppController.getInstance().isOnline())
                {
                    SHARE_SERVER();
                }
                break;
            case R.id.mark_fav:
                // The flag and icon flip before any server answer. Offline, they stay flipped and
                // no request is sent.
                if (IsFavorite.equalsIgnoreCase("true"))
                {
                    IsFavorite= "false";
                    mark_fav.setImageDrawable(getResources().getDrawable(R.drawable.star_detail));
                    if (AppController.getInstance().isOnline())
                    {
                        // SEND_NEWS_FAV_UNFAV reads IsFavorite when building its body, so it sends
                        // the value just set here.
                        SEND_NEWS_FAV_UNFAV();
                    }else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }else {
                    IsFavorite= "true";
                    mark_fav.setImageDrawable(getResources().getDrawable(R.drawable.star_fav));
                    if (AppController.getInstance().isOnline())
                    {
                        SEND_NEWS_FAV_UNFAV();
                    }else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.menu_back:
                // Leaves through the normal back handling of the activity.
                onBackPressed();
                break;


        }
    }

    /**
     * Sends the already-flipped IsFavorite for ID. On success it publishes the new state to
     * PrivateNews_Fragment.FAV and to the passed list.
     */
    private void SEND_NEWS_FAV_UNFAV() {
        startProgressDialog();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.newsportal.example/apis/1/user/privatenewsfavunfav", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("Exc_detail_response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String ReturnCode = "", ReturnMessage = "";
                    if (jsonObject.has("ReturnCode")) {
                        ReturnCode = jsonObject.getString("ReturnCode");
                    }
                    if (jsonObject.has("ReturnMessage")) {
                        ReturnMessage = jsonObject.getString("ReturnMessage");
                    }

                    // Only a success code writes the new state outward; other codes leave the
                    // local flip and icon as they are.
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2")) {
                        Log.e("on_resume", "-set-" + position + ".." + IsFavorite);
                        // In this class position stays 0, so it is always the first entry of the
                        // passed list whose favourite flag is updated, along with the static
                        // PrivateNews_Fragment.FAV.
                        PrivateNews_Fragment.FAV = IsFavorite;
                        myList.get(position).setIsFavorite(IsFavorite);
                        if (IsFavorite.equalsIgnoreCase("true"))
                        {
                            Toast.makeText(getApplicationContext(), "Private News Added To Favorite List", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(getApplicationContext(), "Private News Removed From Favorite List", Toast.LENGTH_LONG).show();
                        }
                    } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                        // Same session-expiry handling as the detail request: after one second, a
                        // toast and logout_app.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        Toast.makeText(getApplicationContext(),
                                                "Session Expired", Toast.LENGTH_LONG)
                                                .show();
                                        logout_app();
                                    }
                                }, 1000);
                    } else {
                        // Any other code shows the server's message text.
                        Toast.makeText(getApplicationContext(), "" + ReturnMessage, Toast.LENGTH_LONG).show();
                    }
                    stopProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
            }
        })
        {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                params.put("NewsId", "" + ID);
                // For example, tapping an unfilled star turns IsFavorite from "false" to "true",
                // and "true" is what is posted here.
                params.put("IsFav", "" + IsFavorite);
                Log.d("exc_det_prms", "NewsId=" + ID + ", IsFav=" + IsFavorite);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, since Bitmap.createBitmap rejects a width or height of zero.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap to a fresh file from getOutputMediaFile and opens a share intent carrying
     * both the file and shareBody. When no file can be created, it logs and returns without
     * sharing.
     */
    private void storeImage2(Bitmap image) {

        Log.e("String_shareBody", "-" + shareBody);
        pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG,
                    "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // The stream is closed before the Uri is built, so the file is complete when the share
            // intent reads it.
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            Uri imgUri = Uri.fromFile(pictureFile);

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // A file Uri is attached as the stream, with shareBody as the accompanying text.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            startActivityForResult(sharingIntent, 1);

        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Returns a new file path under the app's folder in external storage, or null when the folder
     * cannot be created.
     */
    private File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        File mediaFile;
        String mImageName = "MI_" + timeStamp + ".jpg";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }


    @Override
    public void onStop() {
        // Timer.cancel may be called repeatedly without effect. A cancelled Timer cannot take new
        // tasks, so it stays unusable for the rest of this activity's life, even after a restart.
        swipeTimer.cancel();
        super.onStop();
    }

    /**
     * Reports a share of this news id to the server. Unlike the other two requests, it reads the
     * credentials cached in onCreate instead of the preferences.
     */
    private void SHARE_SERVER() {

        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.newsportal.example/apis/1/user/privatenewsshare", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("-Response_share-", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ReturnCode = "", ReturnMessage = "";
                    if (jsonObject.has("ReturnCode")) {
                        ReturnCode = jsonObject.getString("ReturnCode");
                    }
                    if (jsonObject.has("ReturnMessage")) {
                        ReturnMessage = jsonObject.getString("ReturnMessage");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Whatever the response, only the progress dialog is dismissed and nothing is
                // shown to the user.
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
            }
        }
        )

        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // These are the values copied in onCreate, so a token changed in the preferences
                // later is not seen here.
                params.put("SessionToken", "" + EncryptedSessionToken);
                params.put("UserId", "" + EncryptedUserId);
                params.put("NewsId", "" + ID);
                return params;
            }
        };
        // Uses the same retry settings as the other two requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    protected void onStart() {
        // Uses the inherited hideSoftKeyboard before the activity becomes visible again.
        hideSoftKeyboard();
        Log.e("zzzzzzzzzzzz", "-onStart-");
        super.onStart();
    }

    @Override
    protected void onPostResume() {
        Log.e("zzzzzzzzzzzz", "-onPostResume-");
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        hideSoftKeyboard();
        Log.e("zzzzzzzzzzzz", "-onRestart-");
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // Cancels again in case onStop did not run first; a repeated cancel is harmless.
        swipeTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs the static PrivateNews_Fragment.POS; nothing here reads it further.
        Log.e("on_resume", "-det-" + PrivateNews_Fragment.POS);
        // After one second, the keyboard is hidden using menu_back's window token.
        new android.os.Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   hideSoftKeyBoardOnTabClicked(menu_back);
               }
           },1000
        );
    }


    private void hideSoftKeyBoardOnTabClicked(View v) {
        Log.e("keyboard_news", "-close-view-" + v);
        // The null check skips the call when no view is given.
        if (v != null && getApplicationContext() != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



}
