/*
 * Persists user and app settings in Android SharedPreferences so they survive process restarts.
 * Each setter opens a private preferences file whose name matches its key, writes one value and
 * commits synchronously. The matching getter opens the same file and returns the stored value, or
 * a fixed default when nothing is stored. The object holds only the Context, so every read and
 * write goes straight to storage and separate instances see the same data. The login state is
 * stored as decimal text but exposed as an int, and CLEAR resets the login state and ten identity
 * fields while leaving every other entry as it was.
 */
package com.fenvevel.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Holds no values of its own apart from the Context. A value written through one instance can
 * therefore be read through any other instance built from a Context of the same app, because
 * getSharedPreferences hands back the same named file for the same name.
 */
public class Shaved_shared_preferences {

    /**
     * Every accessor opens its file through this Context. It must be non-null before any getter or
     * setter runs; otherwise the getSharedPreferences call throws NullPointerException.
     */
    Context context;

    /**
     * Only stores the Context. No file is opened here: each accessor opens its own file on demand,
     * so building an instance does no disk work.
     */
    public Shaved_shared_preferences(Context context) {
        this.context = context;
    }

    /*UniqueID*/
    public void set_UniqueID(String value) {
        // All setters follow this shape: open the file, get an Editor, put the value under a key
        // spelled like the file name, then commit. Passing null to putString removes the key, so a
        // later get_UniqueID would return the empty default.
        SharedPreferences settings;
        Editor editor;
        // MODE_PRIVATE limits the file to this app. The file name and the key must match the
        // getter's strings exactly; any other spelling reads a different file, which comes back
        // empty.
        settings = context.getSharedPreferences("UniqueID", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("UniqueID", value);
        // commit() writes to disk before returning and blocks the calling thread until then. Its
        // boolean success result is discarded, so the caller gets no signal if the write fails.
        editor.commit();
    }

    /**
     * Getters mirror the setters, using the same file name and key with "" as the fallback.
     * Callers cannot tell a UniqueID that was never set from one explicitly set to "". CLEAR also
     * writes "" here.
     */
    public String get_UniqueID() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("UniqueID", Context.MODE_PRIVATE);
        String term = settings.getString("UniqueID", "");
        return term;
    }

    /*Title*/
    public void set_Title(String value) {
        SharedPreferences settings;
        Editor editor;
        // Title is one of the fields CLEAR overwrites with "". After a clear, get_Title returns
        // the same value as on a fresh install.
        settings = context.getSharedPreferences("Title", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("Title", value);
        editor.commit();
    }

    public String get_Title() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("Title", Context.MODE_PRIVATE);
        String term = settings.getString("Title", "");
        return term;
    }

    /*IsVerified*/
    public void set_IsVerified(String value) {
        SharedPreferences settings;
        Editor editor;
        // The verification flag is kept as free text rather than a boolean. Whatever string the
        // caller passes is stored as is, with no parsing, so every reader must agree on how true
        // and false are spelled.
        settings = context.getSharedPreferences("IsVerified", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("IsVerified", value);
        editor.commit();
    }

    public String get_IsVerified() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("IsVerified", Context.MODE_PRIVATE);
        // Returns "" when nothing was stored. This matches no spelling a caller would use for true
        // or false, so readers need a rule for the unset case.
        String term = settings.getString("IsVerified", "");
        return term;
    }

    /*NickName*/
    public void set_NickName(String value) {
        SharedPreferences settings;
        Editor editor;
        // NickName has its own file, and CLEAR overwrites it with "" along with the name fields.
        settings = context.getSharedPreferences("NickName", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("NickName", value);
        editor.commit();
    }

    public String get_NickName() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("NickName", Context.MODE_PRIVATE);
        String term = settings.getString("NickName", "");
        return term;
    }

