package com.fenvevel.Setter_Getter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A vendor, an offer or a vendor category: id, name, description, website and picture.
 */
public class Vendor {
    private String VendorId;
    private String VendorName;
    private String Description;
    private String Websitelink;
    private String ImagePath;

    public String getVendorId() {
        return VendorId;
    }

    public void setVendorId(String vendorId) {
        VendorId = vendorId;
    }

    public String getVendorName() {
        return VendorName;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getWebsitelink() {
        return Websitelink;
    }

    public void setWebsitelink(String websitelink) {
        Websitelink = websitelink;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    /**
     * A vendor, an offer or a category from a reply item; the lists name the id and the name
     * differently, and a category has no description or website.
     */
    public static Vendor from(JSONObject item, String idKey, String nameKey) throws JSONException {
        Vendor vendor = new Vendor();
        vendor.setVendorId(item.getString(idKey));
        vendor.setVendorName(item.getString(nameKey));
        vendor.setDescription(item.optString("Description"));
        vendor.setWebsitelink(item.optString("Websitelink"));
        vendor.setImagePath(item.getString("ImagePath"));
        return vendor;
    }
}
