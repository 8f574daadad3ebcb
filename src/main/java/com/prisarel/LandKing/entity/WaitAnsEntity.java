/*
 * Wraps a list of PopularRecommendationEntity; the reference is stored as passed and can be
 * swapped through setList.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

public class WaitAnsEntity {

    private List<PopularRecommendationEntity> list;

    public WaitAnsEntity(List<PopularRecommendationEntity> list) {
        this.list = list;
    }

    public List<PopularRecommendationEntity> getList() {
        return list;
    }

    public void setList(List<PopularRecommendationEntity> list) {
        this.list = list;
    }
}