    /*MessageCount*/
    public void set_MessageCount(String value) {
        SharedPreferences settings;
        Editor editor;
        // The count is stored as text. A reader that needs a number must parse it, and parsing the
        // "" default with Integer.parseInt throws NumberFormatException, so that case must be
        // checked first.
        settings = context.getSharedPreferences("MessageCount", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("MessageCount", value);
        editor.commit();
    }

    public String get_MessageCount() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("MessageCount", Context.MODE_PRIVATE);
        String term = settings.getString("MessageCount", "");
        return term;
    }

    /*FormsLink*/
    public void set_FormsLink(String value) {
        SharedPreferences settings;
        Editor editor;
        // The link setters from here through StoreLink store the text they are given, with no URL
        // check, each in its own file. CLEAR touches none of them, so saved links survive a
        // logout.
        settings = context.getSharedPreferences("FormsLink", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("FormsLink", value);
        editor.commit();
    }

    public String get_FormsLink() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("FormsLink", Context.MODE_PRIVATE);
        // Returns "" when no forms link was saved. A caller that opens the link has to handle that
        // empty value first.
        String term = settings.getString("FormsLink", "");
        return term;
    }
    /*GrievancesLink*/
    public void set_GrievancesLink(String value) {
        SharedPreferences settings;
        Editor editor;
        // Works the same way as the other link setters but uses the separate "GrievancesLink"
        // file, so writing it never affects the forms link.
        settings = context.getSharedPreferences("GrievancesLink", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("GrievancesLink", value);
        editor.commit();
    }

    public String get_GrievancesLink() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("GrievancesLink", Context.MODE_PRIVATE);
        String term = settings.getString("GrievancesLink", "");
        return term;
    }


    /*Tour Swap*/
    public void set_TourSwapLink(String value) {
        SharedPreferences settings;
        Editor editor;
        // The method comment says "Tour Swap" with a space, but storage uses "TourSwapLink" with
        // no space. Only the strings in these calls decide what is read back.
        settings = context.getSharedPreferences("TourSwapLink", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("TourSwapLink", value);
        editor.commit();
    }

    public String get_TourSwapLink() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("TourSwapLink", Context.MODE_PRIVATE);
        String term = settings.getString("TourSwapLink", "");
        return term;
    }

    /*Vendor*/
    public void set_VendorLink(String value) {
        SharedPreferences settings;
        Editor editor;
        settings = context.getSharedPreferences("VendorLink", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("VendorLink", value);
        editor.commit();
    }

    public String get_VendorLink() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("VendorLink", Context.MODE_PRIVATE);
        String term = settings.getString("VendorLink", "");
        return term;
    }

    /*DealsLink*/
    public void set_DealsLink(String value) {
        SharedPreferences settings;
        Editor editor;
        // Like the other links, DealsLink is committed alone. Saving several links means one
        // synchronous disk write per link.
        settings = context.getSharedPreferences("DealsLink", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("DealsLink", value);
        editor.commit();
    }

    public String get_DealsLink() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("DealsLink", Context.MODE_PRIVATE);
        String term = settings.getString("DealsLink", "");
        return term;
    }

    /*StoreLink*/
    public void set_StoreLink(String value) {
        SharedPreferences settings;
        Editor editor;
        settings = context.getSharedPreferences("StoreLink", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("StoreLink", value);
        editor.commit();
    }

    public String get_StoreLink() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("StoreLink", Context.MODE_PRIVATE);
        String term = settings.getString("StoreLink", "");
        return term;
    }

    /*MemberType*/
    public void set_MemberType(String value) {
        SharedPreferences settings;
        Editor editor;
        // The member type is stored as free text with "" as the unset value. No check ties it to
        // any fixed set of types.
        settings = context.getSharedPreferences("MemberType", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("MemberType", value);
        editor.commit();
    }

    public String get_MemberType() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("MemberType", Context.MODE_PRIVATE);
        String term = settings.getString("MemberType", "");
        return term;
    }

    /*PushType*/
    public void set_PushType(String value) {
        SharedPreferences settings;
        Editor editor;
        // PushType and PushId are written like the other strings, but their getters use non-empty
        // defaults.
        settings = context.getSharedPreferences("PushType", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("PushType", value);
        editor.commit();
    }

    public String get_PushType() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("PushType", Context.MODE_PRIVATE);
        // Falls back to "Home" rather than "". Readers get "Home" both before anything is stored
        // and after set_PushType(null) has removed the key.
        String term = settings.getString("PushType", "Home");
        return term;
    }

