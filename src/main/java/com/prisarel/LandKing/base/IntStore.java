/*
 * Holds one process-wide mutable int, starting at -1, inside a lazily created singleton.
 */
package com.prisarel.LandKing.base;

public class IntStore {
    public static IntStore instance;


    private IntStore() {
    }

    public static IntStore getInstance() {
        if (IntStore.instance == null) {
            instance = new IntStore();
        }

        return instance;
    }

    public int value;

    {
        // -1 is the value until setValue is called.
        value = -1;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }


}
