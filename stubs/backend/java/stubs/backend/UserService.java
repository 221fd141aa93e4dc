/*
 * Stand-in for the app's servers: the member backend (app.api.UserApiService, base URL
 * R.string.user_api_url = http://127.0.0.1:<port>/citylink/api/). Members register, verify their
 * mobile with a code sent by SMS (stdout), log in and out with tokens, keep their profile and
 * password, referral codes, cards, points, purchases, gifts, authorised devices and scanned
 * e-invoices. Result codes: "1" success; "-401.0002" the member must verify the mobile (login
 * and register answers carry the token); "-401.0005" the token is unknown, log in again; "0" the
 * membership is closed (the app logs out); any other code is an error whose message the app shows.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes each request path to a handler that reads or changes members kept in the shared
 * BackendState, and turns any Failure thrown on the way into its error reply, while a path it does
 * not know gives null. Most handlers first find the caller from the token under
 * credential.user_access_token, and those that need a verified mobile check that next; scanInvoice
 * instead finds the member by card number. Handlers change the member objects in place, so a later
 * request sees an earlier one's effect, as when verify marks an unverified member verified and
 * gives it a card if it has none.
 */
final class UserService {

    private static final Pattern INVOICE = Pattern.compile("^(\\d{5,7})([A-Za-z]{2}\\d{8})(\\d{4})$");

    private final BackendState state;

    UserService(BackendState state) {
        this.state = state;
    }

    /** The answer to one request, or null for an unknown path. */
    Reply handle(String path, JsonObject body) {
        try {
            switch (path) {
                case "User/UserRegister":
                    return register(body);
                case "User/Login":
                    return login(body);
                case "User/Logout":
                    return logout(body);
                case "User/Verify":
                    return verify(body);
                case "User/Resend_Verify_Code":
                    return resendVerifyCode(body);
                case "User/Retrieve_Password":
                    return retrievePassword(body);
                case "User/Update_Info":
                    return updateInfo(body);
                case "User/Update_Password":
                    return updatePassword(body);
                case "User/VIPInfo":
                    return vipInfo(body);
                case "user/get_recommended":
                    return getRecommended(body);
                case "user/set_recommended":
                    return setRecommended(body);
                case "user/verify_identity":
                    return verifyIdentity(body);
                case "User/query_bonus_summary":
                    return bonusSummary(body);
                case "User/query_bonus_history":
                    return bonusHistory(body);
                case "User/query_consumption_history":
                    return consumptionHistory(body);
                case "User/query_gift_history":
                    return giftHistory(body);
                case "User/Query_Cards":
                    return cards(body);
                case "User/authorized_devices":
                    return authorizeDevice(body);
                case "User/deauthorize_devices":
                    return deauthorizeDevices(body);
                case "User/query_authorized_devices":
                    return authorizedDevices(body);
                case "user/invoice_scan":
                    return scanInvoice(body);
                default:
                    return null;
            }
        } catch (Failure failure) {
            return failure.reply;
        }
    }

    // ---- session

    private String token(JsonObject body) {
        return Json.str(Json.obj(body, "credential"), "user_access_token");
    }

    /**
     * The member of the request's token. An unknown token answers "-401.0005"; a closed
     * membership answers "0".
     */
    private Member member(JsonObject body) {
        Member member = state.memberByUserToken(token(body));
        if (member == null) {
            throw new Failure("-401.0005", "Your login has expired. Please log in again.");
        }
        if (member.status == Member.STATUS_VOID) {
            throw new Failure("0", "This membership has been closed.");
        }
        return member;
    }

    private Member verifiedMember(JsonObject body) {
        Member member = member(body);
        if (member.status != Member.STATUS_VERIFIED) {
            throw new Failure("-400.0004", "Please verify your mobile number first.");
        }
        return member;
    }

