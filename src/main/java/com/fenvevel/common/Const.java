/*
 * Holds the app's fixed addresses as public static string constants. Each backend endpoint is
 * URL_BASE followed by one path segment. The remaining entries are standalone web, social and
 * vendor pages. Because every value is a constant expression, the compiler inlines it into each
 * class that reads it, so after a change here the classes that use it must be rebuilt as well.
 * Nothing is computed at run time and the class keeps no state.
 */
package com.fenvevel.common;

public class Const {

    /**
     * Every URL_ endpoint below is made by joining a suffix onto this prefix. The prefix ends in a
     * slash, so no suffix starts with one. Changing this single value moves every endpoint
     * together.
     */
    public static final String URL_BASE = "https://api.portal.example/apis/1/user/";

    /**
     * Suffixes are appended exactly as written, with no change of case or encoding. For example,
     * URL_login resolves to the prefix followed by login.
     */
    public static final String URL_SignUp = URL_BASE + "signup";
    public static final String URL_Common = URL_BASE +"getcommondata";
    public static final String URL_login = URL_BASE + "login";
    public static final String URL_Varifyuniqueid = URL_BASE + "varifyuniqueid";
    public static final String URL_Forget = URL_BASE + "forgotpassword";
    public static final String URL_Logout = URL_BASE + "logout";
    public static final String URL_Dashboard = URL_BASE + "getdashboard";
    public static final String URL_news = URL_BASE + "getnews";
    /**
     * Each news endpoint here has a counterpart whose suffix adds private, and the constant names
     * follow the same pairing. A change to one of a pair usually needs the matching change in the
     * other.
     */
    public static final String URL_privatenews = URL_BASE + "getprivatenews";
    public static final String URL_news_Fav = URL_BASE + "getfavnews";
    public static final String URL_privatenews_Fav = URL_BASE + "getfavprivatenews";
    public static final String URL_newsFAV_UNFAV = URL_BASE + "newsfavunfav";
    public static final String URL_privatenewsFAV_UNFAV = URL_BASE + "privatenewsfavunfav";
    public static final String URL_newsdetail = URL_BASE + "getnewsdetail";
    public static final String URL_privatenewsdetail = URL_BASE + "getprivatenewsdetail";
    public static final String URL_getoffersanddeals = URL_BASE + "getoffersanddeals";
    public static final String URL_getpreferredvendors = URL_BASE + "getpreferredvendors";
    public static final String URL_getpreferredvendorCategory = URL_BASE + "getpreferredvendorCategory";
    public static final String URL_getEvents = URL_BASE + "getevents";
    public static final String URL_getEventsDetails = URL_BASE + "geteventdetail";
    public static final String URL_AttendEvents = URL_BASE + "eventattendeeinsert";

    public static final String URL_getofferanddealdetail = URL_BASE + "getofferanddealdetail";

    public static final String URL_getsccvendors = URL_BASE + "getsccvendors";
    public static final String URL_offerlikedislike = URL_BASE + "offerlikedislike";
    /**
     * Viewing and fetching documents use separate endpoints: one suffix ends in viewinsert and the
     * other starts with get. The minutes and restricted-document pairs below repeat this split
     * with their own suffixes.
     */
    public static final String URL_Viewdocuments = URL_BASE + "documentviewinsert";
    public static final String URL_Getdocuments = URL_BASE + "getdocuments";

    public static final String URL_ViewMin_documents = URL_BASE + "momviewinsert";
    public static final String URL_GetMin_documents = URL_BASE + "getminutesofmeeting";//Minutes of meeting

    public static final String URL_ViewRes_documents = URL_BASE + "restricteddocviewinsert";
    public static final String URL_GetRes_documents = URL_BASE + "getrestricteddocuments";//Restricted Documents

