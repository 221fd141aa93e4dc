/*
 * Builds a flat store record from a StoreInformationBean. Callers then fill in brand details,
 * image type, categories, floors and distance through setters and add methods. The static
 * getDistanceNumber turns a user Location and a store LocationBean into metres, which a caller
 * stores with setDistance. getDistanceText then shows that value as metres or kilometres with one
 * decimal, or as a placeholder when it is 0. getDisplayImageUrl picks the brand or the store image
 * by storeImageType, so that type has to be set first.
 */
package com.ixletia.citylink.model.local;

import android.content.Context;
import android.location.Location;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmnetwork.model.LocationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomStoreListData {

    private static final String KEY_CATEGORY = "category";
    private static final String KEY_FLOOR = "floor";

    private int brandId;
    private String brandImageUrl;
    private String brandName;
    private List<String> storeCategories;
    private float distance;
    private List<String> storeFloors;
    private String storeImageType;
    private String storeImageUrl;
    private int storeId;
    private LocationBean storeLocation;
    private String storeName;
    private String storeAddress;
    private String storeTel;
    private StoreInformationBean storeInformationBean;

    public CustomStoreListData() {
    }

    public CustomStoreListData(StoreInformationBean storeInformationBean) {
        // getBrand_id can return null; -1 is then stored, which differs from the 0 held by objects
        // made with the no-argument constructor.
        this.brandId = (storeInformationBean.getBrand_id() != null) ? (storeInformationBean.getBrand_id()) : (-1);
        this.storeId = storeInformationBean.getStore_id();
        this.storeName = storeInformationBean.getTitle();
        this.storeAddress = storeInformationBean.getAddress();
        this.storeTel = storeInformationBean.getTel();
        this.storeImageUrl = storeInformationBean.getFeature_image().getUrl();
        this.storeLocation = storeInformationBean.getLocation();
        // Keeps the whole source bean as well, so getStoreInformationBean can hand back fields not
        // copied above.
        this.storeInformationBean = storeInformationBean;
    }

    public void addCategory(String categoryId) {
        // Creates the list on the first add and also replaces an empty one; later adds append, and
        // duplicates are kept.
        if (storeCategories == null || storeCategories.isEmpty()) {
            storeCategories = new ArrayList<>();
        }
        storeCategories.add(categoryId);
    }

    public void addFloor(String floorId) {
        // Same pattern as addCategory: the list is created on the first add, and repeated floor
        // ids are appended again.
        if (storeFloors == null || storeFloors.isEmpty()) {
            storeFloors = new ArrayList<>();
        }
        storeFloors.add(floorId);
    }

    private String convertDistanceToText(Context context, float distance) {
        String distanceText;
        // Below 1000 the distance is shown in metres; otherwise it is divided by 1000 and shown in
        // kilometres. Both branches round half up to one decimal through BigDecimal. For example,
        // 1250 becomes 1.25 and then 1.3 km, while 999.96 stays in the metre branch and shows as
        // 1000.0.
        if (distance < 1000.f) {
            distanceText = context.getString(R.string.g_distancemeter, (float) new BigDecimal(distance).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        } else {
            distanceText = context.getString(R.string.g_distancekilometer, (float) new BigDecimal(distance / 1000.f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
        return distanceText;
    }

    public static float getDistanceNumber(Location userLocation, LocationBean storeLocation) {
        // Either store coordinate being exactly 0.0 counts as missing and yields 0, which
        // getDistanceText shows as the placeholder. Otherwise Location.distanceBetween writes the
        // distance in metres into result[0].
        if (storeLocation.getLatitude() != 0.0 && storeLocation.getLongitude() != 0.0) {
            float[] result = new float[1];
            Location.distanceBetween(userLocation.getLatitude(), userLocation.getLongitude(), storeLocation.getLatitude(), storeLocation.getLongitude(), result);
            return result[0];
        } else {
            return 0.0f;
        }
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandImageUrl() {
        return (brandImageUrl == null) ? ("") : brandImageUrl;
    }

    public String getBrandName() {
        return (brandName == null) ? ("") : brandName;
    }

    public List<String> getCategories() {
        return (storeCategories == null) ? (new ArrayList<String>()) : storeCategories;
    }

    public String getDisplayImageUrl() {
        // The constructor does not set storeImageType, and a switch on a null String throws
        // NullPointerException, so setStoreImageType has to run before this. "brand" returns the
        // raw brandImageUrl, which can be null, while "none" and any other value return "".
        switch (storeImageType) {
            case "brand":
                return brandImageUrl;
            case "store":
                return storeImageUrl;
            case "none":
                return "";
        }
        return "";
    }

    public float getDistance() {
        return distance;
    }

    public String getDistanceText(Context context) {
        // The exact comparison with 0 catches both the 0.0f that getDistanceNumber returns for
        // missing coordinates and a distance that was never set.
        if (distance == 0) {
            return context.getString(R.string.g_distanceplaceholder);
        }
        return convertDistanceToText(context, distance);
    }

    public List<String> getFloors() {
        return (storeFloors == null) ? (new ArrayList<String>()) : storeFloors;
    }

    public String getStoreAddress() {
        return (storeAddress == null) ? ("") : storeAddress;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreImageType() {
        // Returns the raw field with no "" fallback, unlike the other String getters.
        return storeImageType;
    }

    public String getStoreImageUrl() {
        return (storeImageUrl == null) ? ("") : storeImageUrl;
    }

    public StoreInformationBean getStoreInformationBean() {
        // Builds a new default bean on each call while unset, so edits to that returned object are
        // not kept; getStoreLocation below works the same way.
        return (storeInformationBean == null) ? (new StoreInformationBean()) : storeInformationBean;
    }

    public LocationBean getStoreLocation() {
        return (storeLocation == null) ? (new LocationBean()) : storeLocation;
    }

    public String getStoreName() {
        return (storeName == null) ? ("") : storeName;
    }

    public String getStoreTel() {
        return (storeTel == null) ? ("") : storeTel;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreImageType(String storeImageType) {
        this.storeImageType = storeImageType;
    }

    public void setStoreImageUrl(String storeImageUrl) {
        this.storeImageUrl = storeImageUrl;
    }

    public void setStoreInformationBean(StoreInformationBean storeInformationBean) {
        this.storeInformationBean = storeInformationBean;
    }

    public void setStoreLocation(LocationBean storeLocation) {
        this.storeLocation = storeLocation;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

}