    private Reply register(JsonObject body) {
        JsonObject info = Json.obj(body, "user_info");
        String mobile = Json.str(info, "mobile");
        String password = Json.str(info, "password");
        if (isBlank(mobile) || isBlank(password)) {
            throw new Failure("-400.0005", "The mobile number and password are required.");
        }
        if (state.memberByMobile(mobile) != null) {
            throw new Failure("-409.0002", "This mobile number is already registered.");
        }
        String identifier = Json.str(info, "identifier");
        if (!isBlank(identifier) && state.memberByIdentifier(identifier) != null) {
            throw new Failure("-409.0003", "This ID number is already registered.");
        }
        Member member = state.newMember();
        member.mobile = mobile;
        member.password_hash = Crypto.hashPassword(password);
        member.identifier = identifier;
        member.name = Json.str(info, "name");
        member.email = Json.str(info, "email");
        member.gender = Json.integer(info, "gender", 0);
        member.birth_year = Json.str(info, "birth_year");
        member.birth_month = Json.str(info, "birth_month");
        member.birth_day = Json.str(info, "birth_day");
        member.city = Json.str(info, "city");
        member.area = Json.str(info, "area");
        member.address = Json.str(info, "address");
        member.mobile_vehicle_no = Json.str(info, "mobile_vehicle_no");
        member.receive_dm = Json.bool(info, "receive_dm", false);
        member.receive_sms = Json.bool(info, "receive_sms", false);
        member.receive_phonecall = Json.bool(info, "receive_phonecall", false);
        member.receive_email = Json.bool(info, "receive_email", false);
        member.accept_data_usage = Json.bool(info, "accept_data_usage", false);
        member.community_source = Json.str(info, "community_source");
        member.community_token = Json.str(info, "community_token");
        member.status = Member.STATUS_UNVERIFIED;
        member.smsCode = state.sendSmsCode(mobile, "registration");
        JsonObject results = new JsonObject();
        results.addProperty("user_access_token", state.newUserToken(member));
        return Reply.ok(results, "A verification code has been sent to " + mobile + ".");
    }

    private Reply login(JsonObject body) {
        int type = Json.integer(body, "login_type", 1);
        Member member = null;
        if (type == 3) {
            String source = Json.str(body, "community_source");
            String communityToken = Json.str(body, "community_token");
            for (Member candidate : state.members) {
                if (!isBlank(communityToken) && communityToken.equals(candidate.community_token)
                        && (source == null || source.equals(candidate.community_source))) {
                    member = candidate;
                }
            }
            if (member == null) {
                throw new Failure("-404.0002", "No member is linked to this account. Please register first.");
            }
        } else {
            String account = Json.str(body, "account");
            member = state.memberByIdentifier(account);
            if (member == null) {
                member = state.memberByMobile(account);
            }
            if (member == null || !Crypto.checkPassword(member.password_hash, Json.str(body, "password"))) {
                throw new Failure("-400.0001", "The account or password is incorrect.");
            }
        }
        if (member.status == Member.STATUS_VOID) {
            throw new Failure("-403.0001", "This membership has been closed.");
        }
        JsonObject results = new JsonObject();
        results.addProperty("user_access_token", state.newUserToken(member));
        results.add("cards", state.gson.toJsonTree(member.cards));
        if (member.status == Member.STATUS_UNVERIFIED) {
            if (member.smsCode == null) {
                member.smsCode = state.sendSmsCode(member.mobile, "registration");
            }
            return Reply.of("-401.0002", "Please verify your mobile number with the code sent by SMS.", results);
        }
        return Reply.ok(results);
    }

    private Reply logout(JsonObject body) {
        member(body);
        state.userTokens.remove(token(body));
        return Reply.ok(new JsonObject(), "You have logged out.");
    }

    private Reply verify(JsonObject body) {
        Member member = member(body);
        String code = Json.str(body, "code");
        if (member.smsCode == null || !member.smsCode.equals(code)) {
            throw new Failure("-400.0002", "The verification code is incorrect.");
        }
        member.smsCode = null;
        if (member.pendingMobile != null) {
            if (state.memberByMobile(member.pendingMobile) != null) {
                member.pendingMobile = null;
                throw new Failure("-409.0002", "This mobile number is already registered.");
            }
            member.mobile = member.pendingMobile;
            member.pendingMobile = null;
            return Reply.ok(new JsonObject(), "Your mobile number has been changed.");
        }
        if (member.status == Member.STATUS_UNVERIFIED) {
            member.status = Member.STATUS_VERIFIED;
            if (member.cards.isEmpty()) {
                state.newCard(member);
            }
        }
        return Reply.ok(new JsonObject(), "Your mobile number has been verified.");
    }

    private Reply resendVerifyCode(JsonObject body) {
        Member member = member(body);
        String mobile = member.pendingMobile != null ? member.pendingMobile : member.mobile;
        if (member.pendingMobile == null && member.status == Member.STATUS_VERIFIED) {
            throw new Failure("-400.0006", "There is nothing to verify.");
        }
        member.smsCode = state.sendSmsCode(mobile, "verification");
        return Reply.ok(new JsonObject(), "A new verification code has been sent to " + mobile + ".");
    }