    /*PushId*/
    public void set_PushID(String value) {
        SharedPreferences settings;
        Editor editor;
        // The file and key here are spelled "PushId", while the method names say PushID. The
        // strings in these calls, not the method names, decide which entry is read.
        settings = context.getSharedPreferences("PushId", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("PushId", value);
        editor.commit();
    }

    public String get_PushID() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("PushId", Context.MODE_PRIVATE);
        // Defaults to "0", so a caller converting it with Integer.parseInt gets 0 instead of an
        // exception on an empty string. For example, a fresh install yields "0" and then 0.
        String term = settings.getString("PushId", "0");
        return term;
    }

    /*Push*/
    public void set_Push(int value) {
        SharedPreferences settings;
        Editor editor;
        // Unlike its neighbours, this setter stores an int, and its file name "push" differs from
        // its key "Skip". Both strings must stay in step with get_Push.
        settings = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        editor = settings.edit();
        // A value written with putInt must be read with getInt. Reading this key with getString
        // would throw ClassCastException.
        editor.putInt("Skip", value);
        editor.commit();
    }

    public int get_Push() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        // Returns 0 when nothing was stored. CLEAR does not reset the "push" file, so this value
        // survives a logout.
        int term = settings.getInt("Skip", 0);
        return term;
    }


    /*Profile*/
    public void set_Profile(String value) {
        SharedPreferences settings;
        Editor editor;
        // Profile is among the fields CLEAR overwrites with "". NewProfile, below, is a separate
        // file that CLEAR does not touch.
        settings = context.getSharedPreferences("Profile", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("Profile", value);
        editor.commit();
    }

    public String get_Profile() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("Profile", Context.MODE_PRIVATE);
        String term = settings.getString("Profile", "");
        return term;
    }

    /*NewProfile*/
    public void set_NewProfile(String value) {
        SharedPreferences settings;
        Editor editor;
        // Stored separately from Profile, so writing one never changes the other. It keeps its
        // value across CLEAR.
        settings = context.getSharedPreferences("NewProfile", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("NewProfile", value);
        editor.commit();
    }

    public String get_NewProfile() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("NewProfile", Context.MODE_PRIVATE);
        String term = settings.getString("NewProfile", "");
        return term;
    }


    /*Email*/
    public void set_Email(String value) {
        SharedPreferences settings;
        Editor editor;
        // CLEAR resets neither Email nor Password. After a logout both still return what was last
        // saved, until they are overwritten.
        settings = context.getSharedPreferences("Email", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("Email", value);
        editor.commit();
    }

    public String get_Email() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("Email", Context.MODE_PRIVATE);
        String term = settings.getString("Email", "");
        return term;
    }

    /*Password*/
    public void set_Password(String value) {
        SharedPreferences settings;
        Editor editor;
        // The value is stored in the file and under the key "Password", and the getter returns ""
        // when nothing was saved.
        settings = context.getSharedPreferences("Password", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("Password", value);
        editor.commit();
    }

    public String get_Password() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("Password", Context.MODE_PRIVATE);
        String term = settings.getString("Password", "");
        return term;
    }

    /*Longitude*/
    public void set_Longitude(String value) {
        SharedPreferences settings;
        Editor editor;
        // Coordinates are kept as strings, so their precision is exactly the text the caller
        // wrote. A reader converting with Double.parseDouble must handle the "" default
        // separately, because parsing it throws NumberFormatException.
        settings = context.getSharedPreferences("Longitude", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("Longitude", value);
        editor.commit();
    }

    public String get_Longitude() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("Longitude", Context.MODE_PRIVATE);
        String term = settings.getString("Longitude", "");
        return term;
    }

    /*Latitude*/
    public void set_Latitude(String value) {
        SharedPreferences settings;
        Editor editor;
        // Latitude and Longitude sit in separate files with separate commits. Saving a position
        // takes two writes, and a failure between them can leave the pair mismatched.
        settings = context.getSharedPreferences("Latitude", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("Latitude", value);
        editor.commit();
    }

    public String get_Latitude() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("Latitude", Context.MODE_PRIVATE);
        String term = settings.getString("Latitude", "");
        return term;
    }

    /*AddressId*/
    public void set_AddressId(String value) {
        SharedPreferences settings;
        Editor editor;
        // The address id is stored as text, with "" when unset. It is not reset by CLEAR, and the
        // address-line fields below are separate and are not checked against it.
        settings = context.getSharedPreferences("AddressId", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("AddressId", value);
        editor.commit();
    }

    public String get_AddressId() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("AddressId", Context.MODE_PRIVATE);
        String term = settings.getString("AddressId", "");
        return term;
    }

    /*Employer*/
    public void set_Employer(String value) {
        SharedPreferences settings;
        Editor editor;
        // The employer is stored in its own file, defaults to "", and keeps its value across
        // CLEAR.
        settings = context.getSharedPreferences("Employer", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("Employer", value);
        editor.commit();
    }

    public String get_Employer() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("Employer", Context.MODE_PRIVATE);
        String term = settings.getString("Employer", "");
        return term;
    }

    /*Accupation*/
    public void set_Accupation(String value) {
        SharedPreferences settings;
        Editor editor;
        // The file and key are both spelled "Accupation". Reading with any other spelling opens a
        // different, empty file.
        settings = context.getSharedPreferences("Accupation", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("Accupation", value);
        editor.commit();
    }

    public String get_Accupation() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("Accupation", Context.MODE_PRIVATE);
        String term = settings.getString("Accupation", "");
        return term;
    }

    /*BirthDayName*/
    public void set_BirthDayName(String value) {
        SharedPreferences settings;
        Editor editor;
        // Birth day and birth month live in two files with two commits. Setting both costs two
        // disk writes, and a crash between them can leave only one of them updated.
        settings = context.getSharedPreferences("BirthDayName", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("BirthDayName", value);
        editor.commit();
    }

    public String get_BirthDayName() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("BirthDayName", Context.MODE_PRIVATE);
        String term = settings.getString("BirthDayName", "");
        return term;
    }

    /*BirthMonth*/
    public void set_BirthMonth(String value) {
        SharedPreferences settings;
        Editor editor;
        // Stored as free text, so any month format the caller uses is kept as is.
        settings = context.getSharedPreferences("BirthMonth", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("BirthMonth", value);
        editor.commit();
    }

    public String get_BirthMonth() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("BirthMonth", Context.MODE_PRIVATE);
        String term = settings.getString("BirthMonth", "");
        return term;
    }

    /*IsEmailVerified*/
    public void set_IsEmailVerified(String value) {
        SharedPreferences settings;
        Editor editor;
        // Like IsVerified, this flag is an uninterpreted string. The "" default means the flag was
        // never set and must not be read as false without a rule for that.
        settings = context.getSharedPreferences("IsEmailVerified", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("IsEmailVerified", value);
        editor.commit();
    }

    public String get_IsEmailVerified() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("IsEmailVerified", Context.MODE_PRIVATE);
        String term = settings.getString("IsEmailVerified", "");
        return term;
    }

    /*ISDCode*/
    public void set_ISDCode(String value) {
        SharedPreferences settings;
        Editor editor;
        // The dialling code is kept apart from MobileNumber. CLEAR empties MobileNumber but leaves
        // this value in place.
        settings = context.getSharedPreferences("ISDCode", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("ISDCode", value);
        editor.commit();
    }

    public String get_ISDCode() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("ISDCode", Context.MODE_PRIVATE);
        String term = settings.getString("ISDCode", "");
        return term;
    }

    /*IsSkip*/
    public void set_IsSkip(String value) {
        SharedPreferences settings;
        Editor editor;
        // This is separate from set_Push, which writes an int under key "Skip" in the file "push".
        // The names, types and files differ, so neither one ever overwrites the other.
        settings = context.getSharedPreferences("IsSkip", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("IsSkip", value);
        editor.commit();
    }

    public String get_IsSkip() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("IsSkip", Context.MODE_PRIVATE);
        String term = settings.getString("IsSkip", "");
        return term;
    }

    /*IsEventNotify*/
    public void set_IsEventNotify(String value) {
        SharedPreferences settings;
        Editor editor;
        // The notification and privacy flags from here through IsHeadlineNotify store arbitrary
        // strings, default to "" and are left unchanged by CLEAR.
        settings = context.getSharedPreferences("IsEventNotify", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("IsEventNotify", value);
        editor.commit();
    }

    public String get_IsEventNotify() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("IsEventNotify", Context.MODE_PRIVATE);
        String term = settings.getString("IsEventNotify", "");
        return term;
    }

    /*IsMobilePrivacy*/
    public void set_IsMobilePrivacy(String value) {
        SharedPreferences settings;
        Editor editor;
        // The mobile privacy flag sits in its own file. The email privacy flag below is written
        // independently, so each needs its own call.
        settings = context.getSharedPreferences("IsMobilePrivacy", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("IsMobilePrivacy", value);
        editor.commit();
    }

    public String get_IsMobilePrivacy() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("IsMobilePrivacy", Context.MODE_PRIVATE);
        String term = settings.getString("IsMobilePrivacy", "");
        return term;
    }

    /*IsEmailPrivacy*/
    public void set_IsEmailPrivacy(String value) {
        SharedPreferences settings;
        Editor editor;
        settings = context.getSharedPreferences("IsEmailPrivacy", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("IsEmailPrivacy", value);
        editor.commit();
    }

    public String get_IsEmailPrivacy() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("IsEmailPrivacy", Context.MODE_PRIVATE);
        String term = settings.getString("IsEmailPrivacy", "");
        return term;
    }

    /*IsNewsNotify*/
    public void set_IsNewsNotify(String value) {
        SharedPreferences settings;
        Editor editor;
        // The news and headline notification flags are kept in separate files. Changing one has no
        // effect on the other.
        settings = context.getSharedPreferences("IsNewsNotify", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("IsNewsNotify", value);
        editor.commit();
    }

    public String get_IsNewsNotify() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("IsNewsNotify", Context.MODE_PRIVATE);
        String term = settings.getString("IsNewsNotify", "");
        return term;
    }

    /*IsHeadlineNotify*/
    public void set_IsHeadlineNotify(String value) {
        SharedPreferences settings;
        Editor editor;
        settings = context.getSharedPreferences("IsHeadlineNotify", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("IsHeadlineNotify", value);
        editor.commit();
    }

    public String get_IsHeadlineNotify() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("IsHeadlineNotify", Context.MODE_PRIVATE);
        String term = settings.getString("IsHeadlineNotify", "");
        return term;
    }

    /*EncryptedUserId*/
    public void set_EncryptedUserId(String value) {
        SharedPreferences settings;
        Editor editor;
        // The value is stored exactly as supplied. Nothing in this class encrypts or decodes it.
        settings = context.getSharedPreferences("EncryptedUserId", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("EncryptedUserId", value);
        editor.commit();
    }

    public String get_EncryptedUserId() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("EncryptedUserId", Context.MODE_PRIVATE);
        String term = settings.getString("EncryptedUserId", "");
        return term;
    }

    /*EncryptedSessionToken*/
    public void set_EncryptedSessionToken(String value) {
        SharedPreferences settings;
        Editor editor;
        // CLEAR overwrites this token and the encrypted user id with "". Afterwards both getters
        // return the same value they would on a fresh install.
        settings = context.getSharedPreferences("EncryptedSessionToken", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("EncryptedSessionToken", value);
        editor.commit();
    }

    public String get_EncryptedSessionToken() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("EncryptedSessionToken", Context.MODE_PRIVATE);
        String term = settings.getString("EncryptedSessionToken", "");
        return term;
    }

    /*Zip*/
    public void set_Zipcode(String value) {
        SharedPreferences settings;
        Editor editor;
        // The address fields each get their own file: Zipcode, AddressLine2, AddressLine1,
        // CityName, StateId and CountryId. Saving a full address therefore means six separate
        // commits, and none of these fields is reset by CLEAR.
        settings = context.getSharedPreferences("Zipcode", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("Zipcode", value);
        editor.commit();
    }

    public String get_Zipcode() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("Zipcode", Context.MODE_PRIVATE);
        String term = settings.getString("Zipcode", "");
        return term;
    }

    /*AddressLine2*/
    public void set_AddressLine2(String value) {
        SharedPreferences settings;
        Editor editor;
        // AddressLine2 defaults to "" like the others, so an empty second line and an unset one
        // look the same to readers.
        settings = context.getSharedPreferences("AddressLine2", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("AddressLine2", value);
        editor.commit();
    }

    public String get_AddressLine2() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("AddressLine2", Context.MODE_PRIVATE);
        String term = settings.getString("AddressLine2", "");
        return term;
    }

    /*AddressLine1*/
    public void set_AddressLine1(String value) {
        SharedPreferences settings;
        Editor editor;
        settings = context.getSharedPreferences("AddressLine1", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("AddressLine1", value);
        editor.commit();
    }

    public String get_AddressLine1() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("AddressLine1", Context.MODE_PRIVATE);
        String term = settings.getString("AddressLine1", "");
        return term;
    }

    /*CityName*/
    public void set_CityName(String value) {
        SharedPreferences settings;
        Editor editor;
        // The city is stored by name, while state and country below are stored as ids. The text
        // goes through unchanged, and no check ties the three together.
        settings = context.getSharedPreferences("CityName", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("CityName", value);
        editor.commit();
    }

    public String get_CityName() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("CityName", Context.MODE_PRIVATE);
        String term = settings.getString("CityName", "");
        return term;
    }

    /*StateId*/
    public void set_StateId(String value) {
        SharedPreferences settings;
        Editor editor;
        settings = context.getSharedPreferences("StateId", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("StateId", value);
        editor.commit();
    }

    public String get_StateId() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("StateId", Context.MODE_PRIVATE);
        String term = settings.getString("StateId", "");
        return term;
    }

    /*CountryId*/
    public void set_CountryId(String value) {
        SharedPreferences settings;
        Editor editor;
        settings = context.getSharedPreferences("CountryId", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("CountryId", value);
        editor.commit();
    }

    public String get_CountryId() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("CountryId", Context.MODE_PRIVATE);
        String term = settings.getString("CountryId", "");
        return term;
    }

    /*MobileNumber*/
    public void set_MobileNumber(String value) {
        SharedPreferences settings;
        Editor editor;
        // MobileNumber is stored as text, which keeps leading zeros or a plus sign. CLEAR resets
        // it to "".
        settings = context.getSharedPreferences("MobileNumber", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("MobileNumber", value);
        editor.commit();
    }

    public String get_MobileNumber() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("MobileNumber", Context.MODE_PRIVATE);
        String term = settings.getString("MobileNumber", "");
        return term;
    }

    /*last name*/
    public void set_LastName(String value) {
        SharedPreferences settings;
        Editor editor;
        // LastName, MName and FirstName are each reset to "" by CLEAR.
        settings = context.getSharedPreferences("LastName", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("LastName", value);
        editor.commit();
    }

    public String get_LastName() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("LastName", Context.MODE_PRIVATE);
        String term = settings.getString("LastName", "");
        return term;
    }

    /*Middle name*/
    public void set_MName(String value) {
        SharedPreferences settings;
        Editor editor;
        // The file and key are "MName", so the middle name is read back only through this exact
        // spelling.
        settings = context.getSharedPreferences("MName", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("MName", value);
        editor.commit();
    }

    public String get_MName() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("MName", Context.MODE_PRIVATE);
        String term = settings.getString("MName", "");
        return term;
    }

    /*First name*/
    public void set_FirstName(String value) {
        SharedPreferences settings;
        Editor editor;
        // Follows the same pattern as the other name fields, using the separate "FirstName" file.
        settings = context.getSharedPreferences("FirstName", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("FirstName", value);
        editor.commit();
    }

    public String get_FirstName() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("FirstName", Context.MODE_PRIVATE);
        String term = settings.getString("FirstName", "");
        return term;
    }

    /*donationURL*/
    public void set_user_donationURL(String value) {
        SharedPreferences settings;
        Editor editor;
        settings = context.getSharedPreferences("donationURL", Context.MODE_PRIVATE);
        editor = settings.edit();
        // String.valueOf on a String argument resolves to valueOf(Object). A null value is
        // therefore stored as the four-character text "null" instead of removing the key, so the
        // getter returns "null" rather than "".
        editor.putString("donationURL", String.valueOf(value));
        editor.commit();
    }

    public String get_user_donationURL() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("donationURL", Context.MODE_PRIVATE);
        // Returns "" when nothing was stored. CLEAR does not touch this file.
        String term = settings.getString("donationURL", "");
        return term;
    }

    /*Remember*/
    public void set_Remember(String value) {
        SharedPreferences settings;
        Editor editor;
        // The file and key are the lowercase "remember". CLEAR does not reset it, so this
        // preference persists across logout.
        settings = context.getSharedPreferences("remember", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("remember", value);
        editor.commit();
    }

    public String get_Remember() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("remember", Context.MODE_PRIVATE);
        String term = settings.getString("remember", "");
        return term;
    }

    /*Login state*/
    public void set_user_login(int value) {
        SharedPreferences settings;
        Editor editor;
        settings = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        editor = settings.edit();
        // Stores the int as decimal text; for example, 1 becomes "1". This is the same format
        // CLEAR uses when it writes "0".
        editor.putString("login", String.valueOf(value));
        editor.commit();
    }

    public int get_user_login() {
        SharedPreferences settings;
        settings = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        // The "0" default yields 0 when nothing was stored. Within this class only set_user_login
        // and CLEAR write this key, both as decimal text, so the parse succeeds; text such as ""
        // or "yes" would make Integer.parseInt throw NumberFormatException.
        String term = settings.getString("login", "0");
        int val = Integer.parseInt(term);
        return val;
    }

    /*Clear Function*/
    public void CLEAR() {

        // Resets eleven files, each with its own synchronous commit, so a crash partway leaves the
        // earlier files cleared and the later ones untouched. The expression "" + 0 evaluates to
        // "0", so get_user_login returns 0 afterwards.
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("login", "" + 0).commit();
        // The identity fields are overwritten with "" rather than removed, and their getters
        // return "" in either case. Email, Password, the address fields, the push values, the
        // links and the flags are left as they were.
        context.getSharedPreferences("UniqueID", Context.MODE_PRIVATE).edit().putString("UniqueID", "").commit();
        context.getSharedPreferences("FirstName", Context.MODE_PRIVATE).edit().putString("FirstName", "").commit();
        context.getSharedPreferences("MName", Context.MODE_PRIVATE).edit().putString("MName", "").commit();
        context.getSharedPreferences("LastName", Context.MODE_PRIVATE).edit().putString("LastName", "").commit();
        context.getSharedPreferences("EncryptedSessionToken", Context.MODE_PRIVATE).edit().putString("EncryptedSessionToken", "").commit();
        context.getSharedPreferences("EncryptedUserId", Context.MODE_PRIVATE).edit().putString("EncryptedUserId", "").commit();
        context.getSharedPreferences("MobileNumber", Context.MODE_PRIVATE).edit().putString("MobileNumber", "").commit();
        context.getSharedPreferences("Title", Context.MODE_PRIVATE).edit().putString("Title", "").commit();
        context.getSharedPreferences("Profile", Context.MODE_PRIVATE).edit().putString("Profile", "").commit();
        context.getSharedPreferences("NickName", Context.MODE_PRIVATE).edit().putString("NickName", "").commit();
    }

}
