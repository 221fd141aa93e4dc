/*
 * Stand-in for the app's servers: the MMRM platform (base URL R.string.api_url =
 * http://127.0.0.1:<port>/mmrm/api/). Each request must come from a registered app (header
 * app-package, see data/apps.json) and carry a valid signature (headers timestamp and signature).
 * It logs members of the member backend in to the platform (an encrypted payload holding their
 * backend token), and serves terms and read terms, config values, CMS list items, categories,
 * books and pages, public and member message inboxes, brands, stores and store categories, the
 * SMS password reset, the member endpoints and push tokens. Result codes: "1" success,
 * "-401.0005" the platform token is unknown, others are errors with a message.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PlatformService {

    private final BackendState state;
    /** The package of the app whose request is being handled. */
    private String appPackage;

    PlatformService(BackendState state) {
        this.state = state;
    }

    /** Null when the request comes from a registered app and is signed; else the refusal. */
    Reply checkApp(Headers headers, String rawBody) {
        String packageName = headers.getFirst("app-package");
        String buildType = packageName == null ? null : state.apps.get(packageName);
        if (buildType == null) {
            return Reply.fail("-403.0001", "This app is not registered with the platform.");
        }
        String timestamp = headers.getFirst("timestamp");
        String signature = headers.getFirst("signature");
        String expected = Crypto.hmacSha256Hex(Crypto.bodyKey(packageName, buildType),
                (timestamp == null ? "" : timestamp) + rawBody);
        if (signature == null || !expected.equalsIgnoreCase(signature)) {
            return Reply.fail("-403.0002", "The request signature is not valid.");
        }
        appPackage = packageName;
        return null;
    }

    Reply handle(String path, JsonObject body) {
        JsonObject params = Json.obj(body, "params");
        try {
            switch (path) {
                case "auth/login_with_external_member":
                    return loginWithExternalMember(body);
                case "term/brief_term":
                    return briefTerm(params);
                case "term/my_read_term":
                    return myReadTerm(body, params);
                case "term/read_term":
                    return readTerm(body, params);
                case "config/brief_config":
                    return briefConfig(params);
                case "cms/search_list_item":
                    return searchListItem(params);
                case "cms/list_category_information":
                    return listCategoryInformation(params);
                case "cms/book":
                    return book(params);
                case "cms/book_page":
                    return bookPage(params);
                case "cms/public_message_inbox":
                    return inbox(null, params);
                case "cms/member_message_inbox":
                    return inbox(member(body), params);
                case "brand/search":
                    return searchBrand();
                case "brand/information":
                    return brandInformation(params);
                case "store/search":
                    return searchStore(params);
                case "store/category":
                    return storeCategory(params);
                case "member_data/forget_password_sms":
                    return forgetPasswordSms(params);
                case "member/profile":
                    return memberProfile(body);
                case "member/summary":
                    return memberSummary(body);
                case "member/update_profile":
                    return updateMemberProfile(body, params);
                case "member/verify_mobile_barcode":
                    return verifyMobileBarcode(body, params);
                case "member/register_verify":
                    return registerVerify(body, params);
                case "member/resend_register_verify":
                    return resendRegisterVerify(body);
                case "member/forget_password":
                    return forgetPassword(params);
                case "member/forget_password_verify":
                    return forgetPasswordVerify(params);
                case "member/reset_password":
                    return resetPassword(params);
                case "member/logout":
                    return memberLogout(body);
                case "member/void":
                    return voidMember(body);
                case "push/register_token":
                    return registerPushToken(body, params, true);
                case "push/deregister_token":
                    return registerPushToken(body, params, false);
                default:
                    return null;
            }
        } catch (Failure failure) {
            return failure.reply;
        }
    }

    // ---- members

    private static String platformToken(JsonObject body) {
        String token = Json.str(body, "member_access_token");
        return token != null ? token : Json.str(Json.obj(body, "params"), "member_access_token");
    }

    private Member member(JsonObject body) {
        Member member = state.memberByPlatformToken(platformToken(body));
        if (member == null || member.status == Member.STATUS_VOID) {
            throw new Failure("-401.0005", "Your login has expired. Please log in again.");
        }
        return member;
    }

    /**
     * Source "project_member": params.payload is the app-encrypted JSON {"user_access_token":..}
     * of a member backend session; the member gets a platform token.
     */
    private Reply loginWithExternalMember(JsonObject body) {
        String source = Json.str(body, "source");
        if (!"project_member".equals(source)) {
            throw new Failure("-400.0401", "Unknown member source: " + source);
        }
        String payload = Json.str(Json.obj(body, "params"), "payload");
        String json = payload == null ? null
                : Crypto.decryptAES(Crypto.paramsKey(appPackage, state.apps.get(appPackage)), payload);
        if (json == null) {
            throw new Failure("-400.0402", "The login data could not be read.");
        }
        String userToken = Json.str(JsonParser.parseString(json).getAsJsonObject(), "user_access_token");
        Member member = state.memberByUserToken(userToken);
        if (member == null || member.status == Member.STATUS_VOID) {
            throw new Failure("-401.0005", "Your login has expired. Please log in again.");
        }
        if (member.status != Member.STATUS_VERIFIED) {
            throw new Failure("-401.0002", "Please verify your mobile number first.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("member_access_token", state.newPlatformToken(member));
        return Reply.ok(data);
    }

    private Reply memberProfile(JsonObject body) {
        Member member = member(body);
        JsonObject profile = new JsonObject();
        profile.addProperty("member_no", member.member_no);
        profile.addProperty("name", member.name);
        profile.addProperty("email", member.email);
        profile.addProperty("mobile", member.mobile);
        profile.addProperty("gender", member.gender == 1 ? "M" : member.gender == 2 ? "F" : member.gender == 3 ? "O" : "");
        if (member.birth_year != null) {
            profile.addProperty("birthday", member.birth_year + "/" + member.birth_month + "/" + member.birth_day);
        }
        profile.addProperty("city", member.city);
        profile.addProperty("district", member.area);
        profile.addProperty("einvoice_carrier_no", member.mobile_vehicle_no);
        return Reply.ok(profile);
    }

    private Reply memberSummary(JsonObject body) {
        Member member = member(body);
        JsonObject data = new JsonObject();
        data.addProperty("member_no", member.member_no);
        data.addProperty("name", member.name);
        data.addProperty("level", Json.strOr(state.settings, "member_level", "member"));
        return Reply.ok(data);
    }

    private Reply updateMemberProfile(JsonObject body, JsonObject params) {
        Member member = member(body);
        String message = "Your profile has been updated.";
        for (Map.Entry<String, JsonElement> entry : Json.obj(params, "member_profile").entrySet()) {
            String value = entry.getValue().isJsonNull() ? null : entry.getValue().getAsString();
            switch (entry.getKey()) {
                case "name":
                    member.name = value;
                    break;
                case "email":
                    member.email = value;
                    break;
                case "gender":
                    member.gender = UserService.gender(value);
                    break;
                case "birthday":
                    UserService.setBirthday(member, value);
                    break;
                case "city":
                    member.city = value;
                    break;
                case "district":
                case "area":
                    member.area = value;
                    break;
                case "einvoice_carrier_no":
                case "mobile_vehicle_no":
                    member.mobile_vehicle_no = value;
                    break;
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
                default:
                    break;
            }
        }
        return Reply.ok(null, message);
    }

    /**
     * Stands in for the e-invoice platform's carrier check: a mobile barcode is "/" and seven of
     * 0-9, A-Z, ".", "-", "+"; such a carrier counts as issued.
     */
    private Reply verifyMobileBarcode(JsonObject body, JsonObject params) {
        member(body);
        String barcode = Json.str(params, "mobile_barcode");
        return Reply.ok(new JsonPrimitive(barcode != null && barcode.matches("/[0-9A-Z.+-]{7}")));
    }

    private Reply registerVerify(JsonObject body, JsonObject params) {
        Member member = state.memberByPlatformToken(platformToken(body));
        if (member == null) {
            member = state.memberByUserToken(platformToken(body));
        }
        if (member == null) {
            throw new Failure("-401.0005", "Your login has expired. Please log in again.");
        }
        String code = Json.str(params, "verify_code");
        if (member.smsCode == null || !member.smsCode.equals(code)) {
            throw new Failure("-400.0002", "The verification code is incorrect.");
        }
        member.smsCode = null;
        if (member.pendingMobile != null) {
            member.mobile = member.pendingMobile;
            member.pendingMobile = null;
        } else if (member.status == Member.STATUS_UNVERIFIED) {
            member.status = Member.STATUS_VERIFIED;
            if (member.cards.isEmpty()) {
                state.newCard(member);
            }
        }
        String token = state.memberByPlatformToken(platformToken(body)) != null ? platformToken(body) : state.newPlatformToken(member);
        return Reply.of("1", "Your mobile number has been verified.", new JsonPrimitive(token));
    }

    private Reply resendRegisterVerify(JsonObject body) {
        Member member = state.memberByPlatformToken(platformToken(body));
        if (member == null) {
            member = state.memberByUserToken(platformToken(body));
        }
        if (member == null) {
            throw new Failure("-401.0005", "Your login has expired. Please log in again.");
        }
        String mobile = member.pendingMobile != null ? member.pendingMobile : member.mobile;
        member.smsCode = state.sendSmsCode(mobile, "verification");
        return Reply.ok(null, "A new verification code has been sent to " + mobile + ".");
    }

    /** The member of an account (mobile or ID number), or the failure. */
    private Member accountMember(String account) {
        Member member = state.memberByMobile(account);
        if (member == null) {
            member = state.memberByIdentifier(account);
        }
        if (member == null) {
            throw new Failure("-404.0001", "No member has this account.");
        }
        return member;
    }

    private Reply forgetPasswordSms(JsonObject params) {
        Member member = accountMember(Json.str(params, "account"));
        String code = state.sendSmsCode(member.mobile, "password reset");
        String tempToken = Crypto.randomToken(12);
        state.passwordResets.put(tempToken, new BackendState.PasswordReset(member.member_id, code));
        return Reply.ok(new JsonPrimitive(tempToken), "A verification code has been sent to your mobile.");
    }

    private Reply forgetPassword(JsonObject params) {
        Member member = accountMember(Json.str(params, "account"));
        String question = Json.str(params, "security_question");
        String answer = Json.str(params, "answer");
        if (member.security_question == null || !member.security_question.equals(question)
                || answer == null || !answer.trim().equalsIgnoreCase(member.security_answer)) {
            throw new Failure("-400.0301", "The security question or answer is incorrect.");
        }
        String code = state.sendSmsCode(member.mobile, "password reset");
        String tempToken = Crypto.randomToken(12);
        state.passwordResets.put(tempToken, new BackendState.PasswordReset(member.member_id, code));
        return Reply.ok(new JsonPrimitive(tempToken), "A verification code has been sent to your mobile.");
    }

    /** Exchanges a reset's temporary token and SMS code for the verify id that the reset takes. */
    private Reply forgetPasswordVerify(JsonObject params) {
        BackendState.PasswordReset reset = state.passwordResets.get(Json.str(params, "temp_token"));
        if (reset == null || reset.code == null) {
            throw new Failure("-401.0301", "The password reset has expired. Please start again.");
        }
        if (!reset.code.equals(Json.str(params, "verify_code"))) {
            throw new Failure("-400.0002", "The verification code is incorrect.");
        }
        state.passwordResets.remove(Json.str(params, "temp_token"));
        String verifyId = Crypto.randomToken(12);
        state.passwordResets.put(verifyId, new BackendState.PasswordReset(reset.memberId, null));
        return Reply.ok(new JsonPrimitive(verifyId));
    }

    /** Sets a new password for a reset whose SMS code was verified (its verify id). */
    private Reply resetPassword(JsonObject params) {
        BackendState.PasswordReset reset = state.passwordResets.get(Json.str(params, "temp_token"));
        if (reset == null || reset.code != null) {
            throw new Failure("-401.0301", "The password reset has expired. Please start again.");
        }
        String password = Json.str(params, "new_password");
        if (password == null || password.trim().isEmpty()) {
            throw new Failure("-400.0005", "The new password is required.");
        }
        Member member = state.memberById(reset.memberId);
        member.password_hash = Crypto.hashPassword(password);
        state.passwordResets.remove(Json.str(params, "temp_token"));
        return Reply.ok(null, "Your password has been reset.");
    }

    private Reply memberLogout(JsonObject body) {
        state.platformTokens.remove(platformToken(body));
        return Reply.ok(null);
    }

    private Reply voidMember(JsonObject body) {
        Member member = member(body);
        member.status = Member.STATUS_VOID;
        state.dropTokens(member);
        return Reply.ok(null, "Your membership has been closed.");
    }

    private Reply registerPushToken(JsonObject body, JsonObject params, boolean register) {
        Member member = member(body);
        String pushToken = Json.str(params, "push_token");
        if (register) {
            member.push_tokens.add(pushToken);
        } else if (pushToken == null) {
            member.push_tokens.clear();
        } else {
            member.push_tokens.remove(pushToken);
        }
        return Reply.ok(null);
    }

    // ---- terms and config

    private Reply briefTerm(JsonObject params) {
        List<String> types = Json.strings(params, "type");
        JsonArray data = new JsonArray();
        for (String type : types.isEmpty() ? termTypes() : types) {
            JsonArray terms = new JsonArray();
            for (JsonElement term : state.terms) {
                if (type.equals(Json.str(term.getAsJsonObject(), "type"))) {
                    terms.add(term);
                }
            }
            data.add(termInformation(type, terms));
        }
        return Reply.ok(data);
    }

    private List<String> termTypes() {
        List<String> types = new ArrayList<>();
        for (JsonElement term : state.terms) {
            String type = Json.str(term.getAsJsonObject(), "type");
            if (!types.contains(type)) {
                types.add(type);
            }
        }
        return types;
    }

    private static JsonObject termInformation(String type, JsonArray terms) {
        JsonObject information = new JsonObject();
        information.addProperty("type", type);
        information.add("terms", terms);
        return information;
    }

    private JsonObject term(int id) {
        for (JsonElement term : state.terms) {
            if (Json.integer(term.getAsJsonObject(), "id", -1) == id) {
                return term.getAsJsonObject();
            }
        }
        return null;
    }

    /** The terms of the types that the member agreed to, each in the version agreed to. */
    private Reply myReadTerm(JsonObject body, JsonObject params) {
        Member member = member(body);
        List<String> types = Json.strings(params, "type");
        JsonArray data = new JsonArray();
        for (String type : types.isEmpty() ? termTypes() : types) {
            JsonArray terms = new JsonArray();
            for (Map.Entry<Integer, String> read : member.read_terms.entrySet()) {
                JsonObject term = term(read.getKey());
                if (term != null && type.equals(Json.str(term, "type"))) {
                    JsonObject copy = term.deepCopy();
                    copy.addProperty("version", read.getValue());
                    terms.add(copy);
                }
            }
            data.add(termInformation(type, terms));
        }
        return Reply.ok(data);
    }

    private Reply readTerm(JsonObject body, JsonObject params) {
        Member member = member(body);
        List<Integer> ids = Json.ints(params, "term_ids");
        if (ids.isEmpty()) {
            throw new Failure("-400.0005", "No term was given.");
        }
        for (int id : ids) {
            if (term(id) == null) {
                throw new Failure("-404.0501", "This term no longer exists.");
            }
        }
        for (int id : ids) {
            member.read_terms.put(id, Json.str(term(id), "version"));
        }
        return Reply.ok(null);
    }

    private Reply briefConfig(JsonObject params) {
        List<String> keys = Json.strings(params, "keys");
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> entry : state.config.entrySet()) {
            if (keys.isEmpty() || keys.contains(entry.getKey())) {
                JsonObject row = new JsonObject();
                row.addProperty("key", entry.getKey());
                row.addProperty("value", entry.getValue());
                data.add(row);
            }
        }
        return Reply.ok(data);
    }

    // ---- CMS

    private boolean released(JsonObject item) {
        Date now = new Date();
        Date starts = state.parseDate(Json.str(item, "release_starts_at"));
        Date ends = state.parseDate(Json.str(item, "release_ends_at"));
        return (starts == null || !now.before(starts)) && (ends == null || !now.after(ends));
    }

    private static boolean contains(JsonObject item, String keyword) {
        String needle = keyword.toLowerCase(Locale.ROOT);
        for (String field : new String[]{"title", "sub_title", "summary"}) {
            String value = Json.str(item, field);
            if (value != null && value.toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /** The released items of the type, narrowed by brands, list categories and keyword when given. */
    private Reply searchListItem(JsonObject params) {
        String type = Json.str(params, "type");
        List<Integer> brandIds = Json.ints(params, "brand_ids");
        List<Integer> categoryIds = Json.ints(params, "cms_list_category_ids");
        String keyword = Json.str(params, "keyword");
        JsonArray data = new JsonArray();
        for (JsonElement element : state.cmsItems) {
            JsonObject item = element.getAsJsonObject();
            if (type != null && !type.equals(Json.str(item, "type"))) {
                continue;
            }
            if (!brandIds.isEmpty() && !brandIds.contains(Json.integer(item, "brand_id", -1))) {
                continue;
            }
            if (!categoryIds.isEmpty()) {
                boolean inCategory = false;
                for (int id : Json.ints(item, "cms_list_category_ids")) {
                    inCategory |= categoryIds.contains(id);
                }
                if (!inCategory) {
                    continue;
                }
            }
            if (keyword != null && !keyword.trim().isEmpty() && !contains(item, keyword.trim())) {
                continue;
            }
            if (released(item)) {
                data.add(item);
            }
        }
        return Reply.ok(data);
    }

    private Reply listCategoryInformation(JsonObject params) {
        String type = Json.str(params, "type");
        JsonArray data = new JsonArray();
        for (JsonElement element : state.cmsCategories) {
            if (type == null || type.equals(Json.str(element.getAsJsonObject(), "type"))) {
                data.add(element);
            }
        }
        return Reply.ok(data);
    }

    private JsonObject findById(JsonArray array, String idField, int id) {
        for (JsonElement element : array) {
            if (Json.integer(element.getAsJsonObject(), idField, -1) == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A book with its chapters; each chapter lists its pages by id, title and brand. */
    private Reply book(JsonObject params) {
        JsonObject book = findById(state.books, "book_id", Json.integer(params, "book_id", -1));
        if (book == null) {
            throw new Failure("-404.0601", "This content no longer exists.");
        }
        JsonObject answer = book.deepCopy();
        JsonArray chapters = new JsonArray();
        for (JsonElement chapterElement : Json.array(book, "chapters")) {
            JsonObject chapter = chapterElement.getAsJsonObject().deepCopy();
            JsonArray pages = new JsonArray();
            for (int pageId : Json.ints(chapterElement.getAsJsonObject(), "page_ids")) {
                JsonObject page = findById(state.pages, "page_id", pageId);
                if (page != null) {
                    JsonObject brief = new JsonObject();
                    brief.add("page_id", page.get("page_id"));
                    brief.add("title", page.get("title"));
                    if (page.has("brand_id")) {
                        brief.add("brand_id", page.get("brand_id"));
                    }
                    pages.add(brief);
                }
            }
            chapter.remove("page_ids");
            chapter.add("pages", pages);
            chapters.add(chapter);
        }
        answer.add("chapters", chapters);
        return Reply.ok(answer);
    }

    private Reply bookPage(JsonObject params) {
        JsonObject page = findById(state.pages, "page_id", Json.integer(params, "page_id", -1));
        if (page == null) {
            throw new Failure("-404.0602", "This page no longer exists.");
        }
        return Reply.ok(page);
    }

    /** One page of an inbox (the public one, or the member's), newest first. */
    private Reply inbox(Member member, JsonObject params) {
        JsonArray source = member == null ? state.publicMessages : state.memberMessages;
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : source) {
            JsonObject message = element.getAsJsonObject();
            if (member == null || member.member_id.equals(Json.str(message, "member_id"))) {
                messages.add(message);
            }
        }
        messages.sort((a, b) -> Long.compare(b.get("datetime").getAsLong(), a.get("datetime").getAsLong()));
        int offset = Math.max(0, Json.integer(params, "offset", 0));
        int size = state.settings.get("inbox_page_size").getAsInt();
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(messages.size(), offset + size); i++) {
            JsonObject message = messages.get(i).deepCopy();
            message.remove("member_id");
            data.add(message);
        }
        Reply reply = Reply.ok(data);
        reply.next = offset + size < messages.size() ? offset + size : 0;
        return reply;
    }

    void publishMessage(String memberId, String title, String summary) {
        JsonArray target = memberId == null ? state.publicMessages : state.memberMessages;
        int id = 1;
        for (JsonElement element : state.publicMessages) {
            id = Math.max(id, Json.integer(element.getAsJsonObject(), "message_id", 0) + 1);
        }
        for (JsonElement element : state.memberMessages) {
            id = Math.max(id, Json.integer(element.getAsJsonObject(), "message_id", 0) + 1);
        }
        JsonObject message = new JsonObject();
        message.addProperty("message_id", id);
        message.addProperty("title", title);
        message.addProperty("summary", summary);
        message.addProperty("datetime", System.currentTimeMillis() / 1000L);
        if (memberId != null) {
            message.addProperty("member_id", memberId);
        }
        target.add(message);
    }

    // ---- brands and stores

    private Reply searchBrand() {
        JsonArray data = new JsonArray();
        for (JsonElement brand : state.brands) {
            data.add(brand.getAsJsonObject().get("brand_id"));
        }
        return Reply.ok(data);
    }

    private Reply brandInformation(JsonObject params) {
        List<Integer> ids = Json.ints(params, "brand_ids");
        JsonArray data = new JsonArray();
        for (JsonElement brand : state.brands) {
            if (ids.isEmpty() || ids.contains(Json.integer(brand.getAsJsonObject(), "brand_id", -1))) {
                data.add(brand);
            }
        }
        return Reply.ok(data);
    }

    private Reply searchStore(JsonObject params) {
        List<Integer> brandIds = Json.ints(params, "brand_ids");
        String keyword = Json.str(params, "keyword");
        JsonArray data = new JsonArray();
        for (JsonElement element : state.stores) {
            JsonObject store = element.getAsJsonObject();
            if (!brandIds.isEmpty() && !brandIds.contains(Json.integer(store, "brand_id", -1))) {
                continue;
            }
            String title = Json.strOr(store, "title", "");
            if (keyword != null && !keyword.trim().isEmpty()
                    && !title.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT))) {
                continue;
            }
            data.add(store);
        }
        return Reply.ok(data);
    }

    private Reply storeCategory(JsonObject params) {
        int brandId = Json.integer(params, "brand_id", -1);
        JsonArray data = new JsonArray();
        for (JsonElement element : state.storeCategories) {
            JsonObject category = element.getAsJsonObject();
            if (Json.integer(category, "brand_id", -1) == brandId) {
                JsonObject copy = category.deepCopy();
                copy.remove("brand_id");
                data.add(copy);
            }
        }
        return Reply.ok(data);
    }
}