    private Reply retrievePassword(JsonObject body) {
        String identifier = Json.str(body, "identifier");
        String mobile = Json.str(body, "mobile");
        Member member = state.memberByIdentifier(identifier);
        if (member == null || mobile == null || !mobile.equals(member.mobile)) {
            throw new Failure("-404.0001", "No member matches this ID number and mobile number.");
        }
        String password = Crypto.randomDigits(8);
        member.password_hash = Crypto.hashPassword(password);
        state.sendSms(member.mobile, "Your new CityLink password is " + password + ".", password);
        return Reply.ok(new JsonObject(), "A new password has been sent to your mobile by SMS.");
    }

    private Reply updateInfo(JsonObject body) {
        Member member = verifiedMember(body);
        JsonObject info = Json.obj(body, "user_info");
        String message = "Your profile has been updated.";
        for (Map.Entry<String, JsonElement> entry : info.entrySet()) {
            String value = entry.getValue().isJsonNull() ? null
                    : entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString();
            switch (entry.getKey()) {
                case "mobile":
                    if (value != null && !value.equals(member.mobile)) {
                        if (state.memberByMobile(value) != null) {
                            throw new Failure("-409.0002", "This mobile number is already registered.");
                        }
                        member.pendingMobile = value;
                        member.smsCode = state.sendSmsCode(value, "mobile change");
                        message = "A verification code has been sent to " + value + ".";
                    }
                    break;
                case "name":
                    member.name = value;
                    break;
                case "email":
                    member.email = value;
                    break;
                case "identifier":
                    member.identifier = value;
                    break;
                case "gender":
                    member.gender = gender(value);
                    break;
                case "birthday":
                    setBirthday(member, value);
                    break;
                case "birth_year":
                    member.birth_year = value;
                    break;
                case "birth_month":
                    member.birth_month = value;
                    break;
                case "birth_day":
                    member.birth_day = value;
                    break;
                case "city":
                    member.city = value;
                    break;
                case "area":
                case "district":
                    member.area = value;
                    break;
                case "address":
                    member.address = value;
                    break;
                case "mobile_vehicle_no":
                case "einvoice_carrier_no":
                    member.mobile_vehicle_no = value;
                    break;
                case "receive_dm":
                    member.receive_dm = Boolean.parseBoolean(value);
                    break;
                case "receive_sms":
                    member.receive_sms = Boolean.parseBoolean(value);
                    break;
                case "receive_phonecall":
                    member.receive_phonecall = Boolean.parseBoolean(value);
                    break;
                case "receive_email":
                    member.receive_email = Boolean.parseBoolean(value);
                    break;
                case "accept_data_usage":
                    member.accept_data_usage = Boolean.parseBoolean(value);
                    break;
                default:
                    // other keys are not part of the member's profile here
                    break;
            }
        }
        return Reply.ok(new JsonObject(), message);
    }

    static int gender(String value) {
        if (value == null) {
            return 0;
        }
        switch (value.trim().toUpperCase(Locale.US)) {
            case "M":
            case "MALE":
                return 1;
            case "F":
            case "FEMALE":
                return 2;
            case "O":
            case "OTHER":
                return 3;
            default:
                try {
                    return (int) Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    return 0;
                }
        }
    }

    static void setBirthday(Member member, String value) {
        if (value == null) {
            return;
        }
        String[] parts = value.trim().split("[/\\-.]");
        if (parts.length == 3) {
            member.birth_year = parts[0];
            member.birth_month = parts[1];
            member.birth_day = parts[2];
        }
    }

    private Reply updatePassword(JsonObject body) {
        Member member = verifiedMember(body);
        if (!Crypto.checkPassword(member.password_hash, Json.str(body, "old_password"))) {
            throw new Failure("-400.0003", "The current password is incorrect.");
        }
        String newPassword = Json.str(body, "new_password");
        if (isBlank(newPassword)) {
            throw new Failure("-400.0005", "The new password is required.");
        }
        member.password_hash = Crypto.hashPassword(newPassword);
        return Reply.ok(new JsonObject(), "Your password has been changed.");
    }

    private Reply vipInfo(JsonObject body) {
        Member member = member(body);
        JsonObject results = new JsonObject();
        results.add("user_info", userInfo(member));
        return Reply.ok(results);
    }

