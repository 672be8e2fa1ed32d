// Part of the stand-in for the app's backend: the shared in-memory state every area reads and writes.
package tms.backend;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the server knows. A new State is empty: no users, no orders, no files. Its only
 * content is the server's own settings: the carriers that quote and haul (OrderApi.carriers())
 * and the logistics config (MiscApi). Requests run one at a time under this object's lock.
 */
final class State {
    final SecureRandom random = new SecureRandom();
    /** This server's captcha id, the "gt" of the Geetest API1 answer. */
    final String geetestId = hex(16);

    // accounts
    final List<AccountApi.User> users = new ArrayList<>();
    final Map<String, AccountApi.Session> tokens = new HashMap<>();
    final Map<String, AccountApi.Session> keys = new HashMap<>();
    /** "type:phone" to the last SMS code sent. */
    final Map<String, AccountApi.Sms> sms = new HashMap<>();
    /** phone to the time until which a checked forgot-password code allows a new password. */
    final Map<String, Long> resets = new HashMap<>();
    /** picture captcha key to its code. */
    final Map<String, String> pictureCodes = new HashMap<>();
    final Set<String> challenges = new HashSet<>();

    // addresses
    final List<AddressApi.Address> addresses = new ArrayList<>();

    // orders and quotes
    final List<OrderApi.Carrier> carriers = OrderApi.carriers();
    final List<OrderApi.Order> orders = new ArrayList<>();

    // trucks, drivers and tracking waybills
    final List<TrackingApi.Truck> trucks = new ArrayList<>();
    final List<TrackingApi.Driver> drivers = new ArrayList<>();
    final List<TrackingApi.Waybill> waybills = new ArrayList<>();

    // invoices
    final Map<AccountApi.User, InvoiceApi.Profile> invoiceProfiles = new HashMap<>();
    final List<InvoiceApi.Invoice> invoices = new ArrayList<>();

    // uploads, push, releases
    final Map<String, Req.Part> files = new LinkedHashMap<>();
    /** wuliu user id to the push registration ids bound to it. */
    final Map<String, Set<String>> pushBindings = new HashMap<>();
    /** The newest released version code; 0 = nothing released, so no update is offered. */
    int latestVersion;
    int latestForced;
    /** Its APK's path on this server (BackendServer.release). */
    String latestUrl;

    private int seq;

    String id() {
        return UUID.randomUUID().toString();
    }

    int next() {
        return ++seq;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** Keeps a file and answers the URL this server serves it under. */
    String saveFile(Req r, String ext, String contentType, byte[] data) {
        String name = next() + "-" + hex(4) + ext;
        files.put(name, new Req.Part(name, contentType, data));
        return r.base() + "/files/" + name;
    }

    /** Applies the rules that run on time (deadlines, dispatch, invoice issue) before a request. */
    void tick() {
        long now = System.currentTimeMillis();
        OrderApi.tick(this, now);
        InvoiceApi.tick(this, now);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm[:ss]" to millis, or -1. */
    static long parseTime(String s) {
        if (s == null) {
            return -1;
        }
        String t = s.trim();
        try {
            return new SimpleDateFormat(t.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(t).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
