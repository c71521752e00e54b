package com.obnoria.communityshop.entity;

/**
 * An order's details.
 */
public class IndentInfoEntity {
}