    static JsonObject userInfo(Member member) {
        JsonObject info = new JsonObject();
        info.addProperty("member_id", member.member_id);
        info.addProperty("identifier", member.identifier);
        info.addProperty("mobile", member.mobile);
        info.addProperty("name", member.name);
        info.addProperty("email", member.email);
        info.addProperty("gender", member.gender);
        info.addProperty("birth_year", member.birth_year);
        info.addProperty("birth_month", member.birth_month);
        info.addProperty("birth_day", member.birth_day);
        info.addProperty("city", member.city);
        info.addProperty("area", member.area);
        info.addProperty("address", member.address);
        info.addProperty("mobile_vehicle_no", member.mobile_vehicle_no);
        info.addProperty("receive_dm", member.receive_dm);
        info.addProperty("receive_sms", member.receive_sms);
        info.addProperty("receive_phonecall", member.receive_phonecall);
        info.addProperty("receive_email", member.receive_email);
        info.addProperty("accept_data_usage", member.accept_data_usage);
        info.addProperty("community_source", member.community_source);
        return info;
    }

    // ---- referral

    private Reply getRecommended(JsonObject body) {
        Member member = verifiedMember(body);
        JsonObject results = new JsonObject();
        results.addProperty("recommended_code", member.recommended_code);
        return Reply.ok(results);
    }

    private Reply setRecommended(JsonObject body) {
        Member member = verifiedMember(body);
        String code = Json.str(body, "recommended_code");
        Member referrer = null;
        for (Member candidate : state.members) {
            if (code != null && code.equalsIgnoreCase(candidate.recommended_code) && candidate.status == Member.STATUS_VERIFIED) {
                referrer = candidate;
            }
        }
        if (referrer == null || referrer == member) {
            throw new Failure("-400.0101", "This referral code does not exist.");
        }
        if (member.recommended_by != null) {
            throw new Failure("-409.0101", "A referral code has already been entered.");
        }
        member.recommended_by = referrer.member_id;
        int points = state.settings.get("referral_bonus").getAsInt();
        Member.Bonus own = addBonus(member, points, "Referral reward", "", "");
        addBonus(referrer, points, "Referral reward", "", "");
        JsonObject info = new JsonObject();
        info.addProperty("bonus_title", own.bonus_title);
        info.addProperty("description_title", "Referred by");
        info.addProperty("bonus_count", String.valueOf(own.bonus_count));
        info.addProperty("transaction_datetime", own.transaction_time);
        info.addProperty("merchant_name", state.settings.get("merchant_name").getAsString());
        info.addProperty("store_name", "");
        info.addProperty("description", referrer.name == null ? referrer.recommended_code : referrer.name);
        info.addProperty("bonus_type", own.bonus_type);
        JsonObject results = new JsonObject();
        results.add("bonus_history_info", info);
        return Reply.ok(results, "You received " + points + " points.");
    }

    private Member.Bonus addBonus(Member member, int points, String title, String store, String receipt) {
        Member.Bonus bonus = new Member.Bonus();
        Date now = new Date();
        bonus.transaction_time = state.formatDateTime(now);
        bonus.bonus_count = points;
        bonus.bonus_type = points >= 0 ? 1 : 2;
        bonus.bonus_title = title;
        bonus.department_name = state.settings.get("merchant_name").getAsString();
        bonus.store_name = store;
        bonus.receipt_number = receipt;
        bonus.end_date = state.endOfYearAfter(now);
        member.bonus_history.add(bonus);
        return bonus;
    }

    private Reply verifyIdentity(JsonObject body) {
        Member member = member(body);
        if (!Crypto.checkPassword(member.password_hash, Json.str(body, "password"))) {
            throw new Failure("-400.0003", "The password is incorrect.");
        }
        return Reply.ok();
    }

    // ---- points, purchases, gifts, cards

    private Reply bonusSummary(JsonObject body) {
        Member member = verifiedMember(body);
        Date today = state.dayBound(state.formatDate(new Date()), false);
        Map<Date, Integer> byEndDate = new TreeMap<>();
        Map<Date, String> endDateText = new TreeMap<>();
        for (Member.Bonus bonus : member.bonus_history) {
            Date end = state.dayBound(bonus.end_date, true);
            if (end != null && !end.before(today)) {
                byEndDate.merge(end, bonus.bonus_count, Integer::sum);
                endDateText.put(end, state.formatDate(end));
            }
        }
        JsonArray summary = new JsonArray();
        for (Map.Entry<Date, Integer> entry : byEndDate.entrySet()) {
            if (entry.getValue() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("bonus", entry.getValue());
                row.addProperty("end_date", endDateText.get(entry.getKey()));
                summary.add(row);
            }
        }
        JsonObject results = new JsonObject();
        results.add("bonus_summary", summary);
        return Reply.ok(results);
    }

