/*
 * Backs a two-level expandable side menu where each header MenuModel in listDataHeader is the key
 * to a list of child MenuModels in listDataChild. Group rows show a name, an icon, an expand arrow
 * for real groups and a message-count badge, and the row at pos is drawn highlighted. Taps on
 * group and child rows go to the SelectedMenu callback. Child taps also move a single bold marker
 * between child labels and write the child index to DashBoard.Cpos. The list widget asks for rows
 * through getGroupView and getChildView, which read their models through getGroup and getChild.
 */
package com.fenvevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.common.SelectedMenu;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.startscreen.DashBoard;
import com.fenvevel.startscreen.MenuModel;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * pos is the group drawn highlighted in getGroupView. childpos is the last tapped child index:
     * the child click handler sets it, and every later group tap sends it too. Both start from the
     * constructor arguments.
     */
    int pos = 0, childpos = 0;
    SelectedMenu selectedMenu;
    /**
     * The headers are also the keys of listDataChild, so a header with no map entry simply has no
     * children.
     */
    private List<MenuModel> listDataHeader;
    private HashMap<MenuModel, List<MenuModel>> listDataChild;
    /**
     * Holds the label bolded by the most recent child tap, so the next tap can return it to
     * normal. It is one field shared across all groups and stays null until the first child tap.
     */
    TextView txtListChild_ = null;

    public ExpandableListAdapter(Context context, List<MenuModel> listDataHeader,
                                 HashMap<MenuModel, List<MenuModel>> listChildData,
                                 SelectedMenu selectedMenu, int pos, int childpos) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.selectedMenu = selectedMenu;
        this.pos = pos;
        this.childpos = childpos;
    }

    @Override
    public MenuModel getChild(int groupPosition, int childPosition) {
        // Finds the child list by the header object at groupPosition, then indexes into that list.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not treat them
        // as identities across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = getChild(groupPosition, childPosition).menuName;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_child, null);
        }

        RelativeLayout rel_chd = convertView.findViewById(R.id.rel_chd);
        TextView txtListChild = convertView.findViewById(R.id.CItem_name);

        txtListChild.setText(childText);
        // The listener is replaced on every bind and captures this row's positions and its label,
        // so a tap refers to the row as it was last bound.
        rel_chd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bolds this label, returns the previous one to normal and stores the index in
                // DashBoard.Cpos.
                childpos = childPosition;
                Log.e("count_message_chil", childpos + "<-->" + DashBoard.Cpos);

                txtListChild.setTypeface(null, Typeface.BOLD);
                if (txtListChild_ != null) {
                    txtListChild_.setTypeface(null, Typeface.NORMAL);
                }
                txtListChild_ = txtListChild;
                DashBoard.Cpos = childpos;

                // Reports the group this child is drawn under together with the tapped child index.
                selectedMenu.SelectedItem(groupPosition, childpos, false, true);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header without a map entry counts as having 0 children, so the list shows it with
        // nothing to expand.
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)) == null) {
            return 0;
        } else {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                    .size();
        }
    }

    @Override
    public MenuModel getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String headerTitle = this.getGroup(groupPosition).menuName;
        // isGroup is a boxed Boolean that the if below unboxes. It decides whether the arrow shows
        // and is passed on with group taps.
        Boolean isGroup = this.getGroup(groupPosition).isGroup;
        String count = this.getGroup(groupPosition).count;
        int icon = this.getGroup(groupPosition).icon;

        View v = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_group_header, null);
        }

        RelativeLayout rel_grp = v.findViewById(R.id.rel_grp);
        FrameLayout ll_Item_count = v.findViewById(R.id.ll_Item_count);
        TextView Item_count = v.findViewById(R.id.Item_count);
        ImageView Item_image = v.findViewById(R.id.Item_image);
        TextView Item_name = v.findViewById(R.id.Item_name);
        ImageView arrow = v.findViewById(R.id.arrow);

        Item_name.setText(headerTitle);

        Log.e("expand_", isGroup + "");
        Log.e("isExpandedisExpanded", groupPosition + "---" + isExpanded);
        if (isGroup) {

            arrow.setVisibility(View.VISIBLE);
            // isExpanded comes from the list widget, so the arrow points up for an open group and
            // down for a closed one. Rows that are not groups hide the arrow.
            if (isExpanded) {
                arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_up_arrow));
            } else {
                arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_down_arrow));
            }

        } else {
            arrow.setVisibility(View.GONE);
        }

        // The stored message count is read on every bind. The group's own count acts only as a
        // switch: any non-empty count shows the badge, but the badge shows the stored number. For
        // example, count "new" with a stored "5" shows 5, and a stored "0" hides the badge. Count
        // "" hides the badge whatever is stored.
        String count_ = new Shaved_shared_preferences(context).get_MessageCount();
        if (!count.equalsIgnoreCase("")) {

            if (count_.equalsIgnoreCase("0")) {
                ll_Item_count.setVisibility(View.GONE);
            } else {
                ll_Item_count.setVisibility(View.VISIBLE);
                Item_count.setText(count_);
            }


        } else {
            ll_Item_count.setVisibility(View.GONE);
        }

        // The highlighted row gets the yellow background, white text and an icon chosen by
        // position in set_image. Every other row gets the white background, the normal text color
        // and the model's own icon resource.
        if (pos == groupPosition) {
            rel_grp.setBackground(context.getResources().getDrawable(R.drawable.edge_btn_yellow));
            Item_name.setTextColor(context.getResources().getColor(R.color.white));

            set_image(Item_image, pos);
        } else {
            rel_grp.setBackground(context.getResources().getDrawable(R.drawable.edge_btn_white));
            Item_name.setTextColor(context.getResources().getColor(R.color.colorText));
            Item_image.setImageDrawable(context.getResources().getDrawable(icon));
        }

        // Group taps pass true as the third argument and the row's isGroup as the fourth. childpos
        // is whatever child was tapped last, in any group.
        rel_grp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("count_message_ADP", "--" + groupPosition);
                selectedMenu.SelectedItem(groupPosition, childpos, true, isGroup);
            }
        });

        return v;
    }

    /**
     * Maps positions 0 to 10 to fixed highlight drawables. For any other pos the image view is
     * left unchanged.
     */
    private void set_image(ImageView Item_image, int pos) {

        if (pos == 0) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.home_sidemenu));
        } else if (pos == 1) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.inbox_sidemenu));
        } else if (pos == 2) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.directory_sidemenu));
        } else if (pos == 3) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.our_store_sidemenu));
        } else if (pos == 4) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.members_sidemenu));
        } else if (pos == 5) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.delegates_sidemenu));
        } else if (pos == 6) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.setting_side_menu));
        } else if (pos == 7) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.user_sidemenu));
        } else if (pos == 8) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.about_side_menu));
        } else if (pos == 9) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.contact_side_menu));
        } else if (pos == 10) {
            Item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.support_sidemenu));

        }

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
