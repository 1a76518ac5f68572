/*
 * Binds headline cards in a recycler view and handles the actions on each card: sharing,
 * favouriting and opening the details screen. The shown list is the caller's list, and a copy of
 * its entries backs filter, which refills the shown list and swaps between the recycler view and
 * the no_heading layout. A star tap stores the target state, id, position and star view in fields.
 * SEND_HEADLINES_FAV then posts the change and, on a success code, updates that item and its star
 * or removes the item from both lists. Sharing an image first loads it into the separate
 * empty_image view, then captures what that view draws.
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
import com.fenvevel.bottom_fragment.News_Fragment;
import com.fenvevel.startscreen.DashBoard;
import com.fenvevel.activity.Exclusive_details_Activity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.squareup.picasso.Picasso;

import in.myinnos.savebitmapandsharelib.SaveAndShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Exclusive_headlines_Adapter extends RecyclerView.Adapter<Exclusive_headlines_Adapter.MyViewHolder> implements Filterable {
    /**
     * Caller-supplied view that receives the picture to share; its drawing is what gets saved and
     * shared.
     */
    ImageView empty_image;
    /**
     * Set by a star tap: the state to send and the headline id.
     */
    String IsFavorite = "false", ID = "";
    ImageView imageView;
    /**
     * Position of the last tapped star; SEND_HEADLINES_FAV reads it to pick the item the reply
     * updates.
     */
    int pos = 0;
    RecyclerView rec_exclusive_head;
    Shaved_shared_preferences shaved_shared_preferences;
    LinearLayout no_heading;
    Activity activity;
    /**
     * Removes from the shown list only, not from the copy, so an empty filter brings the entry
     * back; an out-of-range position throws.
     */
    public void remove(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }
    private ArrayList<Excusive> arrayList = new ArrayList<Excusive>();

    /**
     * The recycler view and the no_heading layout are kept so that filter and the favourite reply
     * can switch between the list and its empty state.
     */
    public Exclusive_headlines_Adapter(ArrayList<Excusive> myList, Activity activity, ImageView empty_image
            , RecyclerView rec_exclusive_head, LinearLayout no_heading) {
        this.arrayList = myList;
        this.activity = activity;
        this.empty_image = empty_image;
        this.rec_exclusive_head = rec_exclusive_head;
        this.no_heading = no_heading;
        this.arraylist_ = new ArrayList<Excusive>();
        arraylist_.addAll(arrayList);
    }

    /**
     * Sets the flag on the entry at that position in the shown list and redraws; the star is
     * filled only when the flag equals "true", ignoring case.
     */
    public void click_change(int i, String change) {
        arrayList.get(i).setIsFavorite(change);
        notifyDataSetChanged();
    }

    /**
     * Copy of the entries present at construction; filter rebuilds from it and an unfavourited
     * item is removed from it as well.
     */
    private ArrayList<Excusive> arraylist_;

    /**
     * Keeps entries whose title, content, location or publish date contains the text, ignoring
     * case under the default locale; country and time are not searched. For example "delhi" keeps
     * a headline located in "New Delhi". Empty text restores the whole copy.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        if (charText.length() == 0) {
            arrayList.addAll(arraylist_);
        } else {
            for (Excusive wp : arraylist_) {
                if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getContent().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getLocation().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getPublishDate().toLowerCase(Locale.getDefault()).contains(charText)) {

                    arrayList.add(wp);
                }
            }
        }
        Log.e("asm_arr_sz", "--" + arrayList.size());
        // With matches the list is redrawn and shown; with none only the visibility changes, so
        // the recycler view is hidden rather than redrawn.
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
     * Looks up each card's views once so binding can set them without searching.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loader_banner;
        LinearLayout detail_exclusive;
        TextView textViewName, date, location, details, updated;
        ImageView myImage, is_fav, share_adp, location_icon;

        public MyViewHolder(View v) {
            super(v);
            loader_banner = v.findViewById(R.id.loader_banner);
            detail_exclusive = v.findViewById(R.id.ln_exclusive_head);
            textViewName = v.findViewById(R.id.tv_title_adp);
            date = v.findViewById(R.id.ln_date);
            location = v.findViewById(R.id.ln_location);
            updated = v.findViewById(R.id.updated);
            details = v.findViewById(R.id.ln_details);
            myImage = v.findViewById(R.id.myImage);
            is_fav = v.findViewById(R.id.is_fav);
            share_adp = v.findViewById(R.id.share_adp);
            location_icon = v.findViewById(R.id.location_icon);
        }
    }

    @Override

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attached by the recycler view itself, so the inflater only uses the parent for layout
        // parameters.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exclusive_headlines_adp_view, parent, false);
        return new MyViewHolder(v);

    }

    /**
     * Each bind replaces the card's three click listeners, which read the shown list by
     * listPosition when tapped, so they act on whatever entry is at that position at tap time.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        // Preferences are opened again on every bind.
        shaved_shared_preferences = new Shaved_shared_preferences(activity);
        TextView updated = holder.updated;
        TextView textViewName = holder.textViewName;
        ImageView myImage = holder.myImage;
        ImageView is_fav = holder.is_fav;
        ImageView share_adp = holder.share_adp;
        TextView date = holder.date;
        TextView location = holder.location;
        TextView details = holder.details;
        String title = arrayList.get(listPosition).getTitle();
        Log.e("titittit","--"+title);
        textViewName.setText(""+title);
        // Publish date and time share one line, separated by a vertical bar.
        date.setText(arrayList.get(listPosition).getPublishDate()+" | "+arrayList.get(listPosition).getPublishTime());
        // Location wins over country: location "Pune" with country "India" shows "Pune", an empty
        // location with "India" shows "India", and with both empty the text stays empty.
        String cityName = "";
        if (arrayList.get(listPosition).getLocation().equalsIgnoreCase("") && !arrayList.get(listPosition)
                .getCountry().equalsIgnoreCase("")) {
            cityName = arrayList.get(listPosition).getCountry();
        } else if (!arrayList.get(listPosition).getLocation().equalsIgnoreCase("") && arrayList.get(listPosition)
                .getCountry().equalsIgnoreCase("")) {
            cityName = arrayList.get(listPosition).getLocation();
        } else if (!arrayList.get(listPosition).getLocation().equalsIgnoreCase("") && !arrayList.get(listPosition)
                .getCountry().equalsIgnoreCase("")) {
            cityName = arrayList.get(listPosition).getLocation();
        }
        String full_address = cityName;
        Log.e("locationnn","--"+full_address);
        // Shown as News_Adapter shows it: with neither value the location and its icon are hidden.
        location.setText(full_address);
        location.setVisibility(full_address.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        holder.location_icon.setVisibility(full_address.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        // A flag of "true", in any case, shows the filled star; anything else shows the outline
        // star.
        if (arrayList.get(listPosition).getIsFavorite().equalsIgnoreCase("true")) {
            is_fav.setImageDrawable(activity.getResources().getDrawable(R.drawable.fav_filled));
        } else {
            is_fav.setImageDrawable(activity.getResources().getDrawable(R.drawable.news_favorite));
        }
        details.setText(arrayList.get(listPosition).getContent());
        // A path that is neither empty nor the text "null" is loaded centre-cropped with the
        // default picture as placeholder; otherwise that default picture is loaded in its place,
        // and the loader is hidden either way.
        if (!arrayList.get(listPosition).getImagePath().equalsIgnoreCase("") && !arrayList.get(listPosition).getImagePath()
                .equalsIgnoreCase("null")) {
            String url = arrayList.get(listPosition).getImagePath();
            Log.e("hreasdsd","--"+url);
            Glide.with(activity).load(url).centerCrop().placeholder(R.drawable.home_no_exclusive).into(myImage);
            holder.loader_banner.setVisibility(View.GONE);
            holder.myImage.setVisibility(View.VISIBLE);
        } else {
            holder.loader_banner.setVisibility(View.GONE);
            Picasso.with(activity).load(R.drawable.home_no_exclusive).placeholder(R.drawable.home_no_exclusive).error(R.drawable.home_no_exclusive).into(myImage);
        }
        // The message joins title, content, publish date and time, the share link with the
        // encrypted id appended directly, and a fixed download link.
        holder.share_adp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String encryptedHeadlineId_ = arrayList.get(listPosition).getEncryptedHeadlineId();
                String title_ = arrayList.get(listPosition).getTitle();
                String content_ = arrayList.get(listPosition).getContent();
                String share_link_ = arrayList.get(listPosition).getShareLink();
                String publish_date_ = arrayList.get(listPosition).getPublishDate();
                String publish_time_ = arrayList.get(listPosition).getPublishTime();
                String image_path_ = arrayList.get(listPosition).getImagePath();
                String body = title_ + "\n\nContent: " + content_
                        + "\n\nPublished On: " + publish_date_ + " " + publish_time_
                        + "\n\nShare Link: " + share_link_ + encryptedHeadlineId_
                        + "\n\nApp Link: https://app.example/about/Download";
                // Only an empty path shares text alone; a path of "null" takes the image branch,
                // where a failed load still runs the share through onError.
                if (image_path_.equalsIgnoreCase("")) {
                    Intent myIntent = new Intent();
                    myIntent.setAction(Intent.ACTION_SEND);
                    myIntent.setType("text/plain");
                    myIntent.putExtra(Intent.EXTRA_TEXT, body);
                    // Opens the system send action with request code 1.
                    activity.startActivityForResult(myIntent, 1);
                } else {
                    // The share runs once the picture has loaded into empty_image, or failed to. With no
                    // fade the view draws the loaded picture at once, not the placeholder.
                    final Runnable share = new Runnable() {
                        @Override
                        public void run() {
                            // Share the image from the hidden view; fall back to plain text on failure
                            try {
                                // Captures whatever empty_image draws at that moment, which after
                                // a failed load is the fallback picture.
                                empty_image.buildDrawingCache();
                                Bitmap bitmap = empty_image.getDrawingCache();
                                // The file name starts with the current time in milliseconds, so
                                // each share saves a new file.
                                SaveAndShare.save(activity, bitmap, String.valueOf(System.currentTimeMillis()) + "_fansfolio", "Member App", body);
                            } catch (Exception e) {
                                Intent myIntent = new Intent();
                                myIntent.setAction(Intent.ACTION_SEND);
                                myIntent.setType("text/plain");
                                myIntent.putExtra(Intent.EXTRA_TEXT, body);
                                activity.startActivityForResult(myIntent, 1);
                            }
                        }
                    };
                    Picasso.with(activity)
                            .load(image_path_)
                            .placeholder(R.drawable.home_no_exclusive)
                            .error(R.drawable.home_no_exclusive)
                            .noFade()
                            .into(empty_image, new com.squareup.picasso.Callback() {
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
        // The star is not changed here: the flipped state, the id, the position and this card's
        // star are stored, and the star is redrawn only after the server reports success. Offline,
        // a toast is shown and nothing is sent.
        holder.is_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        holder.detail_exclusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped item's flag goes into a static field of News_Fragment
                // before details open. The position is passed as a string extra.
                News_Fragment.FAVV = arrayList.get(listPosition).getIsFavorite();
                Log.e("is_favourite", "--" + News_Fragment.FAVV);
                // Details open only when online, with the headline id as a string; offline only a
                // toast appears.
                if (AppController.getInstance().isOnline()) {
                    Intent myIntent = new Intent(activity, Exclusive_details_Activity.class);
                    myIntent.putExtra("ID", "" + arrayList.get(listPosition).getHeadlineId());
                    myIntent.putExtra("position", "" + listPosition);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(myIntent);
                } else {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Posts the user's encrypted id and session token from preferences, the headline id and the
     * new state. Callers must first set pos and imageView; the preferences object exists once any
     * card has been bound, which a tap on a card implies.
     */
    private void SEND_HEADLINES_FAV(final String ID, final String IsFav) {
        // This request's own item and star, since a later tap moves the shared fields on.
        final Excusive item = arrayList.get(pos);
        final ImageView imageView = this.imageView;
        String url = "https://api.app.example/apis/1/user/newsfavunfav";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Missing keys leave both values empty, so a reply without ReturnCode is treated
                // as a failure and shows an empty toast.
                String return_Code = "", return_Message = "";
                JSONObject jobj = null;
                Log.e("Exc_detail_response", response);
                try {
                    jobj = new JSONObject(response);
                    if (jobj.has("ReturnCode")) {
                        return_Code = jobj.getString("ReturnCode");
                    }
                    if (jobj.has("ReturnMessage")) {
                        return_Message = jobj.getString("ReturnMessage");
                    }
                    // Return codes "1" and "2" both count as success.
                    if (return_Code.equalsIgnoreCase("1") || return_Code.equalsIgnoreCase("2")) {
                        // When favouriting, the flag and star of this request's item are updated in place.
                        if (IsFav.equalsIgnoreCase("true")) {
                            item.setIsFavorite(IsFav);
                            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.fav_filled));
                        } else {
                            // When DashBoard.show_all_news is true (the full list), an unfavourited
                            // row stays with its icon reset.
                            if (DashBoard.show_all_news) {
                                item.setIsFavorite(IsFav);
                                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.news_favorite));
                            } else {
                                // On the favourites list an unfavourited item is dropped from the list
                                arrayList.remove(item);
                                arraylist_.remove(item);
                                notifyDataSetChanged();
                                Log.e("on_resume", "-update-" + arrayList.size());
                                // Once the last favourite is gone, the empty-state layout replaces
                                // the list.
                                if(arrayList.size()==0) {
                                    rec_exclusive_head.setVisibility(View.GONE);
                                    no_heading.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // The toast follows the requested state, whichever list is shown.
                        if (IsFav.equalsIgnoreCase("true")) {
                            Toast.makeText(activity, "News Added To Favorite List", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, "News Removed From Favorite List", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(activity, "" + return_Message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // Network or server errors are dropped: no toast, and the item and star keep their old
            // state.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the request body and sends the values as form
                // fields.
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                params.put("HeadlineId", "" + ID);
                params.put("IsFav", "" + IsFav);
                Log.d("exc_det_prms", "HeadlineId=" + ID + ", IsFav=" + IsFav);
                return params;
            }

        };
        // Initial timeout in milliseconds for DefaultRetryPolicy, used with Volley's default retry
        // count and backoff multiplier.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Queued on the app-wide request queue; Volley delivers the reply on the main thread, so
        // the callbacks may touch views.
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