    /** Whether the record's time lies in the request's range (either end may be absent). */
    private boolean inRange(String time, JsonObject body) {
        Date date = state.parseDate(time);
        Date start = state.dayBound(Json.str(body, "query_start_date"), false);
        Date end = state.dayBound(Json.str(body, "query_end_date"), true);
        if (date == null) {
            return false;
        }
        return (start == null || !date.before(start)) && (end == null || !date.after(end));
    }

    private Comparator<String> newestFirst() {
        return (a, b) -> {
            Date da = state.parseDate(a);
            Date db = state.parseDate(b);
            if (da == null || db == null) {
                return 0;
            }
            return db.compareTo(da);
        };
    }

    private Reply bonusHistory(JsonObject body) {
        Member member = verifiedMember(body);
        int type = Json.integer(body, "bonus_type", 0);
        List<Member.Bonus> found = new ArrayList<>();
        for (Member.Bonus bonus : member.bonus_history) {
            if (inRange(bonus.transaction_time, body) && (type == 0 || bonus.bonus_type == type)) {
                found.add(bonus);
            }
        }
        found.sort((a, b) -> newestFirst().compare(a.transaction_time, b.transaction_time));
        JsonArray rows = new JsonArray();
        for (Member.Bonus bonus : found) {
            JsonObject row = new JsonObject();
            row.addProperty("transaction_time", bonus.transaction_time);
            row.addProperty("department_name", bonus.department_name);
            row.addProperty("bonus_count", String.valueOf(bonus.bonus_count));
            row.addProperty("bonus_type", String.valueOf(bonus.bonus_type));
            row.addProperty("bonus_title", bonus.bonus_title);
            row.addProperty("receipt_number", bonus.receipt_number);
            row.addProperty("store_name", bonus.store_name);
            rows.add(row);
        }
        JsonObject results = new JsonObject();
        results.add("bonus_history", rows);
        return Reply.ok(results);
    }

    private Reply consumptionHistory(JsonObject body) {
        Member member = verifiedMember(body);
        List<Member.Consumption> found = new ArrayList<>();
        for (Member.Consumption consumption : member.consumption_history) {
            if (inRange(consumption.transaction_time, body)) {
                found.add(consumption);
            }
        }
        found.sort((a, b) -> newestFirst().compare(a.transaction_time, b.transaction_time));
        JsonArray rows = new JsonArray();
        for (Member.Consumption consumption : found) {
            JsonObject row = new JsonObject();
            row.addProperty("transaction_time", consumption.transaction_time);
            row.addProperty("consumption_amount", consumption.consumption_amount);
            row.addProperty("department_name", consumption.department_name);
            row.addProperty("receipt_number", consumption.receipt_number);
            row.addProperty("store_name", consumption.store_name);
            rows.add(row);
        }
        JsonObject results = new JsonObject();
        results.add("consumption_history", rows);
        return Reply.ok(results);
    }

    private Reply giftHistory(JsonObject body) {
        Member member = verifiedMember(body);
        List<Member.Gift> found = new ArrayList<>();
        for (Member.Gift gift : member.gift_history) {
            if (inRange(gift.transaction_time, body)) {
                found.add(gift);
            }
        }
        found.sort((a, b) -> newestFirst().compare(a.transaction_time, b.transaction_time));
        JsonArray rows = new JsonArray();
        for (Member.Gift gift : found) {
            JsonObject row = new JsonObject();
            row.addProperty("transaction_time", gift.transaction_time);
            row.addProperty("department_name", gift.department_name);
            row.addProperty("present_name", gift.present_name);
            row.addProperty("present_qty", gift.present_qty);
            rows.add(row);
        }
        JsonObject results = new JsonObject();
        results.add("gift_history", rows);
        return Reply.ok(results);
    }

    private Reply cards(JsonObject body) {
        Member member = verifiedMember(body);
        JsonObject results = new JsonObject();
        results.add("cards", state.gson.toJsonTree(member.cards));
        return Reply.ok(results);
    }

    // ---- devices

