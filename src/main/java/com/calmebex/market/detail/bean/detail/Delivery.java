/*
 * Delivery data of a goods detail: an Adress, a tips string, the isDelivery int and the itno
 * string, all set and read through plain accessors with no checks. Only the nested Adress is
 * Parcelable: it writes and reads its four strings in one fixed order so it can be passed between
 * Android components, while the outer class has no parcel code of its own.
 */
package com.calmebex.market.detail.bean.detail;

public class Delivery {
    private Delivery.Adress address;
    private String deliveryTips;
    /**
     * An int rather than a boolean, defaulting to 0; the shown code gives its values no meaning.
     */
    private int isDelivery;
    private String itno;
    public Delivery.Adress getAddress() {
        return address;
    }

    public String getDeliveryTips() {
        return deliveryTips;
    }

    public int getIsDelivery() {
        return isDelivery;
    }

    public String getItno() {
        return itno;
    }

    public void setAddress(Delivery.Adress address) {
        this.address = address;
    }

    public void setDeliveryTips(String deliveryTips) {
        this.deliveryTips = deliveryTips;
    }

    public void setIsDelivery(int isDelivery) {
        this.isDelivery = isDelivery;
    }

    public void setItno(String itno) {
        this.itno = itno;
    }

    /** The delivery address shown on the detail: province, city, area and town names. */
    public static class Adress implements android.os.Parcelable {
        /**
         * Each part starts as an empty string, so a new Adress returns no null until a setter
         * stores one or a parcel held a null string.
         */
        private String province = "";
        private String city = "";
        private String area = "";
        private String town = "";

        public Adress() {
        }

        /**
         * Reads province, city, area and town in the order writeToParcel writes them; changing one
         * order without the other shifts every field.
         */
        protected Adress(android.os.Parcel in) {
            province = in.readString();
            city = in.readString();
            area = in.readString();
            town = in.readString();
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so the content flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(town);
        }

        public static final Creator<Adress> CREATOR = new Creator<Adress>() {
            @Override
            public Adress createFromParcel(android.os.Parcel source) {
                return new Adress(source);
            }

            @Override
            public Adress[] newArray(int size) {
                return new Adress[size];
            }
        };
    }
}
