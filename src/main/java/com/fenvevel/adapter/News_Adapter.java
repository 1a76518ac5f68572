/*
 * Shows a list of news cards in a RecyclerView, keeps an unfiltered snapshot of them for text
 * search, and lets each card toggle its favorite flag, share itself or open a detail screen.
 * arrayList is what is shown and arraylist_ is the snapshot taken at construction; filter rebuilds
 * the first from the second and switches between the list and the no_news view. onBindViewHolder
 * fills a card and attaches three click handlers. A favorite tap records the item's id, position
 * and star view in fields, then SEND_NEWS_FAV_UNFAV posts the change and updates or removes the
 * item once the server confirms.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.News;
import com.fenvevel.activity.NewsDetailActivity;
import com.fenvevel.bottom_fragment.PrivateNews_Fragment;
import com.fenvevel.startscreen.DashBoard;
import com.fenvevel.common.Shaved_shared_preferences;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.myinnos.savebitmapandsharelib.SaveAndShare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getFilter returns null, so searching goes through the public filter(String) method rather than
 * the Filterable mechanism.
 */
public class News_Adapter extends RecyclerView.Adapter<News_Adapter.MyViewHolder> implements Filterable {

    /**
     * Shown list; the constructor assigns the caller's list object here, so remove and filter also
     * change that caller-held list.
     */
    private ArrayList<News> arrayList = new ArrayList<>();
    /**
     * Star view of the most recently tapped card, set by the favorite listener just before
     * SEND_NEWS_FAV_UNFAV reads it.
     */
    ImageView imageView;
    Activity activity;
    /**
     * pos, IsFavorite and ID hold the state of the last favorite tap: its position, the flipped
     * value to send, and the headline id.
     */
    int pos = 0;
    String IsFavorite = "false";
   /**
    * Rebuilt on every bind and read later by getParams for the user id and session token; a card
    * must be bound before it can be tapped, so it is set by then.
    */
   Shaved_shared_preferences shaved_shared_preferences;
    String ID = "";
    /**
     * Host-screen views: rec_news and no_news are swapped when the list empties, and empty_image
     * is the separate target used to capture a bitmap for sharing.
     */
    RecyclerView rec_news;
    LinearLayout no_news;
    ImageView empty_image;
    /**
     * Snapshot that filter reads from; unfavoriting removes items from it too, so a later search
     * does not bring them back.
     */
    ArrayList<News> arraylist_;