    private int authorizationsThisYear(Member member) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int count = 0;
        for (String date : member.device_authorizations) {
            if (date.startsWith(String.valueOf(year))) {
                count++;
            }
        }
        return count;
    }

    private Reply authorizeDevice(JsonObject body) {
        Member member = verifiedMember(body);
        JsonObject device = Json.obj(body, "to_authorize_device");
        String uuid = Json.str(device, "device_uuid");
        if (isBlank(uuid)) {
            throw new Failure("-400.0005", "The device is required.");
        }
        for (Member.Device existing : member.authorized_devices) {
            if (existing.device_uuid.equals(uuid)) {
                return Reply.ok(new JsonObject(), "This device is already authorised.");
            }
        }
        int concurrentLimit = state.settings.get("device_concurrent_limit").getAsInt();
        int annualLimit = state.settings.get("device_annual_limit").getAsInt();
        if (member.authorized_devices.size() >= concurrentLimit) {
            throw new Failure("-403.0101", "Up to " + concurrentLimit + " devices can be authorised at a time.");
        }
        if (authorizationsThisYear(member) >= annualLimit) {
            throw new Failure("-403.0102", "Devices can be authorised up to " + annualLimit + " times a year.");
        }
        member.authorized_devices.add(new Member.Device(Json.str(device, "device_model"),
                Json.strOr(device, "device_platform", "Android"), uuid));
        member.device_authorizations.add(String.format(Locale.US, "%tF", new Date()));
        return Reply.ok(new JsonObject(), "This device has been authorised.");
    }

    private Reply deauthorizeDevices(JsonObject body) {
        Member member = verifiedMember(body);
        List<String> uuids = Json.strings(body, "deauthorize_device_uuids");
        int before = member.authorized_devices.size();
        member.authorized_devices.removeIf(device -> uuids.contains(device.device_uuid));
        if (before == member.authorized_devices.size()) {
            throw new Failure("-404.0301", "The device is not authorised.");
        }
        return Reply.ok(new JsonObject(), "The authorisation has been revoked.");
    }

    private Reply authorizedDevices(JsonObject body) {
        Member member = verifiedMember(body);
        JsonObject results = new JsonObject();
        results.addProperty("authorized_annual_amount", authorizationsThisYear(member));
        results.addProperty("authorized_annual_limit", state.settings.get("device_annual_limit").getAsInt());
        results.addProperty("authorized_concurrent_limit", state.settings.get("device_concurrent_limit").getAsInt());
        results.add("authorized_devices", state.gson.toJsonTree(member.authorized_devices));
        return Reply.ok(results);
    }

    // ---- e-invoices

    /**
     * Adds an e-invoice to the card's member. The transaction number is the invoice's ROC date,
     * number and random code run together; the invoice must be in the e-invoice register (the
     * seed file einvoices.json) and not yet added by anyone. Its amount becomes a purchase and
     * earns points.
     */
    private Reply scanInvoice(JsonObject body) {
        Member member = state.memberByCard(Json.str(body, "card_no"));
        if (member == null || member.status != Member.STATUS_VERIFIED) {
            throw new Failure("-404.0201", "This member card is not valid.");
        }
        String transaction = Json.strOr(body, "transaction_number", "").trim();
        Matcher matcher = INVOICE.matcher(transaction);
        if (!matcher.matches()) {
            throw new Failure("-400.0201", "The invoice data is not valid.");
        }
        String number = matcher.group(2).toUpperCase(Locale.US);
        JsonObject invoice = state.einvoices.get(number);
        if (invoice == null || !matcher.group(3).equals(Json.str(invoice, "random_code"))) {
            throw new Failure("-404.0202", "This invoice was not found on the e-invoice platform.");
        }
        if (invoice.has("registered_by")) {
            throw new Failure("-409.0201", "This invoice has already been registered.");
        }
        invoice.addProperty("registered_by", member.member_id);
        member.scanned_invoices.add(number);
        int amount = Json.integer(invoice, "amount", 0);
        String store = Json.strOr(invoice, "store_name", "");
        String department = Json.strOr(invoice, "department_name", state.settings.get("merchant_name").getAsString());
        Date issued = state.parseDate(Json.str(invoice, "issued_at"));
        String time = state.formatDateTime(issued == null ? new Date() : issued);
        Member.Consumption consumption = new Member.Consumption();
        consumption.transaction_time = time;
        consumption.consumption_amount = amount;
        consumption.department_name = department;
        consumption.receipt_number = number;
        consumption.store_name = store;
        member.consumption_history.add(consumption);
        int points = amount / state.settings.get("amount_per_point").getAsInt();
        if (points > 0) {
            Member.Bonus bonus = addBonus(member, points, "Invoice points", store, number);
            bonus.department_name = department;
        }
        return Reply.ok(new JsonObject(), "The invoice has been added. You earned " + points + " points.");
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
