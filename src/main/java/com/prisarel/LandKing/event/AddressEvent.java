/*
 * Carries a province and city selection as a plain mutable value: two names, two codes, a type
 * string, a Class reference and a check flag. Instances come from several constructors that each
 * fill a different subset of fields, from the setters, or from the nested builder. The builder
 * collects values and passes all seven to the full constructor in build(). Any field a path
 * doesn't set keeps its Java default: null for references and false for check.
 */
package com.prisarel.LandKing.event;

public class AddressEvent {
    private String province;
    private String city;
    private String provinceCode;
    private String cityCode;
    private String type;
    /**
     * A Class reference kept with the address and returned unchanged; its accessors are named
     * getaClass and setaClass.
     */
    private Class<?> aClass;
    /**
     * Stays false unless a constructor taking a boolean, setCheck or the builder's check(...) sets
     * it.
     */
    private boolean check;


    /**
     * Returns a new, empty builder each call; the builder's constructor is package-private, so
     * code outside this package can only get one here.
     */
    public static AddressEventBuilder builder() {
        return new AddressEventBuilder();
    }

    @Override
    public String toString() {
        // Reads every field through its getter, so unset references print as the text null.
        return "AddressEvent(province=" + this.getProvince() + ", city=" + this.getCity() + ", provinceCode=" + this.getProvinceCode() + ", cityCode=" + this.getCityCode() + ", type=" + this.getType() + ", aClass=" + this.getaClass() + ", check=" + this.isCheck() + ")";
    }

    /**
     * Leaves every field null and check false, for callers that fill the object through setters.
     */
    public AddressEvent() {

    }


    /**
     * Mind the order: this three-string form takes city first, then province, unlike the two- and
     * four-string forms, which start with province. Because all three are Strings, swapped
     * arguments still compile. cityCode, type and aClass stay null.
     */
    public AddressEvent(String city, String province, String provinceCode) {
        this.city = city;
        this.province = province;
        this.provinceCode = provinceCode;
    }

    /**
     * Same city-first order as the three-string constructor, plus the check flag.
     */
    public AddressEvent(String city, String province, String provinceCode, boolean check) {
        this.province = province;
        this.city = city;
        this.provinceCode = provinceCode;
        this.check = check;
    }


    /**
     * Sets only provinceCode; both names, cityCode, type and aClass stay null and check false.
     */
    public AddressEvent(String provinceCode) {
        this.provinceCode = provinceCode;
    }


    /**
     * Province-first form; city and cityCode stay null.
     */
    public AddressEvent(String province, String provinceCode) {
        this.province = province;
        this.provinceCode = provinceCode;
    }

    public AddressEvent(String province, String provinceCode, boolean check) {
        this.province = province;
        this.provinceCode = provinceCode;
        this.check = check;
    }

    /**
     * Takes province, city, provinceCode, cityCode in that order; type and aClass stay null and
     * check false.
     */
    public AddressEvent(String province, String city, String provinceCode, String cityCode) {
        this.province = province;
        this.city = city;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
    }

    public AddressEvent(String province, String city, String provinceCode, String cityCode, boolean check) {
        this.province = province;
        this.city = city;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.check = check;
    }

    /**
     * Full constructor that build() uses; it assigns each argument directly.
     */
    public AddressEvent(String province, String city, String provinceCode, String cityCode, String type, Class<?> aClass, boolean check) {
        this.province = province;
        this.city = city;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.type = type;
        this.aClass = aClass;
        this.check = check;
    }

    public String getProvince() {
        return this.province;
    }

    public String getCity() {
        return this.city;
    }

    public String getProvinceCode() {
        return this.provinceCode;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getType() {
        return this.type;
    }

    public Class<?> getaClass() {
        return this.aClass;
    }

    public boolean isCheck() {
        return this.check;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }


    /**
     * Mutable collector for the same seven fields; each setter returns this for chaining, and the
     * last call to a setter wins. build() can be called again and creates a new event from the
     * current values each time.
     */
    public static class AddressEventBuilder {
        private String province;
        private String city;
        private String provinceCode;
        private String cityCode;
        private String type;
        private Class<?> aClass;
        private boolean check;

        AddressEventBuilder() {
        }

        public AddressEvent.AddressEventBuilder aClass(Class<?> aClass) {
            this.aClass = aClass;
            return this;
        }

        public AddressEvent build() {
            // Passes fields in province, city, provinceCode, cityCode, type, aClass, check order
            // to match the seven-argument constructor; fields never set go through as null or
            // false.
            return new AddressEvent(this.province, this.city, this.provinceCode, this.cityCode, this.type, this.aClass, this.check);
        }

        public AddressEvent.AddressEventBuilder check(boolean check) {
            this.check = check;
            return this;
        }

        public AddressEvent.AddressEventBuilder city(String city) {
            this.city = city;
            return this;
        }

        public AddressEvent.AddressEventBuilder cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public AddressEvent.AddressEventBuilder province(String province) {
            this.province = province;
            return this;
        }

        public AddressEvent.AddressEventBuilder provinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
            return this;
        }

        public String toString() {
            return "AddressEvent.AddressEventBuilder(province=" + this.province + ", city=" + this.city + ", provinceCode=" + this.provinceCode + ", cityCode=" + this.cityCode + ", type=" + this.type + ", aClass=" + this.aClass + ", check=" + this.check + ")";
        }

        public AddressEvent.AddressEventBuilder type(String type) {
            this.type = type;
            return this;
        }
    }
}
