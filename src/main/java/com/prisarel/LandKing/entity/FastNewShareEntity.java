package com.prisarel.LandKing.entity;

/**
 * Dynamics entry for a shared fast news item; the item is in d, as in the recommend feed's entry.
 */
public class FastNewShareEntity extends FastNewsEntity {

    public FastNewShareEntity(String s, DBean dBean) {
        super(s, dBean);
    }
}
