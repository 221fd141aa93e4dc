/*
 * Holds a member's profile as plain fields, with one getter and one setter per field and no logic
 * beyond null handling. String getters turn an unset (null) field into an empty string. getAddress
 * turns a null address into a new Object, so none of the getters returns null. The int and boolean
 * fields read back as Java's defaults of 0 and false until a setter runs. Instances are wrapped by
 * UserInfoBody and returned by UserInfoResponse.getData.
 */
package com.ixletia.citylink.model.backend;

public class UserInfo {

    private boolean accept_data_usage;
    /**
     * Typed as Object, so this class puts no shape on the address; whatever was set comes back
     * unchanged.
     */
    private Object address;
    private String area;
    private String birth_day;
    private String birth_month;
    private String birth_year;
    private String city;
    private String community_source;
    private String community_token;
    private String email;
    /**
     * Plain int with no named values in this class; an object whose gender was never set reads
     * back as 0.
     */
    private int gender;
    private String identifier;
    private String member_id;
    private String mobile;
    private String mobile_vehicle_no;
    private String name;
    /**
     * Stored and returned exactly as given; this class does no hashing or masking.
     */
    private String password;
    /**
     * The receive_ flags and accept_data_usage are primitives, so they read back as false until
     * their setters run, never as an unknown state.
     */
    private boolean receive_dm;
    private boolean receive_email;
    private boolean receive_phonecall;
    private boolean receive_sms;

    public Object getAddress() {
        // Builds a new Object on each call while address is null, so two calls on an unset address
        // return different instances.
        return (address == null) ? (new Object()) : address;
    }

    public String getArea() {
        // Every String getter follows this pattern: null becomes "", so callers can call length()
        // or equals() without a null check. A field set to "" and a field never set read back the
        // same.
        return (area == null) ? ("") : area;
    }

    public String getBirth_day() {
        return (birth_day == null) ? ("") : birth_day;
    }

    public String getBirth_month() {
        return (birth_month == null) ? ("") : birth_month;
    }

    public String getBirth_year() {
        return (birth_year == null) ? ("") : birth_year;
    }

    public String getCity() {
        return (city == null) ? ("") : city;
    }

    public String getCommunity_source() {
        return (community_source == null) ? ("") : community_source;
    }

    public String getCommunity_token() {
        return (community_token == null) ? ("") : community_token;
    }

    public String getEmail() {
        return (email == null) ? ("") : email;
    }

    public int getGender() {
        return gender;
    }

    public String getIdentifier() {
        return (identifier == null) ? ("") : identifier;
    }

    public String getMember_id() {
        return (member_id == null) ? ("") : member_id;
    }

    public String getMobile() {
        return (mobile == null) ? ("") : mobile;
    }

    public String getMobile_vehicle_no() {
        return (mobile_vehicle_no == null) ? ("") : mobile_vehicle_no;
    }

    public String getName() {
        return (name == null) ? ("") : name;
    }

    public String getPassword() {
        return (password == null) ? ("") : password;
    }

    public boolean isAccept_data_usage() {
        return accept_data_usage;
    }

    public boolean isReceive_dm() {
        return receive_dm;
    }

    public boolean isReceive_email() {
        return receive_email;
    }

    public boolean isReceive_phonecall() {
        return receive_phonecall;
    }

    public boolean isReceive_sms() {
        return receive_sms;
    }

    public void setAccept_data_usage(boolean accept_data_usage) {
        this.accept_data_usage = accept_data_usage;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public void setBirth_month(String birth_month) {
        this.birth_month = birth_month;
    }

    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommunity_source(String community_source) {
        this.community_source = community_source;
    }

    public void setCommunity_token(String community_token) {
        this.community_token = community_token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_vehicle_no(String mobile_vehicle_no) {
        this.mobile_vehicle_no = mobile_vehicle_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReceive_dm(boolean receive_dm) {
        this.receive_dm = receive_dm;
    }

    public void setReceive_email(boolean receive_email) {
        this.receive_email = receive_email;
    }

    public void setReceive_phonecall(boolean receive_phonecall) {
        this.receive_phonecall = receive_phonecall;
    }

    public void setReceive_sms(boolean receive_sms) {
        this.receive_sms = receive_sms;
    }

}
