/*
 * Fills a grid of menu cells, where cell i shows text[i] and logos[i] and the cell count comes
 * from logos. Cell 1 carries a message badge showing Count, hidden when Count is "0". The cell
 * whose index equals value is drawn selected, with a yellow background, white text and a highlight
 * icon chosen by index. All of this is decided in getView from the fields the constructor sets.
 */
package com.fenvevel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.common.SelectedMenu;

public class GridAdapter extends BaseAdapter {
    /**
     * text must hold at least as many entries as logos, because getCount uses logos.length and
     * getView indexes text with the same position.
     */
    String[] text;
    /**
     * value is the selected cell index. The default -1 matches no cell, so nothing is highlighted.
     */
    int value = -1;
    int[] logos;
    LayoutInflater inflater;
    SelectedMenu selectedMenu;
    /**
     * Count is compared with "0" as a string. Any other value, "" included, shows the badge on
     * cell 1.
     */
    String Count;

    Context context;

    public GridAdapter(Context context, SelectedMenu selectedMenu, int[] logos, String[] text, int value, String count) {
        this.context = context;
        this.selectedMenu = selectedMenu;
        this.logos = logos;
        this.text = text;
        this.Count = count;
        this.value = value;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return logos.length;
    }

    @Override
    public Object getItem(int i) {
        // There is no item lookup: getItem returns null and getItemId returns 0 for every
        // position, so callers work with positions only.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is ignored, so nothing from
        // an earlier cell carries over.
        view = inflater.inflate(R.layout.row_grid, null);
        FrameLayout count_layout = view.findViewById(R.id.count_layout);
        LinearLayout ln_card = view.findViewById(R.id.ln_card);
        TextView count_message = view.findViewById(R.id.count_message);

        TextView textView = view.findViewById(R.id.textView);
        ImageView icon = view.findViewById(R.id.imageView);
        textView.setText(text[i]);
        icon.setImageResource(logos[i]);
        // The freshly inflated view has not been laid out yet, so these logged sizes are 0.
        Log.e("sizee_view", "--" + view.getHeight());
        Log.e("sizee_view", "--" + view.getWidth());

        // Example: with Count "3", cell 1 shows a badge reading 3. With "0" its badge is hidden,
        // and every other cell always hides the badge.
        if (i == 1) {
            Log.e("countvalue", "--" + Count);
            if (Count.equalsIgnoreCase("0")) {
                count_layout.setVisibility(View.GONE);
            } else {
                count_layout.setVisibility(View.VISIBLE);
                count_message.setText(Count + "");
            }
        } else {
            count_layout.setVisibility(View.GONE);
        }
        // The selected cell repeats the badge decision above with the same result, then swaps in
        // its highlight icon, background and text color.
        if (value == i) {
            if (i == 1) {
                Log.e("countvalue", "--" + Count);
                if (Count.equalsIgnoreCase("0")) {
                    count_layout.setVisibility(View.GONE);
                } else {
                    count_layout.setVisibility(View.VISIBLE);
                    count_message.setText(Count + "");
                }
            } else {
                count_layout.setVisibility(View.GONE);
            }


            // Highlight icons are picked by index 0 to 12 in this grid's own order, which is not
            // the order used by set_image in the side menu; here 3 is the user icon, for example.
            // A selected index above 12 keeps its normal look.
            if (i == 0) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.home_sidemenu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 1) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.inbox_sidemenu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 2) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.directory_sidemenu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 3) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.user_sidemenu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 4) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.vendor_sidemenu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 5) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.our_store_sidemenu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 6) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.document_side_menu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 7) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.restrictrd_doc_side_menu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 8) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.minutes_meeting_side_menu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 9) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.llp_side_menu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 10) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.setting_side_menu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 11) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.about_side_menu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i == 12) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.contact_side_menu));
                ln_card.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            }

            Log.e("menuu_selecttt_", icon + "--" + ln_card + "--" + textView + "---->--" + i);
        }

        return view;


    }

}
