package com.obnoria.communityshop.entity;

/**
 * A customer's review of an order.
 */
public class CommentEntity {
}