    public static final String URL_Settings = URL_BASE + "settingupdate";
    public static final String URL_Profile = URL_BASE + "profileupdate";
    /**
     * This is the only endpoint that ends in a query string with an empty UserId value, so callers
     * append the id straight after it. For example, appending 42 makes the suffix
     * uploadprofilepic?UserId=42.
     */
    public static final String URL_Profile_Pic = URL_BASE + "uploadprofilepic?UserId=";
    public static final String URL_Getprofileinfo = URL_BASE + "getprofileinfo";
    public static final String URL_Getpresidentmessage = URL_BASE + "getpresidentmessage";
    public static final String URL_Getaboutus = URL_BASE + "getaboutus";
    public static final String URL_Getdirectories = URL_BASE + "getdirectories";
    public static final String URL_Getdirectoriesbyname = URL_BASE + "getdirectoriesbyname";
    public static final String URL_Getvendors = URL_BASE + "getvendors";
    public static final String URL_Getresources = URL_BASE + "getresources";
    public static final String URL_Getresourcesdetail = URL_BASE + "getresourcesdetail";

    public static final String URL_Getmemberbenefits = URL_BASE + "getmemberbenefits";
    public static final String URL_GetNotifications = URL_BASE + "getnotifications";
    public static final String URL_ReadNotifications = URL_BASE + "notificationread";

    public static final String URL_Getmessages = URL_BASE + "getmessages";
    public static final String URL_GetmessagesDetails = URL_BASE + "getmessagedetail";
    public static final String URL_Viewmessages = URL_BASE + "messageview";
    public static final String URL_Deletemessages = URL_BASE + "messagedelete";
    public static final String URL_Sharemessages = URL_BASE + "messageshare";

    public static final String URL_Getcounselormessages = URL_BASE + "getcounselormessages";
    public static final String URL_Searchrepresentatives = URL_BASE + "searchrepresentatives";
    public static final String URL_Searchcounselormessages = URL_BASE + "searchcounselormessages";
    public static final String URL_Refervendor = URL_BASE + "refervendor";

    public static final String URL_GetRepresentativeContacts = URL_BASE + "getrepresentatives";

    public static final String URL_Contact_us = URL_BASE + "contactusinsert";
    public static final String URL_Sharenewscount = URL_BASE + "newsshare";
    public static final String URL_Shareprivatenewscount = URL_BASE + "privatenewsshare";

    /**
     * Like getpreferredvendorCategory, this suffix keeps its capital letters, since nothing here
     * changes case.
     */
    public static final String URL_ValidateEmail = URL_BASE + "ValidateEmail";

    public static final String URL_ResourcesSearch = URL_BASE + "searchresources";

    /**
     * Unlike the other addresses, this value has no scheme and no trailing slash. It is a bare
     * host name, not a prefix that paths can be appended to.
     */
    public static final String URL_KEPLER = "www.vendorsite.example";

    /**
     * These two base addresses sit outside the API prefix. Both end in a slash, so relative paths
     * can be appended directly.
     */
    public static final String URL_BASE_PROFILE = "https://portal.example/";

    public static final String URL_BASE_KAPLERWOW_PROFILE = "https://dashboard.vendor.example/";

    /**
     * From here on, each value is a complete address that does not depend on URL_BASE, so changing
     * the API prefix leaves them unchanged.
     */
    public static final String DONATION_LINK = "https://association.example/donate/";
    public static final String APP_WEBSITE = "https://association.example/";
    public static final String APP_STORE_LINK = "https://association.example/store/";

    public static final String APP_UPCOMING = "https://portal.example/comingsoon.html";

    public static final String APP_FACEBOOK = "https://www.facebook.com/exampledept/";
    public static final String APP_TWITTER = "https://twitter.com/exampledept";
    public static final String APP_DOWNLOAD = "https://portal.example/about/Download";

    public static final String PRIVACY_LINK = "https://portal.example/about/privacypolicy";
    public static final String EULA_LINK = "https://portal.example/about/eula";
    public static final String TERM_LINK = "https://portal.example/about/termsandcondition";


}
