package com.dorredex.customer.weight.city;

/**
 * One row of the letter-indexed pickers (cities, car brands): its name, logo, numeric code, the
 * letter it sorts under and, for the return-trip picker, its city code kept as "pinyin".
 */
public class City {

    private String name;
    private String imageUrl;
    private int code;
    private String sortLetter;
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
