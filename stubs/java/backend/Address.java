// Stand-in for the app's backend server (not part of the app): a stored consignor or receiver address.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** A consignor (sender) or receiver address of a customer. */
public class Address {
    public int id;
    public int customerId;
    public boolean consignor;
    public String name = "";
    public String contactway = "";
    public String spareContactway = "";
    public String address = "";
    public String landmark = "";
    public String provinceId = "";
    public String cityId = "";
    public String areaId = "";
    public double longitude;
    public double latitude;
    public long createdAt;
    /** Last time it was added or changed. */
    public long updateAt;
    /** Last time the customer picked it from the recent list; 0 = never. */
    public long useTime;

    /** The JSON item the app's address beans read (receiver keys also in the app's "receriver" spelling). */
    public Map<String, Object> toJson() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("customerId", customerId);
        m.put("landmark", landmark);
        m.put("contactway", contactway);
        if (consignor) {
            m.put("consignorName", name);
            m.put("consignorAddress", address);
            m.put("consignorProvinceId", provinceId);
            m.put("consignorCityId", cityId);
            m.put("consignorAreaId", areaId);
            m.put("consignorLongitude", longitude);
            m.put("consignorLatitude", latitude);
        } else {
            m.put("spareContactway", spareContactway);
            m.put("receiverAddress", address);
            m.put("receiverName", name);
            m.put("receriverName", name);
            m.put("receiverProvinceId", provinceId);
            m.put("receiverCityId", cityId);
            m.put("receriverCityId", cityId);
            m.put("receiverAreaId", areaId);
            m.put("receiverLongitude", longitude);
            m.put("receriverLongitude", longitude);
            m.put("receiverLatitude", latitude);
            m.put("receriverLatitude", latitude);
        }
        m.put("updateAt", updateAt);
        m.put("useTime", useTime);
        return m;
    }
}
