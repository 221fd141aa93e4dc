/*
 * Stand-in for the app's servers (the member backend and the MMRM platform): one member as both
 * servers keep it, with the member's cards, points, purchases, gifts, authorised devices, scanned
 * invoices and read terms. Loaded from data/members.json and changed by the requests.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Member {

    static final int STATUS_VERIFIED = 1;
    static final int STATUS_UNVERIFIED = 2;
    static final int STATUS_VOID = 9;

    String member_id;
    String member_no;
    String identifier;
    String mobile;
    /** Plain password in the seed file; replaced by password_hash when loaded. */
    String password;
    String password_hash;
    String name;
    String email;
    int gender;
    String birth_year;
    String birth_month;
    String birth_day;
    String city;
    String area;
    String address;
    boolean receive_dm;
    boolean receive_sms;
    boolean receive_phonecall;
    boolean receive_email;
    boolean accept_data_usage;
    String mobile_vehicle_no;
    String security_question;
    String security_answer;
    int status = STATUS_UNVERIFIED;
    String recommended_code;
    String recommended_by;
    String community_source;
    String community_token;
    List<Card> cards = new ArrayList<>();
    List<Bonus> bonus_history = new ArrayList<>();
    List<Consumption> consumption_history = new ArrayList<>();
    List<Gift> gift_history = new ArrayList<>();
    List<Device> authorized_devices = new ArrayList<>();
    /** Dates (yyyy-MM-dd) of each device authorisation, for the yearly limit. */
    List<String> device_authorizations = new ArrayList<>();
    Set<String> scanned_invoices = new LinkedHashSet<>();
    /** The terms the member agreed to: term id to the version read. */
    Map<Integer, String> read_terms = new LinkedHashMap<>();
    Set<String> push_tokens = new LinkedHashSet<>();

    /** The code last sent by SMS, and the mobile waiting for it when the mobile is being changed. */
    transient String smsCode;
    transient String pendingMobile;

    static final class Card {
        String card_number;
        String card_name;
        String card_kind;
        String card_image;
        String card_description;
        String card_apply_date;
        String card_start_date;
        String card_end_date;
        String card_note;
        String card_status;
    }

    /** A points record: positive when earned, negative when used; counts until end_date. */
    static final class Bonus {
        String transaction_time;
        Integer days_ago;
        String department_name;
        int bonus_count;
        int bonus_type;
        String bonus_title;
        String receipt_number;
        String store_name;
        String end_date;
    }

    static final class Consumption {
        String transaction_time;
        Integer days_ago;
        int consumption_amount;
        String department_name;
        String receipt_number;
        String store_name;
    }

    static final class Gift {
        String transaction_time;
        Integer days_ago;
        String department_name;
        String present_name;
        int present_qty;
    }

    static final class Device {
        String device_model;
        String device_platform;
        String device_uuid;

        Device() {
        }

        Device(String model, String platform, String uuid) {
            device_model = model;
            device_platform = platform;
            device_uuid = uuid;
        }
    }
}
