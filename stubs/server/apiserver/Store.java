// Part of the stand-in for the app's HTTP API (which can't be had here): the in-memory state, seeded from seed.json.
package apiserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Store {
    static final String HOST = "https://api.paotui.example";

    static class User {
        String uid, mobile, password, user_name, sex = "男", tx_pic = "", area = "", run_address = "", run_mobile = "";
        String zfb_account = "", zfb_name = "", open_id = "", wx_nickname = "", qq_openid = "", real_name = "", pictures = "";
        double latitude, longitude;
        int is_runner, is_work;
        BigDecimal remainder = BigDecimal.ZERO, total_income = BigDecimal.ZERO, total_withdraw = BigDecimal.ZERO;
        String level = "普通跑腿员";
    }

    static class Order {
        String id, order_id, user_name, mobile, avatar, get_name, get_mobile, start_address, start_addr, end_address, end_addr;
        String remark = "", code, delivery_dateline = "立即取件", runner, order_dateline;
        double start_lat, start_lng, end_lat, end_lng;
        BigDecimal price, income;
        int minutes_ago, status;
        long changed;
    }

    /** uid null: a system message (type 2), read per user; else an order message (type 1) of that runner. */
    static class Msg {
        String id, uid, title, content, dateline;
        boolean read;
        Set<String> readBy = new HashSet<>();
    }

    static class Withdrawal {
        String id, uid, pay_type, status = "0", dateline;
        BigDecimal cash;
    }

    static class Version {
        String name, info, file;
    }

    static class Seed {
        Version version;
        LinkedHashMap<String, List<Map<String, String>>> cities;
        List<User> users;
        List<Order> orders;
        List<Msg> messages;
        List<Withdrawal> withdrawals;
    }

    static class Sms {
        String mobile, code;
        long time;
    }

    /** A third-party sign-in waiting for a phone (users/otherLogin status 2). */
    static class PendingBind {
        String openid, nickname, tx_pic, sex;
        int type;
    }

    final Seed seed;
    final List<User> users;
    final List<Order> orders;
    final List<Msg> messages;
    final List<Withdrawal> withdrawals;
    final Map<String, String> tokens = new HashMap<>();       // token_key -> uid
    final Map<String, String> resetTokens = new HashMap<>();  // one-time password reset token -> uid
    final Map<String, Sms> codes = new HashMap<>();           // code_name -> code
    final Map<String, String> lastCodes = new HashMap<>();    // mobile -> last code sent
    final Map<String, PendingBind> binds = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();        // served at /uploads/<name> and /download/<name>
    final Random random = new Random();
    long clock;
    int nextId = 100;

    Store(File seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        }
        users = seed.users;
        orders = seed.orders;
        messages = seed.messages;
        withdrawals = seed.withdrawals;
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            o.order_dateline = time(now - o.minutes_ago * 60000L);
            o.changed = -o.minutes_ago;
            if (!files.containsKey(o.avatar)) files.put(o.avatar, png(o.avatar.hashCode() & 0xffffff));
        }
        for (Msg m : messages) m.id = String.valueOf(nextId++);
        for (Withdrawal w : withdrawals) w.id = String.valueOf(nextId++);
        files.put(seed.version.file, fakeApk());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String newToken(Map<String, String> into, String uid) {
        String t = UUID.randomUUID().toString().replace("-", "");
        into.put(t, uid);
        return t;
    }

    User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User userById(String uid) {
        for (User u : users) if (u.uid.equals(uid)) return u;
        return null;
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id) && o.status != 5) return o;
        return null;
    }

    String sendCode(String mobile) {
        Sms s = new Sms();
        s.mobile = mobile;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.time = System.currentTimeMillis();
        String name = "c" + UUID.randomUUID().toString().substring(0, 8);
        codes.put(name, s);
        lastCodes.put(mobile, s.code);
        System.out.println("SMS to " + mobile + ": " + s.code);
        return name;
    }

    /** A code stays valid for 10 minutes (also after use). */
    boolean codeOk(String mobile, String code, String codeName) {
        Sms s = codes.get(codeName);
        return s != null && s.mobile.equals(mobile) && s.code.equals(code)
                && System.currentTimeMillis() - s.time < 10 * 60000L;
    }

    void orderMsg(Order o, String title, String content) {
        Msg m = new Msg();
        m.id = newId();
        m.uid = o.runner;
        m.title = title;
        m.content = content;
        m.dateline = time(System.currentTimeMillis());
        messages.add(m);
    }

    /** Metres between two points (haversine). */
    static int distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
    }

    /** A plain 64x64 PNG of one colour: the seeded senders' avatars. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 64; y++) {
                    z.write(0);
                    for (int x = 0; x < 64; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** Not an installable package: a small zip that only stands where the update's APK would be. */
    private static byte[] fakeApk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
                zip.write("stand-in update package".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Object> page(List<?> all, int page) {
        List<Object> out = new ArrayList<>();
        for (int i = (Math.max(page, 1) - 1) * 10; i < all.size() && out.size() < 10; i++) out.add(all.get(i));
        return out;
    }
}
