package com.obnoria.communityshop.entity;

/**
 * The audit info of the last withdrawal application.
 */
public class WithdrawlInfoEntity {
}
