/*
 * Shows the full detail of one news headline, chosen by the ID extra, and lets the user favourite
 * and share it. onCreate reads the stored session values and the intent extras, then initialize
 * binds the views and, when online, SEND_HEADLINES_DETAIL posts to the detail endpoint. Its
 * response fills the text fields, up to five slider image URLs that init hands to the pager, and
 * the document list. onClick flips the favourite flag locally before SEND_HEADLINES_FAV reports
 * it, and shares either plain text or a capture of the image area, then SHARE_SERVER records the
 * share. Results reach News_Fragment through its static POSS and FAVV fields.
 */
package com.fenvevel.activity;

import android.content.Context;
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
import android.widget.FrameLayout;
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
import com.fenvevel.adapter.Documents_Adapter;
import com.fenvevel.adapter.BannerAdapter;
import com.fenvevel.bottom_fragment.News_Fragment;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.utils.Utils;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one headline; it inherits its click dispatch, progress dialog and logout_app
 * from BaseActivity, and registers itself as the click listener for the back, share and favourite
 * views.
 */
public class Exclusive_details_Activity extends BaseActivity{
    TextView detail_,detail_date,detail_title,ln_location,updated;
    ImageView img_share,img_fav_headlines,menu_back;
    FrameLayout flayout;
    LinearLayout ll_view,ln_empty_img,location_view,ln_recv,pager_linear;
    ViewPager mPager;
    View view_item1,view_item2,view_item3,view_item4,view_item5;
    /**
     * Full image URLs built from the response, capped at five per response, and passed as-is to
     * BannerAdapter; entries are only ever appended.
     */
    private ArrayList<String> sliderImages = new ArrayList<>();
    /**
     * These strings start empty, and IsFavorite starts at "false", so a response that lacks a key
     * leaves the default in place and the empty checks further down still work.
     */
    String ID="",Title="",Content="",TAG=" Exclusive_Detail_Activity",PublishDate="",PublishTime="",
            ShareLink="",IsUpdated="",IsFavorite="false",EncryptedHeadlineId="",Location="",County="",EncryptedSessionToken="",EncryptedUserId="",shareBody="";
    int position=0;
    private File pictureFile;
    RecyclerView rec_documents;
    LinearLayoutManager layoutManager;
    Shaved_shared_preferences shaved_shared_preferences;
    ArrayList<Document> documents_lists;
    /**
     * Stays empty until the detail response yields at least one image; the share case in onClick
     * uses it to choose between a text-only share and an image capture.
     */
    String ImagePath="";
    /**
     * The activity itself typed as BaseActivity, handed to Documents_Adapter together with the
     * activity context.
     */
    BaseActivity base;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive_details_);
        base=Exclusive_details_Activity.this;
        //Setting the StatusBarGradiant
        new Utils().setStatusBarGradiant(Exclusive_details_Activity.this);

        shaved_shared_preferences=new Shaved_shared_preferences(getApplicationContext());
        // SHARE_SERVER sends these two values as captured here, whereas the detail and favourite
        // requests read the preferences again each time they build their parameters.
        EncryptedSessionToken=shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId=shaved_shared_preferences.get_EncryptedUserId();
        documents_lists=new ArrayList<>();
        documents_lists.clear();
        Intent intent=getIntent();
        ID=intent.getStringExtra("ID");
        // The extra arrives as a string, and Integer.parseInt throws NumberFormatException if it
        // is absent or not numeric, so callers must always put a numeric string under "position".
        position=Integer.parseInt(intent.getStringExtra("position"));
        Log.e("on_resume_DATA_DET_exc","-"+ID);
        Log.e("on_resume_DATA_DET_exc","-"+position);
        // The parsed position is written to a static field of News_Fragment so it
        // can be read there once this screen closes.
        News_Fragment.POSS=position;
        // initialize must run after ID is set, because the detail request it may start sends ID as
        // HeadlineId.
        initialize();
    }

    private void initialize() {
        flayout=findViewById(R.id.flayout);
        view_item1=findViewById(R.id.view_item1);
        view_item2=findViewById(R.id.view_item2);
        view_item3=findViewById(R.id.view_item3);
        view_item4=findViewById(R.id.view_item4);
        view_item5=findViewById(R.id.view_item5);
        ln_recv=findViewById(R.id.ln_recv);
        rec_documents=findViewById(R.id.rec_documents);
        // The documents list scrolls vertically; the adapter is attached only later, once the
        // detail response holds at least one document.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_documents.setLayoutManager(layoutManager);
        menu_back=findViewById(R.id.menu_back);
        menu_back.setOnClickListener(this);

        pager_linear=findViewById(R.id.pager_linear);
        ln_empty_img=findViewById(R.id.ln_empty_img);
        ll_view=findViewById(R.id.ll_view);
        location_view=findViewById(R.id.location_view);
        detail_date=findViewById(R.id.detail_date);
        detail_title=findViewById(R.id.detail_title);
        ln_location=findViewById(R.id.ln_location);
        updated=findViewById(R.id.updated);
        detail_=findViewById(R.id.detail_);
        img_share=findViewById(R.id.share);
        img_share.setOnClickListener(this);

        img_fav_headlines=findViewById(R.id.img_fav_headlines);
        img_fav_headlines.setOnClickListener(this);
        mPager = findViewById(R.id.sider_pager);

        // When offline no request is made, so the text fields stay empty, though the delayed
        // runnable below still reveals the container.
        if (AppController.getInstance().isOnline()) {
            SEND_HEADLINES_DETAIL();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // The content container becomes visible one second after setup whatever the state of the
        // request, giving the response time to fill the views first.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                flayout.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(r, 1000);


    }

    /**
     * Sets up the image pager from sliderImages. It is called only after the Images array has been
     * read, so the adapter sees the final list.
     */
    private void init() {
        mPager.setAdapter(new BannerAdapter(Exclusive_details_Activity.this,sliderImages));
        // Only onPageScrolled is used, and its position is the index of the leftmost visible page,
        // so the highlight moves as soon as a drag starts; for example, dragging from page 2
        // toward page 3 keeps view_item3 highlighted until page 3 settles.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Exactly one of the five indicator views gets the brow colour and the others
                // grey; positions beyond 4 cannot occur because the image list is capped at five.
                if (position == 0) {
                    view_item1.setBackgroundColor(getResources().getColor(R.color.brow));
                    view_item2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item4.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item5.setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else if (position == 1) {
                    view_item1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item2.setBackgroundColor(getResources().getColor(R.color.brow));
                    view_item3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item4.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item5.setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else if (position == 2) {
                    view_item1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item3.setBackgroundColor(getResources().getColor(R.color.brow));
                    view_item4.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item5.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }else if (position == 3) {
                    view_item1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item4.setBackgroundColor(getResources().getColor(R.color.brow));
                    view_item5.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }else if (position == 4) {
                    view_item1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item4.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    view_item5.setBackgroundColor(getResources().getColor(R.color.brow));
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    private void SEND_HEADLINES_DETAIL() {
        // Showing progress dialog before making http request
        startProgressDialog();
        // Making a request to url and getting response
        StringRequest jsonObjReq = new StringRequest(
                Request.Method.POST,"https://api.newsapp.example/apis/1/user/getnewsdetail" , new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonString) {

                Log.e("Exc_detail_response",jsonString.toString());
                try {
                    JSONObject jObj = new JSONObject(jsonString);
                    String ReturnCode="",ReturnMessage="";
                    if (jObj.has("ReturnCode")) {ReturnCode = jObj.getString("ReturnCode");}
                    if (jObj.has("ReturnMessage")) {ReturnMessage = jObj.getString("ReturnMessage");}
                    // ReturnCode "1" and "2" both count as success; any other code except the
                    // session-expired case falls through with no message to the user.
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2")) {
                        JSONObject jobj_MAIN_=jObj.getJSONObject("HeadlineDetail");
                        if (jobj_MAIN_!=null){
                            // The HeadlineId value is read but not kept; the request continues to
                            // rely on the ID field from the intent.
                            if (jobj_MAIN_.has("HeadlineId")) {jobj_MAIN_.getString("HeadlineId");}
                            if (jobj_MAIN_.has("EncryptedHeadlineId")) {EncryptedHeadlineId = jobj_MAIN_.getString("EncryptedHeadlineId");}
                            if (jobj_MAIN_.has("Title")) {Title = jobj_MAIN_.getString("Title");}
                            if (jobj_MAIN_.has("IsFavorite")) {IsFavorite = jobj_MAIN_.getString("IsFavorite");}
                            if (jobj_MAIN_.has("PublishDate")) {PublishDate = jobj_MAIN_.getString("PublishDate");}
                            if (jobj_MAIN_.has("PublishTime")) {PublishTime = jobj_MAIN_.getString("PublishTime");}
                            if (jobj_MAIN_.has("Content")) {Content = jobj_MAIN_.getString("Content");}
                            if (jobj_MAIN_.has("IsUpdated")) {IsUpdated = jobj_MAIN_.getString("IsUpdated");}
                            detail_.setText(Content);
                            if (jobj_MAIN_.has("ShareLink")) {ShareLink = jobj_MAIN_.getString("ShareLink");}
                            if (jobj_MAIN_.has("Location")) {Location = jobj_MAIN_.getString("Location");}
                            if (jobj_MAIN_.has("County")) {County = jobj_MAIN_.getString("County");}

                            // Only the filled star is set here; the unfilled icon is assumed to be
                            // the layout default.
                            if (IsFavorite.equalsIgnoreCase("true")){
                                img_fav_headlines.setImageDrawable(getResources().getDrawable(R.drawable.star_fav));
                            }
                            // The location row appears only when Location is non-empty; County is
                            // appended after a comma only when present, so Location "Springfield"
                            // with County "Greene" shows "Springfield, Greene", and with an empty
                            // County just "Springfield".
                            if (!Location.equalsIgnoreCase("")){
                                if (County.equalsIgnoreCase("")){
                                    ln_location.setText(""+Location);
                                }else {
                                    ln_location.setText(""+Location+", "+County);
                                }
                                location_view.setVisibility(View.VISIBLE);

                            }
                            // The date text is the same in both branches; IsUpdated only decides
                            // whether the "updated" label is shown.
                            if (IsUpdated.equalsIgnoreCase("true")){
                                detail_date.setText(PublishDate+" | "+PublishTime);
                                updated.setVisibility(View.VISIBLE);
                            }else {
                                detail_date.setText(PublishDate+" | "+PublishTime);
                                updated.setVisibility(View.GONE);
                            }
                            detail_title.setText(Title);

                            // ShareLink and EncryptedHeadlineId are joined with no separator, so
                            // the share link ends with the encrypted id; this text is used by
                            // every share path in onClick and by storeImage2.
                            shareBody =  Title+"\n\nContent: "+Content+"\n\nPublished On: "+PublishDate+" "+PublishTime+"\n\nShare Link: "+ShareLink+ EncryptedHeadlineId+"\n\nApp Link: https://www.newsapp.example/about/Download";
                            // The empty-image placeholder is hidden as soon as the Images key
                            // exists, even when the array turns out to be empty.
                            if (jobj_MAIN_.has("Images")) {
                                ln_empty_img.setVisibility(View.GONE);
                                JSONArray jsonArray_img=jobj_MAIN_.getJSONArray("Images");
                                if (jsonArray_img!=null){
                                    int len = jsonArray_img.length();
                                    int count = len;
                                    // At most the first five images are taken, to match the five
                                    // indicator views; for example 7 images give count 5, while 3
                                    // images give count 3.
                                    if (count>5){
                                        count=5;
                                    }
                                    for (int i=0;i<count;i++){
                                        JSONObject jobj_MAIN=jsonArray_img.getJSONObject(i);
                                        // This local ImagePath shadows the field only inside the
                                        // loop; the assignment after the loop writes the field.
                                        String ImagePath=jobj_MAIN.getString("ImagePath");
                                        sliderImages.add("https://www.newsapp.example/"+ImagePath);
                                        Log.e("ImagePath__head_details","--https://www.newsapp.example/"+ImagePath);
                                    }
                                    Log.e("ImagePath__head_details","--"+sliderImages.size());
                                    if (sliderImages.size()>0){
                                        // Storing the first URL in the field is what switches the
                                        // share button to the image-capture path.
                                        ImagePath=sliderImages.get(0);
                                        // The number of visible indicators equals the number of
                                        // images, except that a single image shows none; for
                                        // example 3 images show view_item1 to view_item3.
                                        if (sliderImages.size()==1){
                                            view_item1.setVisibility(View.GONE);
                                            view_item2.setVisibility(View.GONE);
                                            view_item3.setVisibility(View.GONE);
                                            view_item4.setVisibility(View.GONE);
                                            view_item5.setVisibility(View.GONE);
                                        }else if (sliderImages.size()==2){
                                            view_item1.setVisibility(View.VISIBLE);
                                            view_item2.setVisibility(View.VISIBLE);
                                            view_item3.setVisibility(View.GONE);
                                            view_item4.setVisibility(View.GONE);
                                            view_item5.setVisibility(View.GONE);
                                        }else if (sliderImages.size()==3){
                                            view_item1.setVisibility(View.VISIBLE);
                                            view_item2.setVisibility(View.VISIBLE);
                                            view_item3.setVisibility(View.VISIBLE);
                                            view_item4.setVisibility(View.GONE);
                                            view_item5.setVisibility(View.GONE);
                                        }else if (sliderImages.size()==4){
                                            view_item1.setVisibility(View.VISIBLE);
                                            view_item2.setVisibility(View.VISIBLE);
                                            view_item3.setVisibility(View.VISIBLE);
                                            view_item4.setVisibility(View.VISIBLE);
                                            view_item5.setVisibility(View.GONE);
                                        }else if (sliderImages.size()==5){
                                            view_item1.setVisibility(View.VISIBLE);
                                            view_item2.setVisibility(View.VISIBLE);
                                            view_item3.setVisibility(View.VISIBLE);
                                            view_item4.setVisibility(View.VISIBLE);
                                            view_item5.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    init();

                                    // The pager area is shown only when at least one URL was
                                    // collected, so an empty Images array leaves it hidden.
                                    if (sliderImages.size()>0){
                                        pager_linear.setVisibility(View.VISIBLE);
                                    }else {
                                        pager_linear.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // getJSONArray throws JSONException when HeadlineDocument is absent,
                            // which jumps to the catch and skips the document list and adapter
                            // setup.
                            JSONArray jArray = jobj_MAIN_.getJSONArray("HeadlineDocument");
                            if (jArray.length() > 0) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jobj = jArray.getJSONObject(i);
                                    String DocumentId = jobj.getString("DocumentId");
                                    String DocumentPath = jobj.getString("DocumentPath");
                                    String ThumbnailPath = jobj.getString("ThumbnailPath");
                                    String DocumentName = jobj.getString("DocumentName");
                                    Document document = new Document(DocumentId, DocumentPath, ThumbnailPath, DocumentName,"","");
                                    documents_lists.add(document);
                                }
                            }
                            // The documents section is shown and its adapter attached only when at
                            // least one document was parsed.
                            if (documents_lists.size()>0){
                                ln_recv.setVisibility(View.VISIBLE);
                                rec_documents.setAdapter(new Documents_Adapter(documents_lists, Exclusive_details_Activity.this,base));
                            }else {
                                ln_recv.setVisibility(View.GONE);
                            }

                            stopProgressDialog();
                        } else {
                            stopProgressDialog();
                            Toast.makeText(getApplicationContext(), ""+ReturnMessage, Toast.LENGTH_LONG).show();
                        }
                    } else if (ReturnCode.equalsIgnoreCase("-5")||ReturnMessage.contains("Authentication failed")){new Handler().postDelayed(new Runnable() {public void run() {Toast.makeText(getApplicationContext(),"Session Expired", Toast.LENGTH_LONG).show();logout_app();}}, 1000);}
                    stopProgressDialog();
                } catch (JSONException e) { e.printStackTrace(); }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parames to  url
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                params.put("HeadlineId", "" + ID);
                return params;
            }
        };
        // Each request uses an initial timeout of zero milliseconds with Volley's default retry
        // count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes through the app-wide queue held by AppController, and its listeners run
        // on the main thread, which is why they can touch views directly.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the share chooser, started with request code 1, hides the keyboard after
        // 300 ms, tied to the share view's window token.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(img_share.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        handler.postDelayed(r, 300);

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.menu_back:
                onBackPressed();
                break;
            case R.id.img_fav_headlines:
                // The flag and icon flip before the request is sent, and getParams reads
                // IsFavorite when the request is built, so the new value is what gets sent; for
                // example "true" becomes "false" and IsFav=false is posted. When offline the
                // flipped state and icon remain but nothing is sent.
                if (IsFavorite.equalsIgnoreCase("true")){
                    IsFavorite="false";
                    img_fav_headlines.setImageDrawable(getResources().getDrawable(R.drawable.star_detail));
                    if (AppController.getInstance().isOnline()) {
                        SEND_HEADLINES_FAV();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }else {
                    IsFavorite="true";
                    img_fav_headlines.setImageDrawable(getResources().getDrawable(R.drawable.star_fav));
                    if (AppController.getInstance().isOnline()) {
                        SEND_HEADLINES_FAV();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case R.id.share:
                // With no image URL the share is plain text; otherwise the pager area's drawing
                // cache is handed to SaveAndShare.save under a name built from the current time in
                // milliseconds, and any exception from that falls back to the same text share.
                if (ImagePath.equalsIgnoreCase("")){
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                    startActivityForResult(sharingIntent,1);
                }else {
                    try {
                        pager_linear.buildDrawingCache();
                        Bitmap bmap = pager_linear.getDrawingCache();
                        SaveAndShare.save(Exclusive_details_Activity.this, bmap, System.currentTimeMillis()+"_fansfolio", "News App", shareBody);
                    }catch (Exception ex){
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                        startActivityForResult(sharingIntent,1);
                    }
                }
                // The share is reported to the server whenever the device is online, whichever
                // share path ran and whether or not the user finished sharing.
                if (AppController.getInstance().isOnline()) {
                    SHARE_SERVER();
                }
                break;
        }
    }
    private void SEND_HEADLINES_FAV() {

        startProgressDialog();
        StringRequest jsonObjReq = new StringRequest(
                Request.Method.POST,"https://api.newsapp.example/apis/1/user/newsfavunfav", new Response.Listener<String>() {

            @Override
            public void onResponse(String jsonString) {
                Log.e("Exc_detail_response",jsonString.toString());

                try {
                    JSONObject jObj = new JSONObject(jsonString);
                    String ReturnCode="",ReturnMessage="";
                    if (jObj.has("ReturnCode")) { ReturnCode = jObj.getString("ReturnCode");}
                    if (jObj.has("ReturnMessage")) { ReturnMessage = jObj.getString("ReturnMessage");}
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2")) {
                        // The new favourite state is passed back to News_Fragment
                        // only after the server confirms success.
                        News_Fragment.FAVV=IsFavorite;
                        // The toast reflects IsFavorite as it is when the response arrives, which
                        // is the value this request sent, as long as the user has not tapped again
                        // in between.
                        if (IsFavorite.equalsIgnoreCase("true")){
                            Toast.makeText(getApplicationContext(), "News Added To Favorite List", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(getApplicationContext(), "News Removed From Favorite List", Toast.LENGTH_LONG).show();
                        }

                    } else if (ReturnCode.equalsIgnoreCase("-5")||ReturnMessage.contains("Authentication failed")){new Handler().postDelayed(new Runnable() {public void run() {Toast.makeText(getApplicationContext(),"Session Expired", Toast.LENGTH_LONG).show();logout_app();}}, 1000);}
                    else {
                        Toast.makeText(getApplicationContext(), ""+ReturnMessage, Toast.LENGTH_LONG).show();
                    }
                    stopProgressDialog();
                } catch (JSONException e) { e.printStackTrace(); }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parames to  url
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                params.put("HeadlineId", "" + ID);
                // Sent as the string "true" or "false", matching what the detail response returned
                // in IsFavorite.
                params.put("IsFav","" + IsFavorite);
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size; Bitmap.createBitmap
     * throws if the view has not been laid out and its width or height is zero.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    /**
     * Writes the bitmap to the file chosen by getOutputMediaFile and shares it together with
     * shareBody as an image intent with request code 1; if no file can be made it only logs and
     * returns.
     */
    private void storeImage2(Bitmap image) {
        Log.e("String_shareBody","-"+shareBody);
        pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG,
                    "Error creating media file, check storage permissions: " );
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality value 90 is ignored by Bitmap.compress.
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            Uri imageUri = Uri.fromFile(pictureFile);
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
            sharingIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
            startActivityForResult(sharingIntent,1);

        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
    }
    /**
     * Returns a file in an app-named folder under external storage, creating the folder if needed,
     * and returns null only when the folder cannot be created.
     */
    private  File getOutputMediaFile(){
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files");
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // The name has minute resolution, day-month-year then hour-minute, so two calls within the
        // same minute return the same path and the second write replaces the first file.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        File mediaFile;
        String mImageName="MI_"+ timeStamp +".jpg";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }
    /**
     * Posts the share event with the session token, the user id as FollowerId and the headline ID;
     * ReturnCode and ReturnMessage are read but nothing depends on them, and no dialog is opened
     * here.
     */
    private void SHARE_SERVER() {
        StringRequest jsonObjReq = new StringRequest(
                Request.Method.POST,"https://api.newsapp.example/apis/1/user/newsshare", new Response.Listener<String>() {

            @Override
            public void onResponse(String jsonString) {
                Log.e("-Response_headline-",jsonString.toString());
                try {
                    JSONObject jObj = new JSONObject(jsonString);
                    if (jObj.has("ReturnCode")) {
                        jObj.getString("ReturnCode");
                    }
                    if (jObj.has("ReturnMessage")) {
                        jObj.getString("ReturnMessage");
                    }

                } catch (JSONException e) { e.printStackTrace(); }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parames to  url
                Map<String, String> params = new HashMap<String, String>();
                params.put("SessionToken", "" + EncryptedSessionToken);
                params.put("FollowerId", "" + EncryptedUserId);
                params.put("HeadlineId", "" + ID);
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the keyboard is hidden one second later, by then using the
        // back button's window token.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                hideSoftKeyBoardOnTabClicked(menu_back);
            }
        };
        handler.postDelayed(r, 1000);
    }
    private void hideSoftKeyBoardOnTabClicked(View v) {
        Log.e("keyboard_news","-close-view-"+v);
        // Skips hiding when the view is null, as menu_back would be if this ran before initialize
        // bound it.
        if (v != null && getApplicationContext() != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
