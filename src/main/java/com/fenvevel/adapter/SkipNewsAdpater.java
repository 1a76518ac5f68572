/*
 * Shows news headline items as RecyclerView rows with title, date and time, location, content,
 * banner image and a favourite star, and handles the share, star and detail taps for each row. Two
 * lists are kept: arrayList is what is displayed, and arraylist_ is a copy of the full set taken
 * at construction, which filter(String) rebuilds the display from. A star tap stores the tapped
 * row in shared fields and then calls SEND_HEADLINES_FAV, which posts the change through Volley.
 * When the server accepts it, the row's flag and star change, or the item leaves both lists.
 * Emptiness after filtering or removal is shown by swapping rec_exclusive_head for no_heading.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Excusive;
import com.fenvevel.activity.Exclusive_details_Activity;
import com.fenvevel.bottom_fragment.News_Fragment;
import com.fenvevel.startscreen.DashBoard;
import com.fenvevel.common.Shaved_shared_preferences;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.myinnos.savebitmapandsharelib.SaveAndShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SkipNewsAdpater extends RecyclerView.Adapter<SkipNewsAdpater.MyViewHolder> implements Filterable {

    /**
     * The constructor replaces this empty list with the caller's own list object, so removals and
     * filtering here also change the caller's list.
     */
    private ArrayList<Excusive> arrayList = new ArrayList<>();
    /**
     * The activity that is used for resources, image loading, Toasts and launching screens.
     */
    Activity activity;
    /**
     * Shallow copy holding the same Excusive objects as arrayList, so a flag set on one is seen
     * through both. A favourite removal deletes from it too, so a later search cannot bring that
     * item back.
     */
    private ArrayList<Excusive> arraylist_;
    /**
     * pos, IsFavorite, ID and imageView are shared by all rows and hold the most recently tapped
     * star's values. SEND_HEADLINES_FAV reads pos and imageView straight after they are set.
     */
    int pos = 0;
    ImageView imageView;
    String IsFavorite = "false";
    String ID = "";
    /**
     * Caller-supplied view that is used only as the load target when sharing with an image. Its
     * drawing cache becomes the shared bitmap.
     */
    ImageView empty_image;
    /**
     * rec_exclusive_head and no_heading are switched between VISIBLE and GONE whenever the
     * displayed list becomes empty or non-empty.
     */
    RecyclerView rec_exclusive_head;
    LinearLayout no_heading;

    /**
     * Looks up each row's views from skip_view_adp once, so binding does not search the view tree
     * again for each item.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView date;
        TextView updated;
        ImageView myImage;
        ImageView is_fav;
        ImageView share_adp;
        TextView details;
        ImageView location_icon;
        TextView location;
        LinearLayout detail_exclusive;
        LinearLayout loader_banner;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.loader_banner = itemView.findViewById(R.id.loader_banner);
            this.detail_exclusive = itemView.findViewById(R.id.ln_exclusive_head);
            this.textViewName = itemView.findViewById(R.id.tv_title_adp);
            this.date = itemView.findViewById(R.id.ln_date);
            this.location = itemView.findViewById(R.id.ln_location);
            this.updated = itemView.findViewById(R.id.updated);
            this.details = itemView.findViewById(R.id.ln_details);
            this.myImage = itemView.findViewById(R.id.myImage);
            this.is_fav = itemView.findViewById(R.id.is_fav);
            this.share_adp = itemView.findViewById(R.id.share_adp);
            this.location_icon = itemView.findViewById(R.id.location_icon);
        }
    }

    /**
     * Removes from the displayed list only, so arraylist_ keeps the item and an empty filter
     * restores it. The full redraw also rebinds the click listeners with fresh positions.
     */
    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * The star is drawn filled only when the stored string equals "true" ignoring case. Any other
     * value gives the outline on the rebind that the redraw triggers.
     */
    public void click_change(int pos, String str) {
        arrayList.get(pos).setIsFavorite(str);
        notifyDataSetChanged();
    }

    /**
     * Lower-cases the query and each of title, content, location and publish date with the default
     * locale, then keeps items where any of them contains the query. For example, "Goal" becomes
     * "goal" and matches a title "Late goal wins".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared before refilling because arrayList is the list being displayed.
        arrayList.clear();
        if (charText.length() == 0) {
            // add all the news items to the list
            arrayList.addAll(arraylist_);
        } else {
            // add the news items matching the search words to the list
            for (Excusive Excusive : arraylist_) {
                if (Excusive.getTitle().toLowerCase(Locale.getDefault()).contains(charText)
                        || Excusive.getContent().toLowerCase(Locale.getDefault()).contains(charText)
                        || Excusive.getLocation().toLowerCase(Locale.getDefault()).contains(charText)
                        || Excusive.getPublishDate().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayList.add(Excusive);
                }
            }
        }
        Log.e("asm_arr_sz","--"+arrayList.size());
        // With no matches no redraw is requested. The recycler is hidden and the empty-state
        // layout shown instead.
        if (arrayList.size() > 0) {
            notifyDataSetChanged();
            rec_exclusive_head.setVisibility(View.VISIBLE);
            no_heading.setVisibility(View.GONE);
        } else {
            rec_exclusive_head.setVisibility(View.GONE);
            no_heading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * The reference to the caller's list is stored, and only then is arraylist_ filled from it, so
     * the copy starts with every item the caller passed.
     */
    public SkipNewsAdpater(ArrayList<Excusive> arrayList, Activity activity, ImageView empty_image, RecyclerView rec_exclusive_head, LinearLayout no_heading) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.empty_image = empty_image;
        this.rec_exclusive_head = rec_exclusive_head;
        this.no_heading = no_heading;
        this.arraylist_ = new ArrayList<>();
        this.arraylist_.addAll(arrayList);
    }

    @Override
    public SkipNewsAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View listItem= inflater.inflate(R.layout.skip_view_adp, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(listItem);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final SkipNewsAdpater.MyViewHolder holder, final int listPosition) {
        // Preferences are opened again on every bind; the row's click handlers read the
        // credentials through them.
        shaved_shared_preferences = new Shaved_shared_preferences(activity);

        TextView updated = holder.updated;
        TextView textViewName = holder.textViewName;
        ImageView myImage = holder.myImage;
        ImageView is_fav = holder.is_fav;
        ImageView share_adp = holder.share_adp;
        TextView date = holder.date;
        TextView location = holder.location;
        TextView details = holder.details;

        // The "" concatenation shows a null title as the text "null".
        String Title=arrayList.get(listPosition).getTitle();
        Log.e("titittit","--"+Title);
        textViewName.setText(""+Title);

        String date_=arrayList.get(listPosition).getPublishDate();
        String time=arrayList.get(listPosition).getPublishTime();

        // A date A and time B display as "A | B".
        date.setText(date_ + " | " + time);

        // Location wins whenever it is non-empty, and the country is used only when location is
        // empty. For example, location "" and country "X" gives "X", while both empty leaves "".
        String location_sec="";

        if(arrayList.get(listPosition).getLocation().equalsIgnoreCase("")&&
                !arrayList.get(listPosition).getCountry().equalsIgnoreCase("")){
            location_sec=arrayList.get(listPosition).getCountry();
        }
        else if(!arrayList.get(listPosition).getLocation().equalsIgnoreCase("")&&
                arrayList.get(listPosition).getCountry().equalsIgnoreCase("")){
            location_sec=arrayList.get(listPosition).getLocation();
        }
        else if(!arrayList.get(listPosition).getLocation().equalsIgnoreCase("")&&
                !arrayList.get(listPosition).getCountry().equalsIgnoreCase("")){
            location_sec=arrayList.get(listPosition).getLocation();
        }

        Log.e("locationnn","--"+location_sec);
        // Shown as News_Adapter shows it: with neither value the location and its icon are hidden.
        location.setText(location_sec);
        location.setVisibility(location_sec.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        holder.location_icon.setVisibility(location_sec.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);

        // Both branches set a drawable, so a recycled holder never keeps the previous row's star.
        if (arrayList.get(listPosition).getIsFavorite().equalsIgnoreCase("true")) {
            is_fav.setImageDrawable(activity.getResources().getDrawable(R.drawable.fav_filled));
        }
        else{
            is_fav.setImageDrawable(activity.getResources().getDrawable(R.drawable.news_favorite));
        }

        String detail=arrayList.get(listPosition).getContent();

        details.setText(detail);

        String bannerImagePath = arrayList.get(listPosition).getImagePath();
        // Both "" and the literal string "null" count as no image. In that case Picasso loads the
        // placeholder drawable itself.
        if (!bannerImagePath.equalsIgnoreCase("") && !bannerImagePath.equalsIgnoreCase("null"))
        {
            Log.e("hreasdsd","--"+bannerImagePath);
            Glide.with(activity)
                    .load(bannerImagePath)
                    .centerCrop()
                    .placeholder(R.drawable.home_no_exclusive)
                    .into(myImage);
            // The loader is hidden in both branches, since Glide shows its own placeholder while
            // loading.
            holder.loader_banner.setVisibility(View.GONE);
            holder.myImage.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.loader_banner.setVisibility(View.GONE);
            Picasso.with(activity).load(R.drawable.home_no_exclusive).placeholder(R.drawable.home_no_exclusive).error(R.drawable.home_no_exclusive).into(myImage);
        }

        // Listeners read the list at tap time through the position captured at bind.
        holder.share_adp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String encrypted_id =arrayList.get(listPosition).getEncryptedHeadlineId();
                String title = arrayList.get(listPosition).getTitle();
                String content= arrayList.get(listPosition).getContent();
                String website = arrayList.get(listPosition).getShareLink();
                String publishDate= arrayList.get(listPosition).getPublishDate();
                String publish_time= arrayList.get(listPosition).getPublishTime();
                String imagepath= arrayList.get(listPosition).getImagePath();
                // The message is title, content, the publish date and time, then a share link
                // built from the share link with the encrypted id appended, then the app link.
                final String text =title +"\n\nContent: "
                        + content
                        +"\n\nPublished On: "
                        + publishDate + " " + publish_time
                        +"\n\nShare Link: "
                        + website + encrypted_id
                        +"\n\nApp Link: "
                        + "https://portal.example/about/Download";
                // With no image path, a plain-text ACTION_SEND is started with request code 1.
                if(imagepath.equalsIgnoreCase("")){
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,text);
                    activity.startActivityForResult(sharingIntent, 1);
                }
                else{
                    // The image is loaded into the off-screen empty_image. Once it has loaded, or
                    // failed to, its drawing cache is saved together with the text through
                    // SaveAndShare. With no fade the view draws the loaded picture at once.
                    final Runnable share = new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // Any exception while building the cache or saving falls back to
                                // the same plain-text share.
                                empty_image.buildDrawingCache();
                                Bitmap bitmap = empty_image.getDrawingCache();
                                SaveAndShare.save(activity, bitmap, String.valueOf(System.currentTimeMillis()) + "_fansfolio", "Sample App", text);
                            }
                            catch (Exception e){
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT,text);
                                activity.startActivityForResult(sharingIntent, 1);
                            }
                        }
                    };
                    // onSuccess and onError both run the share, so sharing still happens when
                    // loading fails. The error drawable is what gets shared in that case.
                    Picasso.with(activity).load(imagepath).placeholder(R.drawable.home_no_exclusive).error(R.drawable.home_no_exclusive).noFade()
                            .into(empty_image, new Callback() {
                                @Override
                                public void onSuccess() {
                                    share.run();
                                }
                                @Override
                                public void onError() {
                                    share.run();
                                }
                            });
                }
            }
        });

        holder.is_fav.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The flag is flipped only in the value sent. The item and star change later, in
                // the response handler, and offline taps change nothing beyond the shared fields.
                IsFavorite = arrayList.get(listPosition).getIsFavorite();
                ID = arrayList.get(listPosition).getHeadlineId();
                pos = listPosition;

                if (IsFavorite.equalsIgnoreCase("true")) {
                    IsFavorite = "false";
                    imageView = holder.is_fav;
                    if (AppController.getInstance().isOnline()) {
                        SEND_HEADLINES_FAV(ID, IsFavorite);
                    } else {
                        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }

                } else {
                    IsFavorite = "true";
                    imageView = holder.is_fav;
                    if (AppController.getInstance().isOnline()) {
                        SEND_HEADLINES_FAV(ID, IsFavorite);
                    } else {
                        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }


                }

            }
        });

        holder.detail_exclusive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The row's flag is written to the static News_Fragment.FAVV even when offline and
                // no screen opens.
                News_Fragment.FAVV = arrayList.get(listPosition).getIsFavorite();
                Log.e("is_favourite","--"+News_Fragment.FAVV);

                if(AppController.getInstance().isOnline())
                {
                    Intent i=new Intent(activity, Exclusive_details_Activity.class);
                    // Both extras are passed as strings: the headline id and the adapter position.
                    i.putExtra("ID",""+arrayList.get(listPosition).getHeadlineId());
                    i.putExtra("position",""+listPosition);
                    // NEW_TASK is set on an intent started from the activity passed in.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                }
                else
                {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Counts the displayed list, so after filtering only matches are counted.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Assigned on every bind and read in getParams when Volley builds the request body.
     */
    Shaved_shared_preferences shaved_shared_preferences;

    /**
     * Posts the user id, session token, headline id and the desired flag. The ID and IsFavorite
     * parameters shadow the fields and carry the new state. Return codes "1" and "2" count as
     * success, and any other code shows the server's message.
     */
    private void SEND_HEADLINES_FAV(final String ID, final String IsFavorite) {
        // This request's own item and star, since a later tap moves the shared fields on.
        final Excusive item = arrayList.get(pos);
        final ImageView imageView = this.imageView;

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/1/user/newsfavunfav",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Exc_detail_response", response);
                        String ReturnCode = "", ReturnMessage = "";
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            if (jsonObj.has("ReturnCode")) {
                                ReturnCode = jsonObj.getString("ReturnCode");
                            }
                            if (jsonObj.has("ReturnMessage")) {
                                ReturnMessage = jsonObj.getString("ReturnMessage");
                            }
                            // After a favourite is added, the item is set to true and the star
                            // filled. When one is removed while DashBoard.show_all_news is set,
                            // the item stays with an outline star. Otherwise the item is dropped
                            // from both lists.
                            if (ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2")) {

                                if(IsFavorite.equalsIgnoreCase("true")){
                                    item.setIsFavorite(IsFavorite);
                                    imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.fav_filled));
                                }
                                else if(DashBoard.show_all_news){
                                    item.setIsFavorite(IsFavorite);
                                    imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.news_favorite));
                                }
                                else{
                                    // Removed by object rather than by pos, so it is this
                                    // request's item even if positions shifted after the tap.
                                    arrayList.remove(item);
                                    arraylist_.remove(item);
                                    notifyDataSetChanged();
                                    Log.e("on_resume","-update-"+arrayList.size());
                                    // Only removal can empty the list here, and that case switches
                                    // to the empty-state layout.
                                    if(arrayList.size()==0){
                                        rec_exclusive_head.setVisibility(View.GONE);
                                        no_heading.setVisibility(View.VISIBLE);
                                    }
                                }

                                if(IsFavorite.equalsIgnoreCase("true")){
                                    Toast.makeText(activity, "News Added To Favorite List", Toast.LENGTH_LONG).show();
                                }
                                else{
                                    Toast.makeText(activity, "News Removed From Favorite List", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                // A response without ReturnMessage shows an empty toast.
                                Toast.makeText(activity, "" + ReturnMessage, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // Unparseable responses are only logged, so the row keeps its old
                            // flag.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors leave the star and list unchanged, and no toast is shown.
                        String message = error.getMessage();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Credentials come from preferences, and "" + turns a null value into the text
                // "null".
                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                params.put("HeadlineId", "" + ID);
                params.put("IsFav", "" + IsFavorite);
                Log.d("exc_det_prms", "HeadlineId=" + ID + ", IsFav=" + IsFavorite);
                return params;
            }
        };
        int socketTimeout = 0;
        // This replaces Volley's default timeout with socketTimeout and keeps the default retry
        // count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // Queued on the app-wide queue, so the response runs on the main thread, where it may
        // touch views.
        AppController.getInstance().addToRequestQueue(postRequest);
    }

}
