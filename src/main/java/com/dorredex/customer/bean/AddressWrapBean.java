/*
 * Holds one address with region names and ids, coordinates, landmark and contact details, plus a
 * consignor flag that is fixed at construction or by setConsignor. buildDefault seeds an instance
 * from coordinates alone. clearAddress and copyAddress reset or overwrite the address part and
 * never touch the flag. isComplete, isFromSelect and islocal each answer a yes/no question from
 * the current state.
 */
package com.dorredex.customer.bean;

import com.dorredex.customer.util.ObjectUtils;

import java.io.Serializable;

/**
 * 地址信息包装类，包含发货人和收货人的所有信息
 */

public class AddressWrapBean implements Serializable {
    private int id = -1;//-1：手动输入，>0：历史选择
    /**
     * isFromSelect counts only values above 0; buildDefault sets -1, and clearAddress and
     * copyAddress both put back 0.
     */
    private int source = 0;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String district;
    private String districtId;
    private double latitude;
    private double longitude;
    private String address;
    private String landmark;
    private String name;
    private String phone;
    private String sparePhone;
    private boolean consignor;

    /**
     * Gives consignor true, id -1 and source -1, so islocal is true and isFromSelect false. For
     * example, buildDefault(30.5, 114.3) keeps those two coordinates while every string field is
     * still null.
     */
    public static AddressWrapBean buildDefault(double latitude, double longitude) {
        AddressWrapBean wrapBean = new AddressWrapBean(true);
        wrapBean.setSource(-1);
        wrapBean.setLatitude(latitude);
        wrapBean.setLongitude(longitude);
        return wrapBean;
    }

    public AddressWrapBean(boolean consignor) {
        this.consignor = consignor;
    }

    /**
     * Leaves consignor false, with id -1 and source 0 from the field initialisers.
     */
    public AddressWrapBean() {
    }

    /**
     * 清空地址信息
     */
    public void clearAddress() {
        // Strings become empty rather than null, and phone, sparePhone and consignor keep their
        // values. With both coordinates at 0 afterwards, isComplete returns false.
        id = -1;
        source = 0;
        province = "";
        provinceId = "";
        city = "";
        cityId = "";
        district = "";
        districtId = "";
        latitude = 0;
        longitude = 0;
        address = "";
        landmark = "";
        name = "";
    }

    /**
     * Copies all address and contact fields, phone and sparePhone included, but sets source to 0
     * instead of copying it and keeps this object's consignor flag. A null sourceWp throws
     * NullPointerException after source has already been reset.
     */
    public void copyAddress(AddressWrapBean sourceWp) {
        source = 0;
        id = sourceWp.getId();
        province = sourceWp.getProvince();
        provinceId = sourceWp.getProvinceId();
        city = sourceWp.getCity();
        cityId = sourceWp.getCityId();
        district = sourceWp.getDistrict();
        districtId = sourceWp.getDistrictId();
        latitude = sourceWp.getLatitude();
        longitude = sourceWp.getLongitude();
        address = sourceWp.getAddress();
        landmark = sourceWp.getLandmark();
        name = sourceWp.getName();
        phone = sourceWp.getPhone();
        sparePhone = sourceWp.getSparePhone();
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public int getId() {
        return id;
    }

    public String getLandmark() {
        return landmark;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public int getSource() {
        return source;
    }

    public String getSparePhone() {
        return sparePhone;
    }

    public boolean isComplete() {
        // Needs both coordinates strictly above 0, and provinceId, cityId, districtId, address and
        // landmark must each pass ObjectUtils.isNotEmpty. Region names, name and the phones are
        // not checked.
        return latitude > 0 && longitude > 0 && ObjectUtils.isNotEmpty(provinceId)
                && ObjectUtils.isNotEmpty(cityId)
                && ObjectUtils.isNotEmpty(districtId) && ObjectUtils.isNotEmpty(address) && ObjectUtils.isNotEmpty(landmark);
    }

    public boolean isConsignor() {
        return consignor;
    }

    public boolean isFromSelect() {
        return source > 0;
    }

    public boolean islocal() {
        // True for the initial -1 and for 0 alike.
        return id <= 0;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setConsignor(boolean consignor) {
        this.consignor = consignor;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSparePhone(String sparePhone) {
        this.sparePhone = sparePhone;
    }

}
