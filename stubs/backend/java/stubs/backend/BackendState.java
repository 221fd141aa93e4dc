/*
 * Stand-in for the app's servers (the member backend and the MMRM platform): everything the two
 * servers know, kept in memory. It is loaded from the seed files in stubs/backend/data at start
 * (members, CMS, brands and stores, terms, config, messages, the e-invoice register, the
 * registered apps, settings) and changed only by the requests. SMS messages go to stdout.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BackendState {

    /** One SMS as the stand-in's gateway sent it. */
    public static final class Sms {
        public final String mobile;
        public final String text;
        public final String code;

        Sms(String mobile, String text, String code) {
            this.mobile = mobile;
            this.text = text;
            this.code = code;
        }
    }

    /** A password reset waiting for its SMS code, or (code null) verified and waiting for the new password. */
    static final class PasswordReset {
        final String memberId;
        final String code;

        PasswordReset(String memberId, String code) {
            this.memberId = memberId;
            this.code = code;
        }
    }

    final Gson gson = new Gson();
    final JsonObject settings;
    /** Registered app packages and their build types. */
    final Map<String, String> apps = new HashMap<>();
    final List<Member> members;
    final Map<String, String> userTokens = new HashMap<>();
    final Map<String, String> platformTokens = new HashMap<>();
    final Map<String, PasswordReset> passwordResets = new HashMap<>();
    final Map<String, JsonObject> einvoices = new LinkedHashMap<>();
    final JsonArray terms;
    final Map<String, String> config = new LinkedHashMap<>();
    final JsonArray cmsItems;
    final JsonArray cmsCategories;
    final JsonArray books;
    final JsonArray pages;
    final JsonArray brands;
    final JsonArray stores;
    final JsonArray storeCategories;
    final JsonArray publicMessages;
    final JsonArray memberMessages;
    private final List<Sms> sentSms = new ArrayList<>();
    private final PrintStream out;
    private int nextMemberNumber;

    BackendState(Path dataDir, PrintStream out) throws IOException {
        this.out = out;
        settings = readObject(dataDir.resolve("settings.json"));
        JsonObject appsFile = readObject(dataDir.resolve("apps.json"));
        for (JsonElement app : appsFile.getAsJsonArray("apps")) {
            JsonObject o = app.getAsJsonObject();
            apps.put(o.get("package").getAsString(), o.get("build_type").getAsString());
        }
        members = gson.fromJson(readObject(dataDir.resolve("members.json")).get("members"),
                new TypeToken<List<Member>>() {
                }.getType());
        for (Member member : members) {
            prepareSeedMember(member);
        }
        for (JsonElement invoice : readObject(dataDir.resolve("einvoices.json")).getAsJsonArray("einvoices")) {
            JsonObject o = invoice.getAsJsonObject();
            einvoices.put(o.get("invoice_number").getAsString(), o);
        }
        terms = readObject(dataDir.resolve("terms.json")).getAsJsonArray("terms");
        JsonObject configFile = readObject(dataDir.resolve("config.json")).getAsJsonObject("config");
        for (Map.Entry<String, JsonElement> entry : configFile.entrySet()) {
            config.put(entry.getKey(), entry.getValue().getAsString());
        }
        JsonObject cms = readObject(dataDir.resolve("cms.json"));
        cmsItems = cms.getAsJsonArray("list_items");
        cmsCategories = cms.getAsJsonArray("list_categories");
        books = cms.getAsJsonArray("books");
        pages = cms.getAsJsonArray("pages");
        JsonObject brandsFile = readObject(dataDir.resolve("brands.json"));
        brands = brandsFile.getAsJsonArray("brands");
        stores = brandsFile.getAsJsonArray("stores");
        storeCategories = brandsFile.getAsJsonArray("store_categories");
        JsonObject messages = readObject(dataDir.resolve("messages.json"));
        publicMessages = messages.getAsJsonArray("public_messages");
        memberMessages = messages.getAsJsonArray("member_messages");
        for (JsonElement message : publicMessages) {
            resolveMessageTime(message.getAsJsonObject());
        }
        for (JsonElement message : memberMessages) {
            resolveMessageTime(message.getAsJsonObject());
        }
    }

    private static JsonObject readObject(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void prepareSeedMember(Member member) {
        if (member.password != null) {
            member.password_hash = Crypto.hashPassword(member.password);
            member.password = null;
        }
        int number = Integer.parseInt(member.member_id.replaceAll("\\D", ""));
        nextMemberNumber = Math.max(nextMemberNumber, number + 1);
        if (member.member_no == null) {
            member.member_no = String.format(Locale.US, "MM%08d", number);
        }
        if (member.recommended_code == null) {
            member.recommended_code = newReferralCode();
        }
        for (Member.Bonus bonus : member.bonus_history) {
            bonus.transaction_time = resolveTime(bonus.transaction_time, bonus.days_ago);
            if (bonus.end_date == null) {
                bonus.end_date = endOfYearAfter(parseDate(bonus.transaction_time));
            }
        }
        for (Member.Consumption consumption : member.consumption_history) {
            consumption.transaction_time = resolveTime(consumption.transaction_time, consumption.days_ago);
        }
        for (Member.Gift gift : member.gift_history) {
            gift.transaction_time = resolveTime(gift.transaction_time, gift.days_ago);
        }
    }

    /** A message's datetime (epoch seconds) may be given as days_ago in the seed. */
    private void resolveMessageTime(JsonObject message) {
        if (!message.has("datetime") && message.has("days_ago")) {
            long millis = System.currentTimeMillis() - message.get("days_ago").getAsLong() * 24L * 3600L * 1000L;
            message.addProperty("datetime", millis / 1000L);
        }
        message.remove("days_ago");
    }

    // ---- members and tokens

    Member memberById(String memberId) {
        for (Member member : members) {
            if (member.member_id.equals(memberId)) {
                return member;
            }
        }
        return null;
    }

    Member memberByMobile(String mobile) {
        for (Member member : members) {
            if (member.status != Member.STATUS_VOID && mobile != null && mobile.equals(member.mobile)) {
                return member;
            }
        }
        return null;
    }

    Member memberByIdentifier(String identifier) {
        for (Member member : members) {
            if (member.status != Member.STATUS_VOID && identifier != null && identifier.equalsIgnoreCase(member.identifier)) {
                return member;
            }
        }
        return null;
    }

    Member memberByCard(String cardNumber) {
        for (Member member : members) {
            for (Member.Card card : member.cards) {
                if (card.card_number.equals(cardNumber)) {
                    return member;
                }
            }
        }
        return null;
    }

    Member memberByUserToken(String token) {
        return token == null ? null : memberById(userTokens.get(token));
    }

    Member memberByPlatformToken(String token) {
        return token == null ? null : memberById(platformTokens.get(token));
    }

    String newUserToken(Member member) {
        String token = Crypto.randomToken(16);
        userTokens.put(token, member.member_id);
        return token;
    }

    String newPlatformToken(Member member) {
        String token = "mmrm-" + Crypto.randomToken(16);
        platformTokens.put(token, member.member_id);
        return token;
    }

    /** Ends every session of the member on both servers. */
    void dropTokens(Member member) {
        userTokens.values().removeIf(id -> id.equals(member.member_id));
        platformTokens.values().removeIf(id -> id.equals(member.member_id));
    }

    Member newMember() {
        Member member = new Member();
        int number = nextMemberNumber++;
        member.member_id = String.format(Locale.US, "M%06d", number);
        member.member_no = String.format(Locale.US, "MM%08d", number);
        member.recommended_code = newReferralCode();
        members.add(member);
        return member;
    }

    /** Four characters, as the app's referral box takes, and no other member's. */
    private String newReferralCode() {
        while (true) {
            String code = Crypto.randomToken(2).toUpperCase(Locale.US);
            boolean taken = false;
            for (Member member : members) {
                taken |= code.equalsIgnoreCase(member.recommended_code);
            }
            if (!taken) {
                return code;
            }
        }
    }

    Member.Card newCard(Member member) {
        Member.Card card = new Member.Card();
        card.card_number = String.format(Locale.US, "CL%08d", Integer.parseInt(member.member_id.replaceAll("\\D", "")));
        card.card_name = settings.get("card_name").getAsString();
        card.card_kind = "member";
        card.card_image = settings.get("card_image").getAsString();
        card.card_description = settings.get("card_description").getAsString();
        Calendar now = Calendar.getInstance();
        card.card_apply_date = formatDate(now.getTime());
        card.card_start_date = formatDate(now.getTime());
        now.add(Calendar.YEAR, 2);
        card.card_end_date = formatDate(now.getTime());
        card.card_note = "";
        card.card_status = "active";
        member.cards.add(card);
        return card;
    }

    // ---- SMS gateway

    /**
     * Sends a code by SMS: a random code of settings.sms_code_length digits, written to stdout.
     */
    String sendSmsCode(String mobile, String purpose) {
        String code = Crypto.randomDigits(settings.get("sms_code_length").getAsInt());
        String text = String.format(settings.get("sms_text").getAsString(), code, purpose);
        sendSms(mobile, text, code);
        return code;
    }

    void sendSms(String mobile, String text, String code) {
        synchronized (sentSms) {
            sentSms.add(new Sms(mobile, text, code));
        }
        out.println("[SMS to " + mobile + "] " + text);
        out.flush();
    }

    public List<Sms> sentSms() {
        synchronized (sentSms) {
            return Collections.unmodifiableList(new ArrayList<>(sentSms));
        }
    }

    /** The code of the last SMS sent to the mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (sentSms) {
            for (int i = sentSms.size() - 1; i >= 0; i--) {
                if (sentSms.get(i).mobile.equals(mobile)) {
                    return sentSms.get(i).code;
                }
            }
        }
        return null;
    }

    // ---- time

    String formatDateTime(Date date) {
        return new SimpleDateFormat(settings.get("datetime_format").getAsString(), Locale.US).format(date);
    }

    String formatDate(Date date) {
        return new SimpleDateFormat(settings.get("date_format").getAsString(), Locale.US).format(date);
    }

    private String resolveTime(String time, Integer daysAgo) {
        if (time != null) {
            return time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -(daysAgo == null ? 0 : daysAgo));
        calendar.set(Calendar.HOUR_OF_DAY, 14);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        return formatDateTime(calendar.getTime());
    }

    /** The last day of the year after the date's year: when points earned on the date expire. */
    String endOfYearAfter(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
        return formatDate(calendar.getTime());
    }

    private static final String[] PATTERNS = {
            "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyyMMdd", "yyyy.MM.dd"};

    /**
     * Reads a date or date-time in any of the usual forms; null when none fits.
     */
    Date parseDate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        List<String> patterns = new ArrayList<>();
        patterns.add(settings.get("datetime_format").getAsString());
        patterns.add(settings.get("date_format").getAsString());
        Collections.addAll(patterns, PATTERNS);
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /** The date's day, from 00:00:00 (start) or to 23:59:59 (end) when it has no time. */
    Date dayBound(String text, boolean end) {
        Date date = parseDate(text);
        if (date == null || text.trim().length() > 10) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (end) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
        }
        return calendar.getTime();
    }
}
