/*
 * Keeps the whole profile in one insertion-ordered map, and every accessor works on that map. The
 * typed getters and setters read and write fixed keys. Custom keys go straight in. The nested
 * adapter writes and reads exactly that map as JSON. Since the map is the only state,
 * getMemberProfileMap lets callers read and change every field at once, and no copy is kept
 * elsewhere.
 */
package com.ixvovo.mmrmnetwork.model.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A member's profile as a map of field keys to values, the shape in which forms fill it and the
 * servers take it. The common fields have getters and setters; any other key is a custom
 * parameter. In JSON it is the plain map.
 */
@JsonAdapter(MemberProfileDataBean.MapAdapter.class)
public class MemberProfileDataBean {

    public static final String MEMBER_NO = "member_no";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String MOBILE = "mobile";
    public static final String PASSWORD = "password";
    public static final String GENDER = "gender";
    public static final String BIRTHDAY = "birthday";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String EINVOICE_CARRIER_NO = "einvoice_carrier_no";

    /**
     * LinkedHashMap keeps keys in insertion order, so written JSON lists the fields in the order
     * they were first put or read.
     */
    private final Map<String, Object> memberProfileMap;

    public MemberProfileDataBean() {
        memberProfileMap = new LinkedHashMap<>();
    }

    /**
     * Copies the given map, so later changes to the caller's map do not reach this profile. Null
     * gives an empty profile.
     */
    public MemberProfileDataBean(Map<String, Object> map) {
        memberProfileMap = map == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map);
    }

    /**
     * The live map: changes to it change this profile.
     */
    public Map<String, Object> getMemberProfileMap() {
        return memberProfileMap;
    }

    /**
     * Returns null both for an absent key and for a key stored with null.
     */
    public Object getCustomKeyParameter(String key) {
        return memberProfileMap.get(key);
    }

    /**
     * Given one of the key constants above, such as "name", this overwrites that common field too.
     */
    public void setCustomKeyParameter(String key, Object value) {
        memberProfileMap.put(key, value);
    }

    /**
     * Null only for an absent or null value; anything else goes through String.valueOf. For
     * example, a JSON number 5 read by Gson into Object becomes a Double and reads back as "5.0".
     */
    private String getString(String key) {
        Object value = memberProfileMap.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getMember_no() {
        return getString(MEMBER_NO);
    }

    public void setMember_no(String memberNo) {
        memberProfileMap.put(MEMBER_NO, memberNo);
    }

    public String getName() {
        return getString(NAME);
    }

    public void setName(String name) {
        memberProfileMap.put(NAME, name);
    }

    public String getEmail() {
        return getString(EMAIL);
    }

    public void setEmail(String email) {
        memberProfileMap.put(EMAIL, email);
    }

    public String getMobile() {
        return getString(MOBILE);
    }

    /**
     * Keeps the number without the spaces and dashes a user may type.
     */
    public void setMobile(Context context, String mobile) {
        // Removes every whitespace character and dash, so "0912-345 678" is stored as
        // "0912345678". A null number is stored as null.
        memberProfileMap.put(MOBILE, mobile == null ? null : mobile.replaceAll("[\\s-]", ""));
    }

    public String getPassword() {
        return getString(PASSWORD);
    }

    public void setPassword(String password) {
        memberProfileMap.put(PASSWORD, password);
    }

    public String getGender() {
        return getString(GENDER);
    }

    public void setGender(String gender) {
        memberProfileMap.put(GENDER, gender);
    }

    public String getBirthday() {
        return getString(BIRTHDAY);
    }

    public void setBirthday(String birthday) {
        memberProfileMap.put(BIRTHDAY, birthday);
    }

    public String getCity() {
        return getString(CITY);
    }

    public void setCity(String city) {
        memberProfileMap.put(CITY, city);
    }

    public String getDistrict() {
        return getString(DISTRICT);
    }

    public void setDistrict(String district) {
        memberProfileMap.put(DISTRICT, district);
    }

    public String getEinvoiceCarrierNo() {
        return getString(EINVOICE_CARRIER_NO);
    }

    public void setEinvoiceCarrierNo(String carrierNo) {
        memberProfileMap.put(EINVOICE_CARRIER_NO, carrierNo);
    }

    /**
     * Writes and reads the bean as its plain map.
     */
    public static class MapAdapter extends TypeAdapter<MemberProfileDataBean> {
        /**
         * Gson with default settings, used only on the map, so the map's keys become the JSON
         * object's own keys with no wrapping field.
         */
        private final Gson gson = new Gson();

        @Override
        public void write(JsonWriter out, MemberProfileDataBean value) throws IOException {
            // A null bean is written as JSON null, not as an empty object.
            if (value == null) {
                out.nullValue();
                return;
            }
            gson.toJson(value.memberProfileMap, new TypeToken<Map<String, Object>>() {
            }.getType(), out);
        }

        @Override
        public MemberProfileDataBean read(JsonReader in) throws IOException {
            // Reads the whole JSON value as a map. For JSON null Gson gives null, and the result
            // is then a null bean, not an empty profile.
            Map<String, Object> map = gson.fromJson(in, new TypeToken<Map<String, Object>>() {
            }.getType());
            return map == null ? null : new MemberProfileDataBean(map);
        }
    }
}
