package com.obnoria.communityshop.entity;

/**
 * A fund log entry.
 */
public class MoneyLogEntity {
}