    /**
     * The snapshot is copied before any filtering, so it holds every starting item; items the
     * caller adds to its list later are not in it.
     */
    public News_Adapter(ArrayList<News> arrayList, Activity activity,ImageView empty_image,RecyclerView rec_news,LinearLayout no_news) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.empty_image = empty_image;
        this.rec_news = rec_news;
        this.no_news = no_news;
         arraylist_ = new ArrayList<News>();
        arraylist_.addAll(arrayList);
    }

    /**
     * Removes only from the shown list, not the snapshot, so a later filter call can show the item
     * again; an out-of-range position throws from ArrayList.remove.
     */
    public void remove(int position) {
        arrayList.remove(position);
        notifyDataSetChanged(); //notify adapter
    }

    /**
     * The snapshot holds the same News objects as the shown list, so the new flag is also seen
     * after a later filter.
     */
    public void click_change(int poss, String str){
        arrayList.get(poss).setIsFavorite(str);
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match over title, content, location and publish date in the
     * default locale; for example "delhi" keeps an item whose location is "New Delhi". Each of
     * those four getters must return non-null, since toLowerCase is called on each.
     */
    public void filter(String nationText) {

        nationText = nationText.toLowerCase(Locale.getDefault());
        // The shown list is cleared and refilled from the snapshot, so matches keep the snapshot's
        // order and an empty query restores every item.
        arrayList.clear();
        if (nationText.length() == 0) {
            arrayList.addAll(arraylist_);
        } else {
            for (News nationWp : arraylist_) {
                if (nationWp.getTitle().toLowerCase(Locale.getDefault()).contains(nationText)
                        || nationWp.getContent().toLowerCase(Locale.getDefault()).contains(nationText)
                        || nationWp.getLocation().toLowerCase(Locale.getDefault()).contains(nationText)
                        || nationWp.getPublishDate().toLowerCase(Locale.getDefault()).contains(nationText)
                        ) {
                    arrayList.add(nationWp);
                }
            }
        }
         // With matches the list is redrawn and shown; with none the list is hidden and the
         // no_news view shown instead.
         if (arrayList.size()>0){
             notifyDataSetChanged();
             rec_news.setVisibility(View.VISIBLE);
             no_news.setVisibility(View.GONE);
        }else {
             rec_news.setVisibility(View.GONE);
             no_news.setVisibility(View.VISIBLE);
         }
}
    /**
     * Caches the child views of one news_fav_adp_view row, found once when the holder is created
     * and reused on every rebind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout detail;
        TextView textViewName;
        TextView textViewDetail, Date,Location;
        ImageView imageView, share_adp, is_fav;
        LinearLayout progress_layout, location_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            detail = itemView.findViewById(R.id.ln_news);
            textViewName = itemView.findViewById(R.id.news_title);
            textViewDetail = itemView.findViewById(R.id.news_details);
            Date = itemView.findViewById(R.id.news_date);
            Location = itemView.findViewById(R.id.ln_location);
            location_view = itemView.findViewById(R.id.location_view);
            imageView = itemView.findViewById(R.id.imageView);
            share_adp = itemView.findViewById(R.id.share_adp);
            is_fav = itemView.findViewById(R.id.is_fav);
            progress_layout = itemView.findViewById(R.id.progresslayout);
        }
    }

    @Override
    public News_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_fav_adp_view, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(convertView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        shaved_shared_preferences = new Shaved_shared_preferences(activity);

        TextView textViewName = holder.textViewName;
        TextView textViewDetail = holder.textViewDetail;
        TextView Date = holder.Date;
        TextView Location = holder.Location;
        ImageView imageView = holder.imageView;
        ImageView is_fav = holder.is_fav;
        LinearLayout progress_layout = holder.progress_layout;

        textViewName.setText(arrayList.get(listPosition).getTitle());
        Date.setText(arrayList.get(listPosition).getPublishDate() + " | " + arrayList.get(listPosition).getPublishTime() );

        // Text over 100 characters is cut to its first 98 plus "...", so a 150-character body
        // shows 98 characters and the ellipsis, while 99 or 100 characters show in full.
        String content = arrayList.get(listPosition).getContent().trim();
        Log.e("details_fav","--" + content);
        if (!content.equalsIgnoreCase("")) {
            if (content.length() > 100) {
                textViewDetail.setText(content.substring(0, 98) + "...");
            } else
                textViewDetail.setText(content);
        }

        String img_url = arrayList.get(listPosition).getImagePath();

        Log.e("locationnn", "--" + arrayList.get(listPosition).getLocation());

         // Location wins when present and country is used only when location is empty; for example
         // location "" and country "India" gives "India", and both empty gives "" so the location
         // row is hidden.
         String loc = "";
            if (arrayList.get(listPosition).getLocation().equalsIgnoreCase("") && (!arrayList.get(listPosition).getCountry().equalsIgnoreCase(""))){
             loc = arrayList.get(listPosition).getCountry();
             }else if ((!arrayList.get(listPosition).getLocation().equalsIgnoreCase(""))&& arrayList.get(listPosition).getCountry().equalsIgnoreCase("")){
             loc = arrayList.get(listPosition).getLocation();
        } else if ((!arrayList.get(listPosition).getLocation().equalsIgnoreCase(""))&& (!arrayList.get(listPosition).getCountry().equalsIgnoreCase(""))) {
             loc = arrayList.get(listPosition).getLocation();
        }
        Log.e("locationnn","--"+ loc);

        if (!loc.equalsIgnoreCase("")){
            Location.setText(loc);
            holder.location_view.setVisibility(View.VISIBLE);
        }else {
            Location.setText("");
            holder.location_view.setVisibility(View.GONE);
        }

        // Any value other than "true" (ignoring case) shows the outline star.
        if (arrayList.get(listPosition).getIsFavorite().equalsIgnoreCase("true"))
            is_fav.setImageDrawable(activity.getResources().getDrawable(R.drawable.fav_filled));
        else
            is_fav.setImageDrawable(activity.getResources().getDrawable(R.drawable.news_favorite));

        // With an image URL the progress layout is hidden and the picture shown whether loading
        // succeeds or fails, since failure falls back to the news drawable; without a URL the
        // default drawable is loaded directly.
        if (!img_url.equalsIgnoreCase("")){
            Picasso.with(activity).load(img_url).placeholder(R.drawable.news).error(R.drawable.news).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    holder.progress_layout.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    holder.progress_layout.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                }
            });
        }else {
            holder.progress_layout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(R.drawable.news).placeholder(R.drawable.news).error(R.drawable.news).into(imageView);
        }

        // The flag is read at tap time and flipped; the item and the star change only after the
        // server confirms. When offline only a toast appears and nothing is sent.
        holder.is_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IsFavorite = arrayList.get(listPosition).getIsFavorite();
                ID = arrayList.get(listPosition).getHeadlineId();
                pos = listPosition;

                if(IsFavorite.equalsIgnoreCase("true")){
                    IsFavorite = "false";
                    News_Adapter.this.imageView = holder.is_fav;
                    if(AppController.getInstance().isOnline()){
                        SEND_NEWS_FAV_UNFAV(ID,IsFavorite);
                    }else {
                        Toast.makeText(activity,"No Internet Connection",Toast.LENGTH_LONG).show();
                    }
                }else {
                    IsFavorite = "true";
                    News_Adapter.this.imageView = holder.is_fav;
                    if(AppController.getInstance().isOnline()){
                        SEND_NEWS_FAV_UNFAV(ID,IsFavorite);

                    }
                    else {
                        Toast.makeText(activity,"No Internet Connection",Toast.LENGTH_LONG).show();
                    }
                }



            }
        });

        // Builds a text message from title, content, publish date and time, the share link with
        // the encrypted id appended, and the app link.
        holder.share_adp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String encryptedNewsId = arrayList.get(listPosition).getEncryptedNewsId();
                String strTitle = arrayList.get(listPosition).getTitle();
                String strContent = arrayList.get(listPosition).getContent();
                String strShareLink = arrayList.get(listPosition).getShareLink();
                String P_Date = arrayList.get(listPosition).getPublishDate();
                String P_time = arrayList.get(listPosition).getPublishTime();
                String strImgPath = arrayList.get(listPosition).getImagePath();
                String my_msg = strTitle + "\n"
                        + "\n" + "Content: " + strContent
                        + "\n" + "\n" + "Published On: " + P_Date + " " + P_time
                        + "\n" + "\n" + "Share Link: " + strShareLink + encryptedNewsId
                        + "\n" + "\n" + "App Link: https://app.example/about/Download";

                // With no image path, only the text is shared through a chooser started with
                // request code 1, so any result comes back to the activity's onActivityResult
                // under that code.
                if (strImgPath.equalsIgnoreCase("")) {

                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, my_msg);
                    activity.startActivityForResult(sharingIntent, 1);

                } else {

                    // The picture is loaded into the separate empty_image view so its drawing
                    // cache can be turned into a shared bitmap, once it has loaded or failed to. With no
                    // fade the view draws the loaded picture at once, not the placeholder.
                    final Runnable share = new Runnable() {
                        @Override
                        public void run() {
                            // Any exception while capturing or saving the bitmap falls back to the
                            // plain text share below.
                            try {

                                empty_image.buildDrawingCache();
                                Bitmap bitmap_image = empty_image.getDrawingCache();
                                //returns the view's drawing cache as a Bitmap
                                //and save image and share

                                SaveAndShare.save(activity, bitmap_image, String.valueOf(System.currentTimeMillis()) + "_fansfolio", "Example App", my_msg);

                            } catch (Exception e) {
                                //directly share in case of any error
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, my_msg);
                                activity.startActivityForResult(sharingIntent, 1);
                            }
                        }
                    };
                    // Both callbacks run share, so sharing happens once per load outcome; on
                    // failure the home_no_exclusive error drawable is what gets captured.
                    Picasso.with(activity).load(strImgPath).placeholder(R.drawable.home_no_exclusive).error(R.drawable.home_no_exclusive).noFade().into(empty_image, new Callback() {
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

        // The item's favorite flag is stored in the static PrivateNews_Fragment.FAV before launch,
        // and the detail screen receives the headline id plus a one-item list holding this News,
        // passed as a Serializable extra.
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               PrivateNews_Fragment.FAV = arrayList.get(listPosition).getIsFavorite();
                Log.e("is_favourite","--"+ PrivateNews_Fragment.FAV);
                if (AppController.getInstance().isOnline()) {

                    Intent intent = new Intent(activity, NewsDetailActivity.class);
                    intent.putExtra("ID",arrayList.get(listPosition).getHeadlineId());
                    ArrayList<News> arrayList_New = new ArrayList<>(Arrays.asList( (arrayList.get(listPosition))));
                    intent.putExtra("arrayList",arrayList_New);
                    activity.startActivity(intent);
                    // Called right after startActivity so the fade animations apply to that
                    // transition.
                    activity.overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
                } else {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Counts the shown, possibly filtered list, not the snapshot.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }


    /**
     * Posts UserId, SessionToken, NewsId and IsFav as form parameters. It reads pos and
     * this.imageView, so the caller must set both first, as the favorite listener does.
     */
    private void SEND_NEWS_FAV_UNFAV(final String ID, final String IsFavorite) {
        // This request's own item and star, since a later tap moves the shared fields on.
        final News item = arrayList.get(pos);
        final ImageView imageView = this.imageView;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/1/user/privatenewsfavunfav",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Exc_detail_response", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            String ReturnCode = "", ReturnMessage = "";

                            if (jsonObject.has("ReturnCode"))
                                ReturnCode = jsonObject.getString("ReturnCode");
                            if (jsonObject.has("ReturnMessage"))
                                ReturnMessage = jsonObject.getString("ReturnMessage");

                            // Only ReturnCode "1" or "2" counts as success; a missing code stays
                            // "" and takes the else branch, which toasts the server's
                            // ReturnMessage, possibly empty.
                            if (ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2")){

                                // The value that was sent: "true" means the item was just added.
                                if (IsFavorite.equalsIgnoreCase("true")){
                                    item.setIsFavorite(IsFavorite);
                                    imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.fav_filled));

                                    }else if(DashBoard.show_all_news){
                                     item.setIsFavorite(IsFavorite);
                                    imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.news_favorite));
                                    }else {
                                     // remove(Object) drops the first element equal to this News,
                                     // so the captured item is removed even if positions changed
                                     // since the tap.
                                     arraylist_.remove(item);
                                     arrayList.remove(item);
                                     notifyDataSetChanged();
                                    Log.e("on_resume","-update-" + arrayList.size());
                                    if (arrayList.size()==0){
                                        rec_news.setVisibility(View.GONE);
                                        no_news.setVisibility(View.VISIBLE);
                                    }
                                    }
                                    if (IsFavorite.equalsIgnoreCase("true"))
                                    Toast.makeText(activity, "Private News Added To Favorite List", Toast.LENGTH_LONG).show();
                                  else
                                    Toast.makeText(activity, "Private News Removed From Favorite List", Toast.LENGTH_LONG).show();
                            }
                            else {
                                Toast.makeText(activity, ""+ReturnMessage, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // A malformed response is only printed; no toast is shown and the star
                            // keeps its old look.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored, so a failed request leaves the item and star unchanged
            // with no message.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the request body; the "" + prefix turns a null
                // value into the text "null" rather than throwing.
                Map<String, String> Param = new HashMap<>();

                Param.put("UserId", ""+shaved_shared_preferences.get_EncryptedUserId());
                Param.put("SessionToken", ""+shaved_shared_preferences.get_EncryptedSessionToken());
                Param.put("NewsId", ""+ID);
                Param.put("IsFav", ""+IsFavorite);

                // session token and user id are kept out of the log
                Log.d("exc_det_prms", "NewsId=" + Param.get("NewsId") + ", IsFav=" + Param.get("IsFav"));

                return Param;
            }
        };

        // The first argument is the initial timeout in milliseconds, here 0, while retry count and
        // backoff multiplier keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Sent through the app-wide Volley queue, which delivers responses on the main thread, so
        // the listener can update views directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
