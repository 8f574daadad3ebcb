/*
 * Groups four AddressEvent values into numbered slots. The single constructor fills all four
 * together, and the setters later replace them one at a time.
 */
package com.prisarel.LandKing.entity;

import com.prisarel.LandKing.event.AddressEvent;

public class RequireEntity {
    private AddressEvent addressEvent1 ;
    private AddressEvent addressEvent2 ;
    private AddressEvent addressEvent3 ;
    private AddressEvent addressEvent4 ;

    /**
     * Takes all four slots in order and stores the references it is given, not copies. There is no
     * null check, so any slot can hold null, and its getter then returns null.
     */
    public RequireEntity(AddressEvent addressEvent1, AddressEvent addressEvent2, AddressEvent addressEvent3, AddressEvent addressEvent4) {
        this.addressEvent1 = addressEvent1;
        this.addressEvent2 = addressEvent2;
        this.addressEvent3 = addressEvent3;
        this.addressEvent4 = addressEvent4;
    }

    public AddressEvent getAddressEvent1() {
        return addressEvent1;
    }

    public void setAddressEvent1(AddressEvent addressEvent1) {
        this.addressEvent1 = addressEvent1;
    }

    public AddressEvent getAddressEvent2() {
        return addressEvent2;
    }

    public void setAddressEvent2(AddressEvent addressEvent2) {
        this.addressEvent2 = addressEvent2;
    }

    public AddressEvent getAddressEvent3() {
        return addressEvent3;
    }

    public void setAddressEvent3(AddressEvent addressEvent3) {
        this.addressEvent3 = addressEvent3;
    }

    public AddressEvent getAddressEvent4() {
        return addressEvent4;
    }

    public void setAddressEvent4(AddressEvent addressEvent4) {
        this.addressEvent4 = addressEvent4;
    }
}
