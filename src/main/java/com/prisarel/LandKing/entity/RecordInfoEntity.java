package com.prisarel.LandKing.entity;

/**
 * Study progress; only DataBean is sent (api/progress/restore).
 */
public class RecordInfoEntity {


    public static class DataBean {

        private int progress;
        private int sub;

        public int getProgress() {
            return progress;
        }

        public int getSub() {
            return sub;
        }
    }
}
