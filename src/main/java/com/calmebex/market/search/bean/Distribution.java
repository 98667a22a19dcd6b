package com.calmebex.market.search.bean;

/**
 * The delivery area of a search (filter form 3): province, city, area and town.
 */
public class Distribution {

    public static class Area {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private Area province;
    private Area city;
    private Area area;
    private Area town;

    public Area getProvince() {
        return province;
    }

    public void setProvince(Area province) {
        this.province = province;
    }

    public Area getCity() {
        return city;
    }

    public void setCity(Area city) {
        this.city = city;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public Area getTown() {
        return town;
    }

    public void setTown(Area town) {
        this.town = town;
    }
}
