package com.prisarel.LandKing.entity;

/**
 * Running activity, from api/activity/list.
 */
public class ActivityEntity {

}
