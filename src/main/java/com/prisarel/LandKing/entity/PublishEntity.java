package com.prisarel.LandKing.entity;

/**
 * Result of publishing a short video (api/shortVideo/new).
 */
public class PublishEntity {

}
