/*
 * Stand-in for the app's backend, which can't be had here. One HTTPS server on 127.0.0.1:443 for
 * every host name the app uses (stubs/hosts points them at this machine). It answers
 * POST /apis/1/user/<endpoint> from its own data, loaded from stubs/server/data.json and changed
 * in memory by the requests, and serves pictures for every other path from stubs/server/images
 * and from the uploaded profile pictures.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final String API = "/apis/1/user/";
    static final File DIR = new File(System.getProperty("stubs.dir", "stubs"));
    private static StubServer running;

    private JSONObject data;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, Set<String>> marks = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JSONObject> submissions = new ArrayList<>();
    private int guests = 0;

    /**
     * Starts the server once per JVM. When this run already holds the port (a second class
     * loader, or the start command), the server there keeps serving.
     */
    public static synchronized void start() throws Exception {
        if (running != null) {
            return;
        }
        StubServer server = new StubServer();
        server.load();
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", server::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        } catch (BindException alreadyServing) {
            System.out.println("stub server: 443 is taken, using the server already there");
        }
        running = server;
    }

    /**
     * How many times a view or share was recorded, e.g. "share:News:11", "view:Documents:601".
     */
    public static synchronized int recorded(String what) {
        synchronized (running) {
            return running.counts.containsKey(what) ? running.counts.get(what) : 0;
        }
    }

    /**
     * Puts the data back to the seed and forgets sessions and uploads.
     */
    public static synchronized void reload() throws Exception {
        if (running != null) {
            running.load();
        }
    }

    synchronized void load() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "server/data.json").toPath()), StandardCharsets.UTF_8));
        sessions.clear();
        marks.clear();
        counts.clear();
        uploads.clear();
        submissions.clear();
        JSONArray users = data.getJSONArray("Users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            user.put("EncryptedUserId", encrypt("user", user.getString("UserId")));
            for (String id : user.optString("Opened").split(",")) {
                if (!id.isEmpty()) {
                    mark(user, "opened").add(id);
                }
            }
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        String type;
        int status = 200;
        synchronized (this) {
            if (path.startsWith(API)) {
                type = "application/json; charset=utf-8";
                String endpoint = path.substring(API.length()).trim();
                String answer;
                try {
                    JSONObject json = api(endpoint, params(exchange, body), body);
                    if (json == null) {
                        status = 404;
                        json = reply("0", "Unknown endpoint " + endpoint);
                    }
                    answer = json.toString();
                } catch (JSONException e) {
                    answer = "{\"ReturnCode\":\"0\",\"ReturnMessage\":\"Invalid request: " + e.getMessage() + "\"}";
                }
                reply = answer.getBytes(StandardCharsets.UTF_8);
            } else {
                type = path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".jpg") ? "image/jpeg" : "image/png";
                reply = picture(path.substring(1));
                if (reply == null) {
                    status = 404;
                    reply = new byte[0];
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private byte[] picture(String path) throws IOException {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        File file = new File(new File(DIR, "server"), path);
        if (path.startsWith("images/") && !path.contains("..") && file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        return null;
    }

    private static Map<String, String> params(HttpExchange exchange, byte[] body) throws JSONException, IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (query != null) {
            decodeForm(query, params);
        }
        if (contentType.startsWith("application/json")) {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (String key : keys(json)) {
                params.put(key, json.getString(key));
            }
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- endpoints

    JSONObject api(String endpoint, Map<String, String> p, byte[] body) throws JSONException {
        switch (endpoint) {
            case "signup":
                return signup(p);
            case "login":
                return login(p);
            case "ValidateEmail":
                return userByEmail(p.get("Email")) != null ? reply("1", "Email is registered")
                        : reply("0", "This email is not registered");
            case "forgotpassword":
                return userByEmail(p.get("Email")) != null ? reply("1", "A link to reset your password has been sent to your email")
                        : reply("0", "This email is not registered");
            case "uploadprofilepic":
                return uploadProfilePic(p, body);
        }
        JSONObject user = sessions.get(p.get("SessionToken"));
        String claimed = p.containsKey("UserId") ? p.get("UserId") : p.get("FollowerId");
        if (user == null || !user.getString("EncryptedUserId").equals(claimed)) {
            return reply("-5", "Authentication failed");
        }
        switch (endpoint) {
            case "logout":
                sessions.remove(p.get("SessionToken"));
                return reply("1", "You have been logged out successfully");
            case "getprofileinfo":
                return profileInfo(user);
            case "settingupdate":
                return settingUpdate(user, p);
            case "profileupdate":
                return profileUpdate(user, p);
            case "getnews":
            case "getfavnews":
                return newsList(user, "News", "Headline", "News", endpoint.equals("getfavnews"), p);
            case "getprivatenews":
            case "getfavprivatenews":
                return newsList(user, "PrivateNews", "News", "PrivateNews", endpoint.equals("getfavprivatenews"), p);
            case "newsfavunfav":
                return favourite(user, "News", "HeadlineId", p.get("HeadlineId"), p.get("IsFav"));
            case "privatenewsfavunfav":
                return favourite(user, "PrivateNews", "NewsId", p.get("NewsId"), p.get("IsFav"));
            case "getnewsdetail":
                return newsDetail(user, "News", "Headline", p.get("HeadlineId"), "HeadlineDetail", "HeadlineDocument");
            case "getprivatenewsdetail":
                return newsDetail(user, "PrivateNews", "News", p.get("NewsId"), "NewsDetail", "NewsDocuments");
            case "newsshare":
                return record("share:News:" + p.get("HeadlineId"), "Shared successfully");
            case "privatenewsshare":
                return record("share:PrivateNews:" + p.get("NewsId"), "Shared successfully");
            case "getevents":
                return events(user);
            case "eventattendeeinsert":
                return attend(user, p);
            case "getnotifications":
                return notifications(user);
            case "notificationread":
                mark(user, "read").addAll(Arrays.asList(p.get("NotificationIds").split(",")));
                return reply("1", "Notifications marked as read successfully");
            case "getmessages":
                return messages(user);
            case "messageview":
                if (find("Messages", "MessageId", p.get("MessageId")) == null) {
                    return reply("0", "Message not found");
                }
                mark(user, "opened").add(p.get("MessageId"));
                return reply("1", "Message viewed successfully").put("MessageCount", "" + unopened(user));
            case "getdirectories":
                return directory(p, false);
            case "getdirectoriesbyname":
                return directory(p, true);
            case "getcounselormessages":
            case "searchcounselormessages":
                return counselor(p);
            case "getrepresentatives":
            case "searchrepresentatives":
                return representatives(p);
            case "getpresidentmessage":
                return reply("1", "Success").put("presidentMessageModel", data.getJSONObject("PresidentMessage"));
            case "getaboutus":
                return reply("1", "Success").put("aboutUsModel", data.getJSONObject("AboutUs"));
            case "getdocuments":
                return reply("1", "Documents fetched successfully").put("Documents", folders("Documents"));
            case "getminutesofmeeting":
                return reply("1", "Minutes fetched successfully").put("Documents", folders("MinutesOfMeeting"));
            case "getrestricteddocuments":
                return reply("1", "Documents fetched successfully").put("Documents", data.getJSONArray("RestrictedDocuments"));
            case "documentviewinsert":
                return view(p.get("DocumentId"), "Documents", "Resources", "News", "PrivateNews");
            case "momviewinsert":
                return view(p.get("DocumentId"), "MinutesOfMeeting");
            case "restricteddocviewinsert":
                return view(p.get("DocumentId"), "RestrictedDocuments");
            case "getresources":
            case "searchresources":
                return resources(p);
            case "getresourcesdetail":
                return resourceDetail(p.get("ResourceId"));
            case "getmemberbenefits":
                return reply("1", "Success").put("MemberBenefits", withEncryptedIds(data.getJSONArray("MemberBenefits"), "MemberBenefitId", "benefit"));
            case "getvendors":
                return reply("1", "Vendors fetched successfully").put("Vendors", data.getJSONArray("Vendors"));
            case "getpreferredvendorCategory":
                return reply("1", "Success").put("Categories", data.getJSONArray("VendorCategories"));
            case "getpreferredvendors":
                return reply("1", "Success").put("Vendors", select(data.getJSONArray("PreferredVendors"), "CategoryId", p.get("CategoryId")));
            case "getoffersanddeals":
                return reply("1", "Success").put("OffersAndDeals", data.getJSONArray("OffersAndDeals"));
            case "refervendor":
                return form(user, p, "Thank you for referring a business", "BusinessName", "ContactName");
            case "contactusinsert":
                return form(user, p, "Thank you for contacting us", "Subject", "Message");
        }
        return null;
    }

    private JSONObject signup(Map<String, String> p) throws JSONException {
        if ("true".equalsIgnoreCase(p.get("IsSkip"))) {
            JSONObject guest = new JSONObject().put("UserId", "guest" + (++guests)).put("IsVerified", "true")
                    .put("FirstName", "").put("LastName", "").put("Email", "").put("MemberType", "Guest");
            guest.put("EncryptedUserId", encrypt("user", guest.getString("UserId")));
            return reply("1", "Welcome").put("UserDetail", userDetail(guest, newSession(guest)));
        }
        String email = p.containsKey("Email") ? p.get("Email").trim() : "";
        if (email.isEmpty() || p.get("Password") == null || p.get("Password").length() < 8) {
            return reply("0", "Email and a password of at least 8 characters are required");
        }
        if (userByEmail(email) != null) {
            return reply("0", "This email is already registered");
        }
        JSONArray users = data.getJSONArray("Users");
        JSONObject user = new JSONObject().put("UserId", "" + (1000 + users.length())).put("Email", email)
                .put("Password", p.get("Password")).put("FirstName", p.get("FirstName")).put("MI", p.get("MI"))
                .put("LastName", p.get("LastName")).put("MobileNumber", p.get("MobileNumber"))
                .put("ISDCode", p.get("ISDCode")).put("Ssn", p.get("ssn")).put("MemberType", "Member")
                .put("Title", "").put("NickName", "").put("OfficerId", "").put("ProfilePic", "").put("IsVerified", "false");
        user.put("EncryptedUserId", encrypt("user", user.getString("UserId")));
        users.put(user);
        return reply("1", "Registered successfully. Please verify your email").put("UserDetail", userDetail(user, ""));
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject user = userByEmail(p.get("Email"));
        if (user == null || !user.getString("Password").equals(p.get("Password"))) {
            return reply("0", "Invalid email or password");
        }
        if (!"true".equalsIgnoreCase(user.optString("IsVerified"))) {
            return reply("1", "Please verify your email").put("UserDetail", userDetail(user, ""));
        }
        return reply("1", "Login successful").put("UserDetail", userDetail(user, newSession(user)));
    }

    private String newSession(JSONObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    private JSONObject userDetail(JSONObject user, String token) throws JSONException {
        JSONObject detail = new JSONObject();
        for (String key : new String[]{"OfficerId", "FirstName", "MI", "LastName", "Email", "MobileNumber", "ISDCode",
                "Title", "MemberType", "EncryptedUserId", "IsHeadlineNotify", "IsNewsNotify", "IsEventNotify",
                "IsMobilePrivacy", "IsEmailPrivacy", "IsVerified", "NickName", "ProfilePic"}) {
            detail.put(key, user.optString(key));
        }
        return detail.put("EncryptedSessionToken", token).put("MessageCount", "" + unopened(user));
    }

    private JSONObject profileInfo(JSONObject user) throws JSONException {
        JSONObject detail = new JSONObject(data.getJSONObject("Links").toString());
        detail.put("ProfilePic", user.optString("ProfilePic")).put("MessageCount", "" + unopened(user));
        return reply("1", "Success").put("UserDetail", detail);
    }

    private JSONObject settingUpdate(JSONObject user, Map<String, String> p) throws JSONException {
        user.put("IsHeadlineNotify", p.get("IsHeadLineNotify")).put("IsNewsNotify", p.get("IsnewsNotify"))
                .put("IsEventNotify", p.get("IsEventNotify")).put("IsMobilePrivacy", p.get("IsMobilePrivacy"))
                .put("IsEmailPrivacy", p.get("IsEmailPrivacy"));
        return reply("1", "Settings updated successfully");
    }

    private JSONObject profileUpdate(JSONObject user, Map<String, String> p) throws JSONException {
        if (empty(p.get("FirstName")) || empty(p.get("LastName"))) {
            return reply("0", "First name and last name are required");
        }
        for (String key : new String[]{"FirstName", "MI", "LastName", "NickName", "MobileNumber", "ISDCode"}) {
            user.put(key, p.containsKey(key) ? p.get(key) : user.optString(key));
        }
        return reply("1", "Profile updated successfully").put("UserDetail", userDetail(user, token(user)));
    }

    private JSONObject uploadProfilePic(Map<String, String> p, byte[] body) throws JSONException {
        JSONObject user = null;
        for (JSONObject live : sessions.values()) {
            if (live.getString("EncryptedUserId").equals(p.get("UserId"))) {
                user = live;
            }
        }
        if (user == null) {
            return reply("-5", "Authentication failed");
        }
        if (body.length == 0) {
            return reply("0", "No picture received");
        }
        String path = "uploads/profile_" + user.getString("UserId") + "_" + (uploads.size() + 1) + ".jpg";
        uploads.put(path, body);
        user.put("ProfilePic", path);
        return reply("1", "Profile picture uploaded successfully").put("ProfilePic", path);
    }

    private JSONObject newsList(JSONObject user, String table, String kind, String key, boolean favouritesOnly, Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        Set<String> favourites = mark(user, "fav" + table);
        for (JSONObject item : list(table)) {
            String id = item.getString(kind + "Id");
            if (favouritesOnly && !favourites.contains(id)) {
                continue;
            }
            out.put(newsItem(item, kind, favourites.contains(id)));
        }
        return reply("1", "Success").put(key, window(out, p));
    }

    private JSONObject newsItem(JSONObject item, String kind, boolean favourite) throws JSONException {
        JSONObject row = new JSONObject();
        for (String field : new String[]{kind + "Id", "Title", "ImagePath", "PublishDate", "PublishTime", "Content",
                "ShareLink", "IsUpdated", "Location", "County"}) {
            row.put(field, item.optString(field));
        }
        return row.put("Encrypted" + kind + "Id", encrypt(kind, item.getString(kind + "Id"))).put("IsFavorite", "" + favourite);
    }

    private JSONObject favourite(JSONObject user, String table, String idKey, String id, String isFav) throws JSONException {
        if (find(table, idKey, id) == null) {
            return reply("0", "News not found");
        }
        if ("true".equalsIgnoreCase(isFav)) {
            mark(user, "fav" + table).add(id);
            return reply("1", "Added to favourites successfully");
        }
        mark(user, "fav" + table).remove(id);
        return reply("1", "Removed from favourites successfully");
    }

    private JSONObject newsDetail(JSONObject user, String table, String kind, String id, String key, String documentsKey) throws JSONException {
        JSONObject item = find(table, kind + "Id", id);
        if (item == null) {
            return reply("0", "News not found");
        }
        JSONObject detail = newsItem(item, kind, mark(user, "fav" + table).contains(id));
        JSONArray images = item.optJSONArray("Images");
        if (images != null) {
            JSONArray out = new JSONArray();
            for (int i = 0; i < images.length(); i++) {
                out.put(new JSONObject().put("ImagePath", images.getString(i)));
            }
            detail.put("Images", out);
        }
        detail.put(documentsKey, item.optJSONArray("Documents") != null ? item.getJSONArray("Documents") : new JSONArray());
        return reply("1", "Success").put(key, detail);
    }

    private JSONObject events(JSONObject user) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject event : list("Events")) {
            JSONObject row = new JSONObject(event.toString());
            String id = event.getString("EventId");
            row.put("IsAttending", "" + mark(user, "attending").contains(id)).put("AttendeeCount", "" + attendees(event));
            out.put(row);
        }
        return reply("1", "Events fetched successfully").put("Events", out);
    }

    private JSONObject attend(JSONObject user, Map<String, String> p) throws JSONException {
        JSONObject event = find("Events", "EventId", p.get("EventId"));
        if (event == null) {
            return reply("0", "Event not found");
        }
        if ("true".equalsIgnoreCase(p.get("IsAttending"))) {
            mark(user, "attending").add(p.get("EventId"));
        } else {
            mark(user, "attending").remove(p.get("EventId"));
        }
        return reply("1", "Attendance saved successfully").put("AttendeeCount", "" + attendees(event));
    }

    private int attendees(JSONObject event) throws JSONException {
        int count = event.optInt("Attendees");
        for (Map.Entry<String, Set<String>> entry : marks.entrySet()) {
            if (entry.getKey().endsWith(":attending") && entry.getValue().contains(event.getString("EventId"))) {
                count++;
            }
        }
        return count;
    }

    private JSONObject notifications(JSONObject user) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject item : list("Notifications")) {
            String to = item.optString("UserId");
            if (to.isEmpty() || to.equals(user.getString("UserId"))) {
                JSONObject row = new JSONObject(item.toString());
                row.remove("UserId");
                out.put(row.put("IsRead", "" + mark(user, "read").contains(item.getString("NotificationId"))));
            }
        }
        return reply("1", "Success").put("Notifications", out);
    }

    private JSONObject messages(JSONObject user) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject item : list("Messages")) {
            JSONObject row = new JSONObject(item.toString());
            String id = item.getString("MessageId");
            out.put(row.put("EncryptedMessageId", encrypt("message", id)).put("IsOpen", "" + mark(user, "opened").contains(id)));
        }
        return reply("1", "Success").put("Messages", out).put("MessageCount", "" + unopened(user));
    }

    private int unopened(JSONObject user) throws JSONException {
        int count = 0;
        for (JSONObject item : list("Messages")) {
            if (!mark(user, "opened").contains(item.getString("MessageId"))) {
                count++;
            }
        }
        return count;
    }

    private JSONObject directory(Map<String, String> p, boolean byName) throws JSONException {
        List<String> types = split(p.get("MemberTypes"));
        List<String> locals = split(p.get("Locals"));
        String city = byName ? "" : p.containsKey("CityName") ? p.get("CityName") : "";
        String search = byName ? lower(p.get("Search")) : "";
        JSONArray found = new JSONArray();
        Set<String> memberTypes = new HashSet<>(), localSet = new HashSet<>(), cities = new HashSet<>();
        JSONArray allTypes = new JSONArray(), allLocals = new JSONArray(), allCities = new JSONArray();
        for (JSONObject member : list("Directory")) {
            if (memberTypes.add(member.getString("MemberType"))) {
                allTypes.put(new JSONObject().put("MemberType", member.getString("MemberType")));
            }
            if (localSet.add(member.getString("Local"))) {
                allLocals.put(new JSONObject().put("Local", member.getString("Local")));
            }
            if (cities.add(member.getString("CityName"))) {
                allCities.put(new JSONObject().put("CityName", member.getString("CityName")));
            }
            String name = lower(member.getString("FirstName") + " " + member.getString("LastName"));
            if ((types.isEmpty() || types.contains(member.getString("MemberType")))
                    && (locals.isEmpty() || locals.contains(member.getString("Local")))
                    && (city.isEmpty() || city.equalsIgnoreCase(member.getString("CityName")))
                    && (search.isEmpty() || name.contains(search) || lower(member.getString("LastName") + " " + member.getString("FirstName")).contains(search))) {
                found.put(member);
            }
        }
        if (found.length() == 0) {
            return reply("0", "No record found");
        }
        return reply("1", "Success").put("Directories", window(found, p)).put("MemberTypes", allTypes)
                .put("LocalList", allLocals).put("Cities", allCities);
    }

    private JSONObject counselor(Map<String, String> p) throws JSONException {
        JSONObject counselor = data.getJSONObject("Counselor");
        JSONArray out = new JSONArray();
        for (JSONObject item : matching(counselor.getJSONArray("Messages"), p.get("Search"), "Title", "Content")) {
            out.put(new JSONObject(item.toString()).put("EncryptedMessageId", encrypt("counselor", item.getString("MessageId"))));
        }
        return reply("1", "Success").put("aboutCounselorModel", counselor.getJSONObject("About"))
                .put("counselorMessageModel", window(out, p));
    }

    private JSONObject representatives(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject group : list("Representatives")) {
            List<JSONObject> contacts = matching(group.getJSONArray("Contacts"), p.get("Search"), "ContactName", "Email", "Mobile");
            if (!contacts.isEmpty()) {
                out.put(new JSONObject().put("RepresentativeName", group.getString("RepresentativeName"))
                        .put("_RepresentativeList", new JSONArray(contacts)));
            }
        }
        return reply("1", "Success").put("Representatives", window(out, p));
    }

    private JSONArray folders(String table) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject folder : list(table)) {
            out.put(new JSONObject().put("FolderName", folder.getString("FolderName")).put("_DocumentList", folder.getJSONArray("Documents")));
        }
        return out;
    }

    /**
     * Records a view of a document held by one of the tables, either as its rows or in their
     * Documents lists; the record is kept under the first table.
     */
    private JSONObject view(String documentId, String... tables) throws JSONException {
        for (String table : tables) {
            for (JSONObject entry : list(table)) {
                JSONArray documents = entry.optJSONArray("Documents");
                for (JSONObject document : documents == null ? Arrays.asList(entry) : objects(documents)) {
                    if (document.optString("DocumentId").equals(documentId)) {
                        return record("view:" + tables[0] + ":" + documentId, "View recorded successfully");
                    }
                }
            }
        }
        return reply("0", "Document not found");
    }

    private JSONObject resources(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject item : matching(data.getJSONArray("Resources"), p.get("Search"), "Title", "Content")) {
            out.put(resourceRow(item));
        }
        return reply("1", "Success").put("ResourcesList", window(out, p));
    }

    private JSONObject resourceDetail(String id) throws JSONException {
        JSONObject item = find("Resources", "ResourceId", id);
        if (item == null) {
            return reply("0", "Resource not found");
        }
        return reply("1", "Success").put("resourcesDetailModel", resourceRow(item).put("ResourcesDocuments", item.getJSONArray("Documents")));
    }

    private JSONObject resourceRow(JSONObject item) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"ResourceId", "Title", "ImagePath", "Content"}) {
            row.put(key, item.getString(key));
        }
        return row.put("EncryptedResourceId", encrypt("resource", item.getString("ResourceId")));
    }

    private JSONObject form(JSONObject user, Map<String, String> p, String thanks, String... required) throws JSONException {
        for (String key : required) {
            if (empty(p.get(key))) {
                return reply("0", "Please fill in " + key.replaceAll("([a-z])([A-Z])", "$1 $2").toLowerCase(Locale.US));
            }
        }
        submissions.add(new JSONObject(p).put("From", user.getString("UserId")));
        return reply("1", thanks);
    }

    private JSONObject record(String what, String message) throws JSONException {
        counts.put(what, counts.containsKey(what) ? counts.get(what) + 1 : 1);
        return reply("1", message);
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject reply(String code, String message) throws JSONException {
        return new JSONObject().put("ReturnCode", code).put("ReturnMessage", message);
    }

    /**
     * The 1-based, inclusive StartIndex..EndIndex window of a list; a 0 or missing start is 1.
     */
    static JSONArray window(JSONArray all, Map<String, String> p) throws JSONException {
        int start = Math.max(1, number(p.get("StartIndex"), 1));
        int end = Math.min(all.length(), number(p.get("EndIndex"), all.length()));
        JSONArray out = new JSONArray();
        for (int i = start; i <= end; i++) {
            out.put(all.get(i - 1));
        }
        return out;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private List<JSONObject> matching(JSONArray items, String search, String... fields) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        String needle = lower(search);
        for (JSONObject item : objects(items)) {
            boolean hit = needle.isEmpty();
            for (String field : fields) {
                hit |= lower(item.getString(field)).contains(needle);
            }
            if (hit) {
                out.add(item);
            }
        }
        return out;
    }

    private JSONArray withEncryptedIds(JSONArray items, String idKey, String kind) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject item : objects(items)) {
            out.put(new JSONObject(item.toString()).put("Encrypted" + idKey, encrypt(kind, item.getString(idKey))));
        }
        return out;
    }

    private JSONArray select(JSONArray items, String key, String value) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject item : objects(items)) {
            if (item.getString(key).equals(value)) {
                out.put(item);
            }
        }
        return out;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        for (JSONObject item : list(table)) {
            if (item.getString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private JSONObject userByEmail(String email) throws JSONException {
        for (JSONObject user : list("Users")) {
            if (email != null && user.getString("Email").equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private String token(JSONObject user) {
        for (Map.Entry<String, JSONObject> session : sessions.entrySet()) {
            if (session.getValue() == user) {
                return session.getKey();
            }
        }
        return "";
    }

    private Set<String> mark(JSONObject user, String what) {
        String key = user.optString("UserId") + ":" + what;
        if (!marks.containsKey(key)) {
            marks.put(key, new HashSet<String>());
        }
        return marks.get(key);
    }

    private List<JSONObject> list(String table) throws JSONException {
        return objects(data.getJSONArray(table));
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    private static List<String> keys(JSONObject json) {
        List<String> out = new ArrayList<>();
        java.util.Iterator<String> it = json.keys();
        while (it.hasNext()) {
            out.add(it.next());
        }
        return out;
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String item : (list == null ? "" : list).split(",")) {
            if (!item.trim().isEmpty()) {
                out.add(item.trim());
            }
        }
        return out;
    }

    private static String encrypt(String kind, String id) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString((kind + ":" + id).getBytes(StandardCharsets.UTF_8));
    }

    private static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.US);
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
